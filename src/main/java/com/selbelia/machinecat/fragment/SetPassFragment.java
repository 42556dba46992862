/*
 * Collects a new password twice and passes the account, the MD5 of the password and the verify
 * code to AccountActivity to reset it, but only when both entries match and are non-empty.
 * initParams captures the host activity. initData sizes the views, sets the title, and makes the
 * back button return to the login screen. The fields are cleared each time the fragment is shown
 * again.
 */
package com.selbelia.machinecat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.AccountActivity;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.util.Md5Utils;
import com.selbelia.machinecat.util.ScreenAdapter;

public class SetPassFragment extends BaseFragment {

	@BindView(R.id.passEdt)
	EditText passEdt;
	@BindView(R.id.twicePassEdt)
	EditText twicePassEdt;
	@BindView(R.id.loginBtn)
	Button loginBtn;

	private ScreenAdapter autoLayoutHelper;
	private AccountActivity accountActivity;
	private TextView titleTv;
	private Button backBtn;
	/**
	 * Set from outside before submit; both stay empty strings if never assigned, and are sent as
	 * they are.
	 */
	public String account = "";
	public String verifyCode = "";

	@Override
	protected int getLayoutId() {
		return R.layout.set_pass_layout;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleTv = getTitleView();
		backBtn = getBackButton();
		autoLayoutHelper = ProApplication.getInstance().getAppHelper();
		autoLayoutHelper.setViewSizeAndMargin(passEdt, 690.0, 96.0, 0, 50, 0, 0);
		autoLayoutHelper.setViewSizeAndMargin(twicePassEdt, 690.0, 96.0, 0, 5, 0, 0);
		autoLayoutHelper.setViewSizeAndMargin(loginBtn, 690.0, 96.0, 0, 40, 0, 0);
		titleTv.setText(R.string.find_pass);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// accountActivity is set in initParams, which must have run before this click.
				accountActivity.showLoginFragment();
			}
		});
	}

	@Override
	protected void initParams() {
		accountActivity = (AccountActivity) getActivity();
	}

	@Override
	protected void initListeners(Bundle savedInstanceState) {

	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void loadData() {

	}

	@OnClick({R.id.loginBtn})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.loginBtn:
			// Checks in order: an empty first password shows input_new_pass, a mismatch such as
			// "abc" vs "abd" shows pass_not_same, and only a match submits; whitespace counts as
			// content.
			if (passEdt.getText().toString().length() > 0) {
				if (passEdt.getText().toString().equals(twicePassEdt.getText().toString())) {
					hideKeyboard();
					// Only the hash leaves the fragment; the second entry is used just for the
					// comparison.
					accountActivity.submitResetPassword(account, Md5Utils.md5(passEdt.getText().toString()), verifyCode);
				} else {
					accountActivity.showTip(R.string.pass_not_same);
				}
			} else {
				accountActivity.showTip(R.string.input_new_pass);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Clears earlier input so that reopening the screen starts from empty fields.
			passEdt.setText("");
			twicePassEdt.setText("");
		}
	}
}
