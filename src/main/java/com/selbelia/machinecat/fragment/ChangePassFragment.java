/*
 * A password change fragment hosted by MineActivity. The title-bar save button and the bound
 * submit button apply the same three checks in order: all fields are filled, the new password
 * differs from the old, and the confirmation matches the new one. The first failed check picks the
 * toast. On success the keyboard is hidden and MD5 hashes of the old and new text go to the
 * activity's changePassword. onHiddenChanged empties the fields each time the fragment is shown
 * again.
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
import com.selbelia.machinecat.util.Md5Utils;

public class ChangePassFragment extends BaseFragment {
    /**
     * Cast from the host activity in initParams; read by the back, save and submit handlers.
     */
    private MineActivity mineActivity;
    private Button backButton;

    private Button saveButton;
    @BindView(R.id.sumbitBtn)
    Button sumbitBtn;
    @BindView(R.id.oldPassEt)
    EditText oldPassEt;
    @BindView(R.id.newPassEt)
    EditText newPassEt;
    @BindView(R.id.twicePassEt)
    EditText twicePassEt;

    @Override
    protected int getLayoutId() {
        return R.layout.change_pass_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(R.string.change_password);
        backButton = getBackButton();
        saveButton = getRightButton();
        saveButton.setVisibility(View.VISIBLE);
        ProApplication.getInstance().getAppHelper().setMargin(saveButton, 0, 0, 20, 0);
        saveButton.setText(R.string.save);
        saveButton.setTextColor(Color.parseColor("#222222"));
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mineActivity.showUserInfo();
            }

        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Lengths are checked on the raw text, so spaces count. Example: old "abc" with
                // new "abc" gives old_pass_new_pass_same; old "abc", new "xyz" and repeat "xy"
                // gives password_is_not_identical.
                if ((oldPassEt.getText().toString().length() > 0) && (newPassEt.getText().toString().length() > 0) && (twicePassEt.getText().toString().length() > 0)) {
                    if (!oldPassEt.getText().toString().equals(newPassEt.getText().toString())) {
                        if (newPassEt.getText().toString().equals(twicePassEt.getText().toString())) {
                            hideKeyboard();
                            // The comparisons run on plain text; only the values passed on are
                            // hashed with Md5Utils.md5.
                            mineActivity.changePassword(Md5Utils.md5(oldPassEt.getText().toString()), Md5Utils.md5(newPassEt.getText().toString()));
                            // The return skips the mismatch toast below, which runs only when the
                            // repeat differs from the new password.
                            return;

                        }

                        showToastById(R.string.password_is_not_identical);

                    } else {
                        showToastById(R.string.old_pass_new_pass_same);

                    }
                } else {
                    showToastById(R.string.input_every_item);

                }
            }

        });


        ProApplication.getInstance().getAppHelper().setViewSizeAndMargin(sumbitBtn, 690.0D, 88.0D, 0, 40, 0, 0);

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
     * Mirrors the save button's checks, using if/else instead of an early return; a change to one
     * path has to be made in both.
     */
    @OnClick(R.id.sumbitBtn)
    public void onClick() {
        if ((this.oldPassEt.getText().toString().length() > 0) && (this.newPassEt.getText().toString().length() > 0) && (this.twicePassEt.getText().toString().length() > 0)) {
            if (!this.oldPassEt.getText().toString().equals(this.newPassEt.getText().toString())) {
                if (this.newPassEt.getText().toString().equals(this.twicePassEt.getText().toString())) {
                    hideKeyboard();
                    this.mineActivity.changePassword(Md5Utils.md5(this.oldPassEt.getText().toString()), Md5Utils.md5(this.newPassEt.getText().toString()));

                } else {
                    showToastById(R.string.password_is_not_identical);

                }

            } else {
                showToastById(R.string.old_pass_new_pass_same);

            }

        } else {

            showToastById(R.string.input_every_item);

        }

    }

    /**
     * Clearing the fields on show means typed passwords do not remain when the user comes back to
     * this screen.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            this.oldPassEt.setText("");
            this.newPassEt.setText("");
            this.twicePassEt.setText("");
        }
    }


}
