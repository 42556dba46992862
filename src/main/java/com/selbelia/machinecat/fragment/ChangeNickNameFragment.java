/*
 * A screen fragment for editing the nickname inside MineActivity. initParams casts the host
 * activity, and initData sets up the title bar's back and save buttons and sizes the submit
 * button. The save button and the bound submit button run the same check. A non-empty name is
 * stored in the activity's pendingName and sent with updateUserInfo, and an empty one shows a
 * toast.
 */
package com.selbelia.machinecat.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.MineActivity;
import com.selbelia.machinecat.base.BaseFragment;

public class ChangeNickNameFragment extends BaseFragment {
    /**
     * Set in initParams; every click handler here dereferences it.
     */
    private MineActivity mineActivity;
    private Button backButton;
    private Button saveButton;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.sumbitBtn)
    Button sumbitBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.change_nickname_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(R.string.nick_name);
        backButton = getBackButton();
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mineActivity.showUserInfo();
            }
        });
        saveButton = getRightButton();
        saveButton.setVisibility(View.VISIBLE);
        ProApplication.getInstance().getAppHelper().setMargin(saveButton, 0, 0, 20, 0);
        saveButton.setText(R.string.save);
        saveButton.setTextColor(Color.parseColor("#222222"));

        ProApplication.getInstance().getAppHelper().setViewSizeAndMargin(sumbitBtn, 690.0D, 88.0D, 0, 40, 0, 0);
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String nickName = nameEt.getText().toString();
                if (nickName.length() > 0) {
                    // Only a non-empty name reaches the activity; whitespace-only text such as " "
                    // still counts as non-empty, because the length is checked without trimming.
                    mineActivity.pendingName = nickName;
                    hideKeyboard();
                    mineActivity.updateUserInfo("nickName", nickName);

                } else {

                    showToastById(R.string.input_effective_nickname);

                }
            }
        });
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {


    }

    @Override
    protected void initParams() {

        mineActivity = (MineActivity) getActivity();
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Lets other code prefill the field; it does nothing while nameEt is still null, before the
     * views are bound.
     */
    public void setNickName(String nickName) {
        if (this.nameEt != null) {
            this.nameEt.setText(nickName);
        }
    }

    /**
     * Same validation and update as the title-bar save button, wired by the binding class through
     * a debouncing listener.
     */
    @OnClick(R.id.sumbitBtn)
    public void onClick() {
        String nickName = this.nameEt.getText().toString();
        if (nickName.length() > 0) {
            this.mineActivity.pendingName = nickName;
            hideKeyboard();
            this.mineActivity.updateUserInfo("nickName", nickName);
            return;
        }

        showToastById(R.string.input_effective_nickname);

    }

}
