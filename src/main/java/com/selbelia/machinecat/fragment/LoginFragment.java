/*
 * Drives the login screen hosted by AccountActivity. ButterKnife fills the annotated view fields
 * and routes their clicks to onClick. The BaseFragment hooks then attach a text watcher, fetch the
 * host activity, size the views and configure the shared right-hand title button. onClick
 * validates the input and hands the actual work back to the activity. accountActivity is set in
 * initParams and has to be set before any click is handled.
 */
package com.selbelia.machinecat.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.AccountActivity;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.util.Md5Utils;
import com.selbelia.machinecat.util.ScreenAdapter;

public class LoginFragment extends BaseFragment {

    /**
     * Tracks whether the password is currently shown as plain text. It starts false, matching a
     * masked field, and only the showPassBtn case changes it.
     */
    private Boolean passwordVisible = false;
    /**
     * Set in initParams by casting the host activity, so hosting this fragment in any other
     * activity throws ClassCastException there.
     */
    private AccountActivity accountActivity;
    private Button registerBtn;

    @BindView(R.id.logoIv)
    ImageView logoIv;

    @BindView(R.id.userNameEdt)
    EditText userNameEdt;

    @BindView(R.id.passWordEdt)
    EditText passWordEdt;

    @BindView(R.id.showPassBtn)
    Button showPassBtn;

    @BindView(R.id.forgetPassTv)
    TextView forgetPassTv;

    @BindView(R.id.loginBtn)
    Button loginBtn;

    @BindView(R.id.tryoutBtn)
    Button tryoutBtn;

    @BindView(R.id.wechatBtn)
    Button wechatBtn;

    @BindView(R.id.wechatLoginTv)
    TextView wechatLoginTv;

    @BindView(R.id.clearAccountBtn)
    Button clearAccountBtn;

    private ScreenAdapter screenAdapter;

    @Override
    protected void initViews() {
        userNameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher only ever shows the clear button once text is present; hiding it is
                // left to the clearAccountBtn case of onClick.
                if (s.length() > 0)
                    clearAccountBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initParams() {
        accountActivity = (AccountActivity) getActivity();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        screenAdapter = ProApplication.getInstance().getAppHelper();

        // Each call hands one view with its width, height and margins to ScreenAdapter;
        // setSquareSizeAndMargin takes a single size for the wechat button.
        screenAdapter.setViewSizeAndMargin(logoIv, 160.0, 172.0, 0, 30, 0, 0);

        screenAdapter.setViewSizeAndMargin(userNameEdt, 690.0, 96.0, 0, 60, 0, 0);
        screenAdapter.setViewSizeAndMargin(passWordEdt, 690.0, 96.0, 0, 5, 0, 0);
        screenAdapter.setViewSizeAndMargin(forgetPassTv, 176.0, 55.0, 0, 30, 0, 0);
        screenAdapter.setViewSizeAndMargin(loginBtn, 690.0, 88.0, 0, 40, 0, 0);
        screenAdapter.setViewSizeAndMargin(tryoutBtn, 690.0, 88.0, 0, 20, 0, 0);
        screenAdapter.setSquareSizeAndMargin(wechatBtn, 62.0, 0, 0, 0, 60);
        screenAdapter.setMargin(wechatLoginTv, 0, 0, 0, 40);

        // The base fragment's title buttons are reused. The back button is hidden, and the right
        // button is set up as a register button but also left hidden.
        getBackButton().setVisibility(View.GONE);
        registerBtn = getRightButton();
        registerBtn.setVisibility(View.GONE);
        // Both background calls strip whatever drawable the shared button carried, and its layout
        // size is switched to wrap its text.
        registerBtn.setBackground(null);
        registerBtn.setText(getString(R.string.regist));
        registerBtn.setBackgroundResource(0);
        registerBtn.getLayoutParams().width= ViewGroup.LayoutParams.WRAP_CONTENT;
        registerBtn.getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_layout;
    }

    /**
     * ButterKnife calls this for the six listed ids; any of them without a case below, such as
     * wechatBtn, falls to default and nothing happens.
     */
    @OnClick({R.id.showPassBtn, R.id.forgetPassTv, R.id.loginBtn, R.id.tryoutBtn, R.id.wechatBtn, R.id.clearAccountBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.showPassBtn:
                // Each click flips passwordVisible and swaps the icon and input type together.
                // pass_visible is set while the text is masked, and pass_invisible while it is
                // shown.
                if (passwordVisible) {
                    passwordVisible = false;
                    showPassBtn.setBackgroundResource(R.mipmap.pass_visible);
                    passWordEdt.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordVisible = true;
                    showPassBtn.setBackgroundResource(R.mipmap.pass_invisible);
                    passWordEdt.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }

                break;

            case R.id.loginBtn:
                // Account must be an 11-digit mobile number starting with 1
                String account = userNameEdt.getText().toString();
                // Example: "10000000000" with any non-empty password passes. A 10-character entry,
                // or one starting with 2, shows the input_effective_phone tip and returns before
                // any login call. The password is only checked for being non-empty.
                if (account.length() != 11 || !account.startsWith("1") || passWordEdt.getText().toString().length() <= 0) {
                    accountActivity.showTip(R.string.input_effective_phone);
                    return;
                } else {
                    hideKeyboard();
                    // The activity receives the Md5Utils.md5 result of the password, not the typed
                    // text.
                    accountActivity.submitLogin(account, Md5Utils.md5(passWordEdt.getText().toString()));
                }
                break;

            case R.id.clearAccountBtn:
                // Setting empty text fires the watcher, but at length 0 it does nothing, so the
                // button has to be hidden here explicitly.
                userNameEdt.setText("");
                clearAccountBtn.setVisibility(View.GONE);
                break;

            case R.id.forgetPassTv:
                hideKeyboard();
                // forgetPassTv and tryoutBtn both hide the keyboard and call showForgetStep, with
                // 0 and 1 respectively.
                accountActivity.showForgetStep(0);
                break;

            case R.id.tryoutBtn:
                hideKeyboard();
                accountActivity.showForgetStep(1);
                break;

            default:
                break;
        }
    }
}
