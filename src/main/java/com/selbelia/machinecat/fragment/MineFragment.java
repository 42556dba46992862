/*
 * Shows the user's profile and a menu of entries, and opens the matching activity when an entry is
 * tapped. initParams does the injection and stores the MainActivity reference. initData then
 * copies that activity's badgeCount into the unread-count label, and both loadData and refreshData
 * ask the injected presenter to load user info. setUserInfo and setMsgCount are public entry
 * points that update the header and the badge. The status bar is set to black when the fragment is
 * set up and each time it is shown again.
 */
package com.selbelia.machinecat.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.selbelia.machinecat.MainActivity;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.AboutUsActivity;
import com.selbelia.machinecat.activity.MessageActivity;
import com.selbelia.machinecat.activity.MineActivity;
import com.selbelia.machinecat.activity.SettingActivity;
import com.selbelia.machinecat.activity.UserFeedbackActivity;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.component.DaggerMineFragmentComponent;
import com.selbelia.machinecat.e.MineFragmentHolder;
import com.selbelia.machinecat.image.ImageLoader;
import com.selbelia.machinecat.presenter.MineFragmentPresenter;
import com.selbelia.machinecat.view.DampView;

public class MineFragment extends BaseFragment {

	@BindView(R.id.userPicImg)
	ImageView userPicImg;
	@BindView(R.id.userNameTv)
	TextView userNameTv;
	@BindView(R.id.userPhoneTv)
	TextView userPhoneTv;
	@BindView(R.id.userPicLay)
	RelativeLayout userPicLay;
	@BindView(R.id.msgCenterTv)
	TextView msgCenterTv;
	@BindView(R.id.msgCountTv)
	TextView msgCountTv;
	@BindView(R.id.msgCenterLay)
	RelativeLayout msgCenterLay;
	@BindView(R.id.warrantyIcon)
	ImageView warrantyIcon;
	@BindView(R.id.warrantyTv)
	TextView warrantyTv;
	@BindView(R.id.warrantyLay)
	RelativeLayout warrantyLay;
	@BindView(R.id.addDeviceIcon)
	ImageView addDeviceIcon;
	@BindView(R.id.addDeviceTv)
	TextView addDeviceTv;
	@BindView(R.id.addDeviceLay)
	RelativeLayout addDeviceLay;
	@BindView(R.id.settingTv)
	TextView settingTv;
	@BindView(R.id.settingLay)
	RelativeLayout settingLay;
	@BindView(R.id.feedbackTv)
	TextView feedbackTv;
	@BindView(R.id.feedbackLay)
	RelativeLayout feedbackLay;
	@BindView(R.id.aboutUsTv)
	TextView aboutUsTv;
	@BindView(R.id.aboutUsLay)
	RelativeLayout aboutUsLay;
	@BindView(R.id.dampView)
	DampView dampView;
	@BindView(R.id.topBackgroundIv)
	ImageView topBackgroundIv;

	/**
	 * Filled by the Dagger component in initParams; it is null until then, so loadData and
	 * refreshData need initParams to have run.
	 */
	@Inject
	MineFragmentPresenter presenter;

	/**
	 * Host activity, cast in initParams; it supplies badgeCount and the status bar colour, and is
	 * passed to StatService as the event context.
	 */
	public MainActivity mainActivity;

	/**
	 * Last picture URL given to setUserInfo, kept because the image view can't return it; null
	 * until setUserInfo runs, and sent as the "url" extra to MineActivity.
	 */
	private String userPicUrl;

	@Override
	protected int getLayoutId() {
		return R.layout.mine_layout;
	}

	/**
	 * Shows the count as text only when positive, so 3 shows "3" while 0 or a negative value hides
	 * the label.
	 */
	public void setMsgCount(int count) {
		if (count > 0) {
			msgCountTv.setText(String.valueOf(count));
			msgCountTv.setVisibility(View.VISIBLE);
		} else {
			msgCountTv.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Reads mainActivity, which initParams sets, so this relies on initParams having run
		// first; it uses the same show or hide rule as setMsgCount.
		if (mainActivity.badgeCount > 0) {
			msgCountTv.setText(String.valueOf(mainActivity.badgeCount));
			msgCountTv.setVisibility(View.VISIBLE);
		} else {
			msgCountTv.setVisibility(View.GONE);
		}
		dampView.setImageView(topBackgroundIv);
	}

	public void setUserInfo(String pic, String name, String phone) {
		userPicUrl = pic;
		ImageLoader.loadWithTransform(getContext(), pic, userPicImg);
		userNameTv.setText(name);
		userPhoneTv.setText(phone);
	}

	@Override
	protected void initParams() {
		// Injection comes first so presenter is set before loadData or refreshData can call it;
		// the cast below fails if the host is not a MainActivity.
		DaggerMineFragmentComponent.builder().mineFragmentHolder(new MineFragmentHolder(this)).build().inject(this);
		mainActivity = (MainActivity) getActivity();
		mainActivity.setStatusBarColor(Color.parseColor("#000000"));
	}

	@Override
	protected void initListeners(Bundle savedInstanceState) {

	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void loadData() {
		presenter.loadUserInfo();
	}

	public void refreshData() {
		presenter.loadUserInfo();
	}

	@OnClick({R.id.userPicImg, R.id.msgCenterLay, R.id.warrantyLay, R.id.addDeviceLay, R.id.settingLay, R.id.feedbackLay, R.id.aboutUsLay})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.userPicImg:
            // Name and phone are read back from the labels, so MineActivity gets whatever
            // setUserInfo last displayed, or the layout's own text if it has not run.
            Intent myIntent = new Intent(getActivity(), MineActivity.class);
			myIntent.putExtra("url", userPicUrl);
			myIntent.putExtra("name", userNameTv.getText().toString());
			myIntent.putExtra("phone", userPhoneTv.getText().toString());
			startActivity(myIntent);
			break;
		case R.id.msgCenterLay:
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		case R.id.settingLay:
			// Started with request code 0 so that a result can come back from the settings screen.
			startActivityForResult(new Intent(getActivity(), SettingActivity.class), 0);
			break;
		case R.id.feedbackLay:
			// Reports a "userFeedback" event with label "pass" and count 1 before opening the
			// feedback screen.
			StatService.onEvent(mainActivity, "userFeedback", "pass", 1);
			startActivity(new Intent(getActivity(), UserFeedbackActivity.class));
			break;
		case R.id.aboutUsLay:
			startActivity(new Intent(getActivity(), AboutUsActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only on becoming visible, because another fragment may have changed the shared status
		// bar colour while this one was hidden.
		if (!hidden) {
			mainActivity.setStatusBarColor(Color.parseColor("#000000"));
		}
	}
}
