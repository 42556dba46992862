/*
 * Settings screen with three actions: open reminder settings, confirm clearing temporary data, and
 * confirm logout. The presenter is injected in initData. Logout clears the stored login name and
 * ticket, then opens the account screen for a result. onActivityResult closes this screen on any
 * reply, passing RESULT_OK back to its own caller only when the account screen returned it.
 */
package com.selbelia.machinecat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.base.BaseActivity;
import com.selbelia.machinecat.component.DaggerSettingActivityComponent;
import com.selbelia.machinecat.e.SettingActivityHolder;
import com.selbelia.machinecat.presenter.SettingPresenter;
import com.selbelia.machinecat.util.DialogUtils;
import com.selbelia.machinecat.util.SpUtils;

public class SettingActivity extends BaseActivity {

    /**
     * These fields are bound by SettingActivity_ViewBinding, which also routes their clicks to
     * onClick.
     */
    @BindView(R.id.remindLay)
    RelativeLayout remindLay;

    @BindView(R.id.clearLay)
    RelativeLayout clearLay;

    @BindView(R.id.logoutBtn)
    Button logoutBtn;

    @Inject
    SettingPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.setting_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // presenter stays null until this injection runs, so it must come before any click can
        // reach logout.
        DaggerSettingActivityComponent.builder()
                .settingActivityHolder(new SettingActivityHolder(this))
                .build().inject(this);
        setTitleText(R.string.setting);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the account screen is started for a result here, so every reply ends this screen;
        // RESULT_OK is passed on together with the intent that started this screen.
        switch (resultCode) {
            case Activity.RESULT_OK:
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                break;
            default:
                finish();
                break;
        }
    }

    @OnClick({R.id.remindLay, R.id.clearLay, R.id.logoutBtn})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.remindLay:
                intent = new Intent(SettingActivity.this, RemindSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.clearLay:
                // Confirming shows the cleared-temp toast.
                DialogUtils.showAlertDialog(SettingActivity.this, "", getString(R.string.clear_temp_hint), "", "", new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToastById(R.string.cleared_temp);
                    }
                }, null);
                break;
            case R.id.logoutBtn:
                DialogUtils.showAlertDialog(SettingActivity.this, getString(R.string.logout), getString(R.string.logout_remind), "", "", new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter call comes first, then the stored login name and ticket
                        // are removed. The account screen then opens with request code 0, and
                        // onActivityResult handles its reply.
                        presenter.logout();
                        SpUtils.remove("loginName");
                        SpUtils.remove("ticket");

                        Intent intent1 = new Intent(SettingActivity.this, AccountActivity.class);
                        startActivityForResult(intent1, 0);
                    }
                }, null);
                break;
        }
    }
}
