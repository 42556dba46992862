/*
 * Gives BaseActivity the remind_setting_layout id and, in initData, sets the screen title and
 * turns the voice and shock switches on, with a change listener attached to each.
 */
package com.selbelia.machinecat.activity;

import android.os.Bundle;

import butterknife.BindView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.base.BaseActivity;
import com.suke.widget.SwitchButton;

/**
 * 提醒设置
 */

public class RemindSettingActivity extends BaseActivity {

    /**
     * Both switches are assigned by RemindSettingActivity_ViewBinding, so they are non-null only
     * between binding and unbind.
     */
    @BindView(R.id.voiceSbt)
    SwitchButton voiceSbt;
    @BindView(R.id.shockSbtn)
    SwitchButton shockSbtn;

    @Override
    protected int getLayoutId() {
        return R.layout.remind_setting_layout;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(R.string.voice_remind);
        // Both switches start checked on every creation, and no stored choice is read. They are
        // set before the listeners below are attached, so these two calls reach neither listener.
        voiceSbt.setChecked(true);
        shockSbtn.setChecked(true);
        voiceSbt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

            }
        });

        shockSbtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

            }
        });
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void loadData() {

    }


}
