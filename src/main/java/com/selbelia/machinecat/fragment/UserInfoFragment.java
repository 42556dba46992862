/*
 * Shows the user's avatar, name and phone, taken from MineActivity's extras, and passes taps on
 * its rows to the activity. initParams caches the host activity and initData reads from it, so
 * initData depends on initParams having run first. setAvatar and setName let the activity replace
 * the shown values later, and the back button finishes the activity.
 */
package com.selbelia.machinecat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.MineActivity;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.image.ImageLoader;

public class UserInfoFragment extends BaseFragment {
    @BindView(R.id.picArrwo) ImageView picArrwo;
    @BindView(R.id.userPicImg) ImageView userPicImg;
    @BindView(R.id.userPicLay) RelativeLayout userPicLay;
    @BindView(R.id.nameArrwo) ImageView nameArrwo;
    @BindView(R.id.nameTv) TextView nameTv;
    @BindView(R.id.nameLay) RelativeLayout nameLay;
    @BindView(R.id.accountArrwo) ImageView accountArrwo;
    @BindView(R.id.accountTv) TextView accountTv;
    @BindView(R.id.accountLay) RelativeLayout accountLay;
    @BindView(R.id.changePasArrwo) ImageView changePasArrwo;
    @BindView(R.id.changePasLay) RelativeLayout changePasLay;
    /**
     * Cast in initParams; initData and every click handler go through it.
     */
    private MineActivity activity;


    private Button backButton;

    @Override protected int getLayoutId() {
        return R.layout.user_info_layout;
    }

    @Override protected void initData(Bundle savedInstanceState) {
        setTitleText(R.string.user_info);
        // The avatar, name and phone come from the activity's extras under the keys url, name and
        // phone.
        ImageLoader.loadWithTransform(getContext(),activity.extras.get("url"),userPicImg);
        nameTv.setText(activity.extras.get("name"));
        accountTv.setText(activity.extras.get("phone"));
        // The back button comes from the base class; here it closes the whole activity rather than
        // just this fragment.
        backButton = getBackButton();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override protected void initParams() {
        activity = (MineActivity)getActivity();
    }

    @Override protected void initViews() {
    }

    @Override protected void loadData() {
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    @OnClick({ R.id.userPicLay,R.id.nameLay,R.id.accountLay,R.id.changePasLay })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userPicLay:
                activity.showUserLogo();
                break;
            case R.id.nameLay:
                // The current name is passed along, so the nickname screen can start from it.
                activity.showNickNameFragment(nameTv.getText().toString());
                break;
            case R.id.changePasLay:
                activity.showChangePassword();
                break;
            default:break;
        }
    }

    /**
     * Uses the same transform as initData, so a replaced avatar is drawn the same way as the first
     * one.
     */
    public void setAvatar(String url) {
        ImageLoader.loadWithTransform(getContext(), url, userPicImg);
    }

    public void setName(String nickname) {
        nameTv.setText(nickname);
    }
}
