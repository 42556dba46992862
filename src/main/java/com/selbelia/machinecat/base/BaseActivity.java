/*
 * Base screen whose onCreate sets the layout, binds views with ButterKnife, paints the status bar
 * black and registers the activity with AppManager. It then calls the subclass hooks in a fixed
 * order: initParams, initTitleBar, initViews, initData, initListeners and loadData. It also offers
 * shared title-bar lookups, a lazily built loading dialog and toasts. Page statistics are keyed by
 * the title text, the keyboard is hidden on stop and on touches, and on destroy the activity is
 * leak-watched and removed from AppManager.
 */
package com.selbelia.machinecat.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.util.AppManager;
import com.selbelia.machinecat.util.ToastUtils;

/**
 * base activity
 */
public abstract class BaseActivity extends FragmentActivity {

	/** init tag */
	protected String tag = getClass().getSimpleName();

	/** get layout id */
	protected abstract int getLayoutId();

	/** init params */
	protected abstract void initParams();

	/**
	 * Title bar views are looked up by id in initTitleBar; each stays null when the layout lacks
	 * that id, so callers check before use.
	 */
	private RelativeLayout titleBar;
	private Button backButton;
	private Button rightButton;
	private Button searchButton;
	private TextView titleText;
	/**
	 * Set to this in onCreate, so anonymous listeners in subclasses can reach the activity.
	 */
	protected Activity activity;

	/**
	 * Created on the first showLoading call and reused after that.
	 */
	private ProgressDialog loadingDialog;

	public static boolean isKitKatOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/**
	 * Below KitKat nothing changes; on KitKat the status bar only turns translucent and
	 * statusColor is ignored; from Lollipop on, the bar is painted with statusColor.
	 */
	public void setStatusBarColor(int statusColor) {
		//判断系统版本在4.4以上5.0以下
		if (isKitKatOrLater() && !isLollipopOrLater()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}else if(isLollipopOrLater()){	//判断系统版本是否在5.0以上
			Window window = getWindow();
			//根据上面设置是否对状态栏单独设置颜色
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			// These flags lay content out beneath the status bar, so layouts that draw there must
			// leave room for it themselves.
			window.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// setStatusBarColor takes effect only while the window draws system bar backgrounds.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(statusColor);
		}
	}

	protected void setTitleText(int id) {
		if (titleText != null)
			titleText.setText(id);
	}

	protected TextView getTitleView() {
		return titleText;
	}

	protected Button getBackButton() {
		return backButton;
	}

	protected Button getRightButton() {
		return rightButton;
	}

	/**
	 * Must run after setContentView, since it looks views up in the current layout; the back
	 * button, when present, closes this activity.
	 */
	protected void initTitleBar() {
		titleBar = (RelativeLayout) findViewById(R.id.titleBar);
		rightButton = (Button) findViewById(R.id.right_btn);
		backButton = (Button) findViewById(R.id.backBtn);
		searchButton = (Button) findViewById(R.id.searchBtn);
		titleText = (TextView) findViewById(R.id.title_name);
		if (backButton != null) {
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					finish();
				}
			});
		}
	}

	/** init views */
	protected abstract void initViews();

	/** init data */
	protected abstract void initData(Bundle savedInstanceState);

	/** init listeners */
	protected abstract void initListeners();

	/** load data */
	protected abstract void loadData();

	/** Show toast string message */
	public void showToast(String message) {
		ToastUtils.showLong(message);
	}

	public void showToastById(int messageId) {
		ToastUtils.showResLong(messageId);
	}

	public void showLoading() {
		if (loadingDialog != null) {
			if (!loadingDialog.isShowing())
				loadingDialog.show();
		} else {
			loadingDialog = new ProgressDialog(this,R.style.loading_dialog);
			loadingDialog.show();
			// Set after show(), because showing a ProgressDialog first runs its own onCreate,
			// which would otherwise put its standard layout over this one.
			loadingDialog.setContentView(R.layout.progress_dialog_layout);
			loadingDialog.setCancelable(true);
		}
	}

	public void hideLoading() {
		if (loadingDialog != null && this != null && !isFinishing())
			loadingDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// 设置视图
		setContentView(getLayoutId());
		// Binding follows setContentView because it resolves views from that layout; the hooks
		// below then run in order, so initViews can already use the title bar views and loadData
		// runs last.
		ButterKnife.bind(this);
		//初始化状态栏的颜色为黑色
		setStatusBarColor(Color.parseColor("#000000"));
		// add to stack
		AppManager.getInstance().addActivity(this);
		// init params
		initParams();
		// init title bar
		initTitleBar();
		// init views
		initViews();
		// init datas
		initData(savedInstanceState);
		// init listeners
		initListeners();
		// get data
		loadData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		hideSoftInput();
	}

	public void hideSoftInput() {
		try {
			// Failures are swallowed, so stopping the activity never throws from here.
			getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onDestroy() {
		// hideLoading skips a finishing activity, so a dialog still showing is dismissed here.
		if (loadingDialog != null)
			loadingDialog.dismiss();
		super.onDestroy();
		// Leak watching happens only when the application supplies a watcher.
		com.squareup.leakcanary.RefWatcher refWatcher = ProApplication.getRefWatcher(this);
		if(refWatcher!=null)
			refWatcher.watch(this);
		// remove from stack
		AppManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pages are tracked under their title text, so the text at pause must match the one at
		// resume; screens without a title view are not tracked.
		if (getTitleView() != null)
			StatService.onPageEnd(this, getTitleView().getText().toString());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (getTitleView() != null)
			StatService.onPageStart(this, getTitleView().getText().toString());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity receives only touches that no view consumed, so a tap on empty space hides
		// the keyboard of the focused view; errors are ignored and the event still gets default
		// handling.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (event.getAction() == MotionEvent.ACTION_DOWN) { // 获得当前得到焦点的View
				if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
		}
		return super.onTouchEvent(event);
	}

}
