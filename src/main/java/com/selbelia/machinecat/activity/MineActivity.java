/*
 * Hosts the profile screens as four fragments stacked in one container: user info, avatar,
 * nickname and password change. All four are added once in initData with only user info visible.
 * Each show method hides the other three, shows one, sets isUserInfoShown and slides the shown
 * view in. The back key returns to user info from any other panel and finishes from user info.
 * Changes go to presenter, while pendingAvatar and pendingName hold values that onLogoUpdated and
 * applyPendingName later write into the user info fragment.
 */
package com.selbelia.machinecat.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.base.BaseActivity;
import com.selbelia.machinecat.component.DaggerMineActivityComponent;
import com.selbelia.machinecat.fragment.ChangeNickNameFragment;
import com.selbelia.machinecat.fragment.ChangePassFragment;
import com.selbelia.machinecat.fragment.UserInfoFragment;
import com.selbelia.machinecat.fragment.UserLogoFragment;
import com.selbelia.machinecat.e.MineActivityHolder;
import com.selbelia.machinecat.presenter.MinePresenter;

import java.util.HashMap;

import javax.inject.Inject;

public class MineActivity extends BaseActivity {
    @BindView(R.id.box)
    LinearLayout box;
    @Inject
    MinePresenter presenter;
    private boolean keepCheck = false;
    private boolean keepState = false;
    /**
     * Holds the intent extras url, name and phone; a missing extra is stored as null.
     */
    public HashMap<String, String> extras = new HashMap<String, String>();
    /**
     * Read by onKeyDown to choose between finishing and returning to user info; every show method
     * sets it.
     */
    public Boolean isUserInfoShown = true;
    /**
     * Empty means nothing is waiting; onLogoUpdated copies a non-empty value into userInfoFragment
     * and resets it to empty.
     */
    public String pendingAvatar = "";
    /**
     * Same rule for the name, applied and cleared by applyPendingName.
     */
    public String pendingName = "";
    public ChangeNickNameFragment nickNameFragment;
    private UserInfoFragment userInfoFragment;
    private ChangePassFragment changePassFragment;
    private UserLogoFragment userLogoFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.base_fragment_layout;
    }

    @Override
    protected void initViews() {

    }

    public void uploadAvatar(Bitmap bitmap) {
        presenter.uploadAvatar(bitmap);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        extras.put("url", getIntent().getStringExtra("url"));
        extras.put("name", getIntent().getStringExtra("name"));
        extras.put("phone", getIntent().getStringExtra("phone"));

        // presenter is injected here, so uploadAvatar, updateUserInfo and changePassword must not
        // be called before initData.
        DaggerMineActivityComponent.builder().mineActivityHolder(new MineActivityHolder(this)).build().inject(this);
        if (userInfoFragment == null)
            userInfoFragment = new UserInfoFragment();
        if (changePassFragment == null) {
            changePassFragment = new ChangePassFragment();
        }
        if (userLogoFragment == null) {
            userLogoFragment = new UserLogoFragment();
        }
        if (nickNameFragment == null) {
            nickNameFragment = new ChangeNickNameFragment();
        }

        // Adds all four fragments under fixed tags and hides three, so user info is the starting
        // panel. The show methods call getView() on the fragment they reveal, which is non-null
        // only once this transaction has run and that fragment has created its view.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.box, changePassFragment, "changePassFragment")
                .add(R.id.box, userInfoFragment, "userInfoFragment")
                .add(R.id.box, userLogoFragment, "userLogoFragment")
                .add(R.id.box, nickNameFragment, "changeNickNameFragment")
                .hide(userLogoFragment).hide(changePassFragment)
                .hide(nickNameFragment).commit();
    }

    public void showNickNameFragment(String nickName) {
        isUserInfoShown = false;
        nickNameFragment.setNickName(nickName);
        getSupportFragmentManager().beginTransaction()
                .hide(changePassFragment).hide(userLogoFragment).hide(userInfoFragment).show(nickNameFragment)
                .commit();
        // right_in is used for panels opened from user info; showUserInfo uses left_in for the way
        // back.
        nickNameFragment.getView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
    }

    public void updateUserInfo(String logo, String name) {
        presenter.updateUserInfo(logo, name);
    }

    @Override
    protected void initParams() {

    }

    public void changePassword(String oldPass, String newPass) {
        presenter.updatePassword(oldPass, newPass);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListeners() {

    }

    public void applyPendingName() {
        if (pendingName.length() > 0) {
            userInfoFragment.setName(pendingName);
            pendingName = "";
        }
    }

    public void showChangePassword() {
        isUserInfoShown = false;
        getSupportFragmentManager().beginTransaction()
                .hide(nickNameFragment).hide(userLogoFragment).hide(userInfoFragment).show(changePassFragment)
                .commit();
        changePassFragment.getView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
    }

    public void showUserLogo() {
        isUserInfoShown = false;
        getSupportFragmentManager().beginTransaction()
                .hide(userInfoFragment).hide(changePassFragment).hide(nickNameFragment).show(userLogoFragment)
                .commit();
        userLogoFragment.getView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));

    }

    public void showUserInfo() {
        isUserInfoShown = true;
        getSupportFragmentManager().beginTransaction()
                .hide(changePassFragment).hide(userLogoFragment).hide(nickNameFragment).show(userInfoFragment)
                .commit();
        userInfoFragment.getView().startAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
    }

    public void onLogoUpdated() {
        userLogoFragment.showLogo();

        if (pendingAvatar.length() > 0) {
            userInfoFragment.setAvatar(pendingAvatar);
            pendingAvatar = "";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key skips the default handling, so a sub-panel is closed
        // instead of the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (isUserInfoShown)
                finish();
            else
                showUserInfo();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
