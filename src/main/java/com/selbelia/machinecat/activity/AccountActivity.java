/*
 * Hosts three account screens as fragments stacked in one container, with one shown at a time:
 * login, a verify-code step shared by forgotten-password and trial login, and a set-new-password
 * step. The step field records which screen is visible. It survives recreation through the saved
 * state and decides what the back key does. The public send and submit methods forward their
 * arguments to the injected AccountPresenter. The show, step and tip methods let other code switch
 * screens and post a message in a tip bar that slides in for three seconds.
 */
package com.selbelia.machinecat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.base.BaseActivity;
import com.selbelia.machinecat.component.DaggerAccountActivityComponent;
import com.selbelia.machinecat.fragment.ForgetTryoutFragment;
import com.selbelia.machinecat.fragment.LoginFragment;
import com.selbelia.machinecat.fragment.SetPassFragment;
import com.selbelia.machinecat.e.AccountActivityHolder;
import com.selbelia.machinecat.presenter.AccountPresenter;
import com.selbelia.machinecat.util.AppManager;

public class AccountActivity extends BaseActivity {
    @BindView(R.id.box)
    LinearLayout box;
    private LoginFragment loginFragment;
    private ForgetTryoutFragment  forgetFragment;
    private SetPassFragment  setPassFragment;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always count as more than two seconds after the previous one.
     */
    private long lastBackTime = 0;
    /**
     * Visible screen: 0 login, 1 code step, 2 set password; saved in onSaveInstanceState and read
     * back in initData.
     */
    private int step = 0;
    @BindView(R.id.tipTv)
    TextView tipTv;

    @Inject
    AccountPresenter presenter;

    /**
     * Message 0 hides the tip bar with a slide-out animation; showTip removes any pending one and
     * posts a new one, so the bar stays up for three seconds after the latest tip.
     */
    public Handler tipHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Animation loadAnimation = AnimationUtils.loadAnimation(AccountActivity.this, R.anim.top_push_bottom_out);
                    tipTv.setVisibility(View.GONE);
                    tipTv.startAnimation(loadAnimation);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A first press, or any press more than 2000 ms after the last toast, shows the press-again
     * toast and restarts the window; a press inside the window exits the whole app. Example:
     * presses at T and T+1500 exit, while presses at T and T+2500 only show the toast again.
     */
    private void handleBackPress() {
        if ((System.currentTimeMillis() - lastBackTime) > 2000){
            Toast.makeText(getApplicationContext(), getString(R.string.pass_again_exti), Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().exitApp(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_layout;
    }

    /**
     * mode is set on the code fragment before it is shown, so that one fragment serves both flows;
     * the fragment fields must already exist, which initData ensures.
     */
    public void showForgetStep(int mode) {
        step = 1;
        forgetFragment.mode = mode;
        getSupportFragmentManager()
                .beginTransaction()
                .hide(loginFragment)
                .hide(setPassFragment)
                .show(forgetFragment)
                .commit();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Injection happens before the fragments are added, so presenter is set by the time they
        // can call the submit methods.
        DaggerAccountActivityComponent.builder().accountActivityHolder(new AccountActivityHolder(this)).build().inject(this);

        if (savedInstanceState != null) {
            // Recreated: the fragment manager has brought the three fragments back, shown or
            // hidden as they were, so the fields take those and nothing is added again.
            loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("loginFragment");
            forgetFragment = (ForgetTryoutFragment) getSupportFragmentManager().findFragmentByTag("forgetTryoutFragment");
            setPassFragment = (SetPassFragment) getSupportFragmentManager().findFragmentByTag("setPassFragment");
            // getInt gives 0 when the key is absent, which means login.
            step = savedInstanceState.getInt("step");
            return;
        }
        // On a fresh start the fields are still null here, so these checks create all three
        // fragments.
        if(loginFragment==null) {
            loginFragment = new LoginFragment();
        }
        if(forgetFragment==null){
            forgetFragment = new ForgetTryoutFragment();
        }
        if(setPassFragment==null){
            setPassFragment = new SetPassFragment();
        }

        // All three are added once, under the tags the recreation branch looks them up by, with
        // only login left visible; later switches use hide and show, so each fragment keeps its
        // views and input.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.box, loginFragment,"loginFragment")
                .add(R.id.box, forgetFragment,"forgetTryoutFragment")
                .add(R.id.box, setPassFragment,"setPassFragment")
                .hide(forgetFragment)
                .hide(setPassFragment)
                .commit();
    }

    public void sendFindPasswordCode(String userName) {
        presenter.sendVerifyCode(userName);
    }

    public void submitLogin(String userName,String password) {
        presenter.login(userName,password);
    }

    public void submitResetPassword(String userName,String passWord,String verifyCode) {
      presenter.resetPassword(userName,passWord,verifyCode);
    }

    @Override
    protected void initParams() {

    }

    /**
     * Shows a string resource in the tip bar. The pending hide is removed first, so a timer left
     * over from an earlier tip can't cut this one short.
     */
    public void showTip(int msgResId) {
        tipHandler.removeMessages(0);

        tipTv.setText(msgResId);

        // The slide-in plays only when the tip was hidden, so back-to-back tips just swap the text.
        if (tipTv.getVisibility() != View.VISIBLE) {
            tipTv.setVisibility(View.VISIBLE);

            Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.top_push_bottom_in);
            tipTv.startAnimation(loadAnimation);
        }

        tipHandler.sendEmptyMessageDelayed(0, 3000);
    }

    public void sendTryoutCode(String userName) {
        presenter.tryUserSendVerifyCode(userName);
     }

    public void submitFindPasswordCode(String userName,String verifyCode) {
        // The code is kept as setPassFragment.verifyCode and sent as the code to check.
        setPassFragment.verifyCode=verifyCode;
        presenter.loginCheckVerifyCode(userName,verifyCode);
    }

    @Override
    protected void initViews() {

    }

    public void submitTryoutCode(String userName, String verifyCode) {
        presenter.tryUserLogin(userName,verifyCode);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    public void nextForgetStep() {
        forgetFragment.startCountDown();
    }

    public void retryForgetStep() {
        forgetFragment.resetVerCodeButton();
    }

    public void showLoginFragment() {
        step = 0;
        getSupportFragmentManager()
                .beginTransaction()
                .hide(forgetFragment)
                .hide(setPassFragment)
                .show(loginFragment)
                .commit();
    }

    /**
     * The account typed on the code step is read from that fragment's input field, so its views
     * must exist. The set-password fragment then holds this account and the verifyCode stored by
     * submitFindPasswordCode.
     */
    public void showSetPassFragment() {
        step=2;
        setPassFragment.account=forgetFragment.userNameEdt.getText().toString();
        getSupportFragmentManager()
                .beginTransaction()
                .hide(forgetFragment)
                .hide(loginFragment)
                .show(setPassFragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // step joins the saved bundle so initData can restore it along with the fragments the
        // manager restores.
        outState.putInt("step", step);
    }

    /**
     * From a later step, back returns to login instead of leaving; from login, it goes through the
     * double-press exit. Both cases consume the key, and other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(step!=0){
              showLoginFragment();
            }else {
                handleBackPress();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }
}
