/*
 * A single screen serves two phone-and-code flows chosen by mode: 0 recovers a password, and any
 * other value starts a trial. Input is checked locally, then AccountActivity sends the code
 * request or submits the code. startCountDown and resetVerCodeButton set the code button's state,
 * and a Handler ticks its countdown each second. Each time the fragment is shown again, its inputs
 * are cleared and the texts for its mode are reapplied.
 */
package com.selbelia.machinecat.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.selbelia.machinecat.util.ScreenAdapter;

public class ForgetTryoutFragment extends BaseFragment {
    @BindView(R.id.userNameEdt)
    public EditText userNameEdt;
    @BindView(R.id.verificationEdt)
    EditText verificationEdt;
    @BindView(R.id.getVerCode)
    Button getVerCode;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.tryoutHintTv)
    TextView tryoutHintTv;

    /**
     * Read in initData and onHiddenChanged, so a change takes effect the next time the fragment is
     * shown.
     */
    public int mode = 0;

    /**
     * Seconds left on the code button; startCountDown sets it to 59 and each tick lowers it by
     * one.
     */
    private int countDown = 0;

    private TextView titleTv;

    private Button backBtn;

    private ScreenAdapter screenAdapter;

    private AccountActivity accountActivity;

    // Ticks the verification code countdown once per second
    public Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // getString throws once the fragment is detached, so a late tick ends the
                    // chain here.
                    if (!isAdded()) {
                        return;
                    }
                    // If the button already shows the send text, the countdown was cancelled, for
                    // example by resetVerCodeButton through onHiddenChanged, so the pending tick
                    // stops without relabelling it.
                    if (getVerCode.getText().toString().equals(getString(R.string.send_verification))) {
                        return;
                    }
                    // Starting from 59, the ticks show 58 down to 0 at one-second steps, and the
                    // tick after 0 restores the button about 60 seconds after startCountDown.
                    if (countDown > 0) {
                        countDown = countDown - 1;
                        getVerCode.setText(String.format(getString(R.string.count_down_time), countDown));
                        countDownHandler.sendEmptyMessageDelayed(0, 1000L);
                    } else {
                        getVerCode.setText(R.string.send_verification);
                        getVerCode.setTextColor(Color.parseColor("#222222"));
                        getVerCode.setBackground(getResources().getDrawable(R.drawable.get_code_button_normal));
                        getVerCode.setEnabled(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.forget_tryout_layout;
    }

    @Override
    protected void initParams() {
        accountActivity = (AccountActivity) getActivity();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleTv = getTitleView();
        backBtn = getBackButton();
        screenAdapter = ProApplication.getInstance().getAppHelper();
        // The four controls get their sizes and margins through the application's ScreenAdapter.
        screenAdapter.setViewSizeAndMargin(userNameEdt, 690.0, 96.0, 0, 50, 0, 0);
        screenAdapter.setViewSizeAndMargin(verificationEdt, 470.0, 96.0, 30, 42, 0, 0);
        screenAdapter.setViewSizeAndMargin(getVerCode, 190.0, 80.0, 30, 0, 0, 12);
        screenAdapter.setViewSizeAndMargin(loginBtn, 690.0, 88.0, 0, 40, 0, 0);

        // Only tryout mode makes the hint visible here; onHiddenChanged also hides it again for
        // mode 0.
        if (mode == 0) {
            titleTv.setText(R.string.find_pass);
            loginBtn.setText(R.string.verification);
        } else {
            titleTv.setText(R.string.tryout);
            loginBtn.setText(R.string.tryout_now);
            tryoutHintTv.setVisibility(View.VISIBLE);
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back hands control to the host activity's login screen.
                accountActivity.showLoginFragment();
            }
        });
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

    /**
     * Only relabels the button and posts the first tick; onClick has already disabled the button.
     */
    public void startCountDown() {
        countDown = 59;
        getVerCode.setText(String.format(getString(R.string.count_down_time), countDown));
        countDownHandler.sendEmptyMessageDelayed(0, 1000L);
    }

    /**
     * Restores the enabled send state at once; any pending tick then sees the send text and stops.
     */
    public void resetVerCodeButton() {
        getVerCode.setText(R.string.send_verification);
        getVerCode.setTextColor(Color.parseColor("#222222"));
        getVerCode.setBackground(getResources().getDrawable(R.drawable.get_code_button_normal));
        getVerCode.setEnabled(true);
    }

    @OnClick({R.id.getVerCode, R.id.loginBtn})
    public void onClick(View view) {
        String userName = userNameEdt.getText().toString();
        switch (view.getId()) {
            case R.id.getVerCode:
                // A phone number must be 11 characters long and start with 1, but the characters
                // are not checked to be digits; 12345678901 passes and 2345678901 fails.
                if (userName.length() != 11 || !userName.startsWith("1")) {
                    accountActivity.showTip(R.string.input_phone);
                    return;
                }
                // The button is disabled before the request is made, and only resetVerCodeButton
                // or the end of a countdown enables it again.
                getVerCode.setEnabled(false);
                getVerCode.setTextColor(Color.parseColor("#999999"));
                getVerCode.setBackground(getResources().getDrawable(R.drawable.get_code_button_passed));
                if (mode == 0) {
                    accountActivity.sendFindPasswordCode(userName);
                } else {
                    accountActivity.sendTryoutCode(userName);
                }
                break;
            case R.id.loginBtn:
                String verCode = verificationEdt.getText().toString();
                // Submitting needs the same phone check plus a code of any non-empty length.
                if (userName.length() != 11 || !userName.startsWith("1") || verCode.length() <= 0) {
                    accountActivity.showTip(R.string.input_effective_phone_code);
                } else {
                    hideKeyboard();
                    if (mode == 0) {
                        accountActivity.submitFindPasswordCode(userName, verCode);
                    } else {
                        accountActivity.submitTryoutCode(userName, verCode);
                    }
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Every reshow clears both inputs and resets the button, which also stops a running
            // countdown.
            userNameEdt.setText("");
            verificationEdt.setText("");
            resetVerCodeButton();
            if (mode == 0) {
                titleTv.setText(R.string.find_pass);
                loginBtn.setText(R.string.verification);
                tryoutHintTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(R.string.tryout);
                loginBtn.setText(R.string.tryout_now);
                tryoutHintTv.setVisibility(View.VISIBLE);
            }
        }
    }
}
