/*
 * Shows a fixed shop page in a WebView inside MainActivity, with the WebView created in code.
 * onAttach keeps the activity, onCreateView inserts a new WebView as the first child of
 * mainLayout, and onActivityCreated turns on hardware acceleration before initWebView configures
 * the settings and clients and loads the page. FullscreenChromeClient swaps the WebView for a
 * page-supplied full-screen view and back, switching orientation as it does, and holds back
 * network images until loading reaches half way. Page timing is reported to Baidu StatService on
 * resume and pause.
 */
package com.selbelia.machinecat.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.selbelia.machinecat.MainActivity;
import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.util.NetworkUtils;

public class WebFragment extends Fragment {

	private WebView webView;
	/**
	 * The page loaded by initWebView. The geolocation prompt also compares requesting origins
	 * against it.
	 */
	private String url = "https://shop.example/";

	class FullscreenChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

		/**
		 * Non-null only while a full-screen view has replaced the WebView in its parent.
		 */
		private View customView = null;

		private CustomViewCallback customViewCallback = null;

		private FrameLayout videoContainer;

		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.stop();
			videoContainer.setVisibility(FrameLayout.GONE);
			onHideCustomView();
		}

		@Override
		public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
			// Returning true marks the error as handled, so MediaPlayer does not go on to call
			// onCompletion.
			return true;
		}

		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Grants twice the size the page asked for. For example, an estimate of 5 MB gets a 10
			// MB quota.
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {

			// Location is allowed only when the origin shares the host of url, and the grant is
			// not retained (false).
			callback.invoke(origin, NetworkUtils.isSameHost(url, origin), false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public void onHideCustomView() {
			// Portrait is restored before the early return, so it runs even when no full-screen
			// view is shown.
			mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Thread.currentThread().getId();
			if (customView == null) {
				return;
			}
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
			// The custom view sits where the WebView was, so its parent is the layout the WebView
			// is put back into.
			final ViewGroup parent = (ViewGroup) customView.getParent();
			parent.removeView(customView);
			parent.addView(webView);
			customView = null;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Images stay blocked below half progress. For example, 30 blocks them and 50 or more
			// unblocks them.
			if(newProgress >= 50){
				webView.getSettings().setBlockNetworkImage(false);
			}else{
				webView.getSettings().setBlockNetworkImage(true);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onShowCustomView(View view,
                                     CustomViewCallback callback) {
			mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// If a full-screen view is already active, its callback is told it was hidden and the
			// new view is not shown.
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
				return;
			}

			// The WebView is taken out of its parent and the full-screen view is added in its
			// place; onHideCustomView reverses this.
			final ViewGroup parent = (ViewGroup) webView.getParent();
			parent.removeView(webView);
			parent.addView(view);
			customView = view;
			customViewCallback = callback;
		}
	}

	private MainActivity mainActivity;

	@BindView(R.id.mainLayout)
	RelativeLayout mainLayout;

	@SuppressLint("JavascriptInterface")
	private void initWebView() {

		WebSettings ws = webView.getSettings();

		ws.setJavaScriptEnabled(true); // 开启JavaScript支持
		// 设置支持JavaScript脚本
		ws.setUseWideViewPort(true); // 将图片调整到适合WebView的大小
		ws.setDomStorageEnabled(true);
		ws.setAppCacheEnabled(true);
		ws.setDatabaseEnabled(true);
		// Location permissions are stored in the app's private "database" directory.
		ws.setGeolocationDatabasePath(mainActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
		ws.setAllowFileAccess(true);
		ws.setDefaultTextEncodingName("UTF-8");
		// Starts blocked; onProgressChanged lifts the block once progress reaches 50.
		ws.setBlockNetworkImage(true);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(false);

		ws.setGeolocationEnabled(true);

		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setSoundEffectsEnabled(true);

		webView.requestFocusFromTouch();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// From API 17, page scripts can call this fragment's @JavascriptInterface methods
			// under the name "jsObj".
			webView.addJavascriptInterface(this, "jsObj");
		}

		webView.setWebChromeClient(new FullscreenChromeClient());

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean flag = false;

				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(intent);
					flag = true;
				} else if (url.startsWith("mailto:") || url.startsWith("geo:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
					flag = true;
				} else {
					flag = super.shouldOverrideUrlLoading(view, url);
				}

				return flag;
			}
		});

		webView.loadUrl(url);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String curModel = manufacturer + "_" + model;
		// Hardware acceleration is added above API 10 for every device except the Meizu_M040 model
		// string.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && !"Meizu_M040".equals(curModel)) {// 3.0以上
			mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		initWebView();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Casting here means the fragment only works when hosted by MainActivity.
		mainActivity = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.coupon_layout, container, false);
		mainLayout = (RelativeLayout) v.findViewById(R.id.mainLayout);
		// Created with the application context, not the activity, and added at index 0 so it sits
		// beneath the layout's other children.
		webView = new WebView(ProApplication.getInstance());
		mainLayout.addView(webView,0);

		RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webViewLayoutParams);

		return v;
	}

	@Override
	public void onDestroy() {
		// The WebView is detached from the layout before it is destroyed.
		mainLayout.removeAllViews();
		webView.destroy();
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the page timing started in onResume, which uses the same page name.
		StatService.onPageEnd(getActivity(), "优惠");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), "优惠");
	}

}
