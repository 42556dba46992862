/*
 * Shows a score-detail web page in a WebView built in code, with back and share buttons,
 * full-screen video handling and a JavaScript bridge. onCreate reads url, detailParam, score and
 * rank from the intent extras, and initWebView then configures the WebView and loads url. The
 * chrome client blocks network images until progress reaches 50, then pushes detailParam into the
 * page. The three bridge methods, exposed as jsObj, compare the launch url with pageUrl before
 * answering. The share button captures the window to a PNG and passes it, with score and rank, to
 * SharePopupWindow.
 */
package com.selbelia.machinecat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobstat.StatService;
import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.api.DeviceInfo;
import com.selbelia.machinecat.util.AppManager;
import com.selbelia.machinecat.util.NetworkUtils;
import com.selbelia.machinecat.view.SharePopupWindow;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScoreDetailActivity extends Activity implements PlatformActionListener, Handler.Callback {

    /**
     * ButterKnife binds this and onCreate looks it up again. The WebView goes in at child index 0,
     * so later children such as the buttons draw above it.
     */
    @BindView(R.id.mainLayout)
	RelativeLayout mainLayout;
    
    /**
     * Launch URL from the extras, or "" if there are none. The host checks for the geolocation
     * prompt and the bridge compare against it.
     */
    private String url = "";
	// the page shown, kept on the main thread for the bridge, whose calls come on another thread
	private volatile String pageUrl = "";
	/**
	 * Inserted unquoted as the argument of irn_rec_call_web, so it must already be a JavaScript
	 * expression such as an object literal; when it is empty the call is skipped.
	 */
	private String detailParam = "";
	/**
	 * score and rank are used only in the share message text.
	 */
	private String score = "";
	private String rank = "";
    private WebView webView;

	private Button backButton;
	private Button rightButton;
	private SharePopupWindow sharePopup;

	/**
	 * Draws the decor view into an ARGB_8888 bitmap of the same size and writes it as a PNG at
	 * quality 100 to a fixed path, replacing any old file. It returns that path, or "" if any step
	 * in the try fails. It must run after layout, because a zero width or height makes
	 * createBitmap throw outside the try.
	 */
	public static String captureScreenshot(Activity activity){
		String picpath = "/sdcard/mcatScoreDetail.png";
		
        // 获取DecorView
		View scrView = activity.getWindow().getDecorView();
        
        // Four bytes per pixel, so a 1080 by 1920 window needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(scrView.getWidth(), scrView.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrView.draw(canvas);
        
        File file = new File(picpath);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            // try-with-resources closes the stream even when compress throws, and the outer catch
            // then turns the result into "".
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            }
        } catch (Exception e) {
        	Log.i("Show", e.toString());
            picpath = "";
        }
        
		return picpath;
	}
	
	/**
	 * Shows a page's full-screen video by swapping the WebView for the supplied view in the same
	 * parent. customView is non-null while that view is shown, and customViewCallback holds the
	 * WebView's callback until the view is hidden.
	 */
	class FullscreenChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener {
		private View customView = null;
		private FrameLayout videoContainer;
		private LinearLayout fullscreenContainer;
		private WebChromeClient.CustomViewCallback customViewCallback = null;

		FullscreenChromeClient() {
			super();
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			mp.stop();
			videoContainer.setVisibility(View.GONE);
			onHideCustomView();
			ScoreDetailActivity.this.setContentView(fullscreenContainer);
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			ScoreDetailActivity.this.setContentView(fullscreenContainer);
			return true;
		}

		/**
		 * Always grants twice the estimated size, whatever the current quota is; an estimate of 5
		 * MB yields a 10 MB quota.
		 */
		@Override
		public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			quotaUpdater.updateQuota(estimatedSize * 2);
		}

		/**
		 * Location is allowed only for origins that NetworkUtils.isSameHost matches against the
		 * launch url. Passing remember as false means the WebView asks again on later requests.
		 */
		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			final boolean remember = false;
			callback.invoke(origin, NetworkUtils.isSameHost(url, origin), remember);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		/**
		 * Forces portrait even when nothing is shown full screen. When a view is shown, it tells
		 * the WebView it was hidden and puts webView back in that view's parent. addView appends,
		 * so webView then sits after its siblings, not at index 0.
		 */
		@Override
		public void onHideCustomView() {
			ScoreDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Thread threadCurrent = Thread.currentThread();
			threadCurrent.getId();
			
			if (customView == null) {
				return;
			}

			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			}
			
			ViewGroup parent = (ViewGroup) customView.getParent();
			parent.removeView(customView);
			parent.addView(webView);
			customView = null;
		}

		/**
		 * Runs on every progress update. With detailParam set, the page function is therefore
		 * called once for each update at 50 or more; updates at 50, 80 and 100 call it three
		 * times.
		 */
		@Override
		public void onProgressChanged(WebView view, int progress) {
			if (progress >= 50) {
				webView.getSettings().setBlockNetworkImage(false);
				//跳转页面后传入业务数据
				if(detailParam.length() > 0){
					webView.loadUrl("javascript: irn_rec_call_web(" + detailParam + ")");
				}
			} else {
				webView.getSettings().setBlockNetworkImage(true);
			}
			super.onProgressChanged(view, progress);
		}

		/**
		 * Switches to landscape first. If a callback from an earlier request is still held, it is
		 * dismissed and the new view is not shown. Otherwise webView is removed and the new view
		 * is appended to its parent.
		 */
		@Override
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			ScoreDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
			} else {
				ViewGroup parent = (ViewGroup) webView.getParent();
				parent.removeView(webView);
				parent.addView(view);
				customView = view;
				customViewCallback = callback;
			}
		}
	}
	
	/**
	 * Together with isLollipopOrLater, this selects the branch in applyStatusBarColor.
	 */
	public static boolean isKitKatOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
	}

	public static boolean isLollipopOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}
	

	/**
	 * Must run after url has been read from the extras, because it loads url at the end. It sets
	 * up storage, zoom and geolocation, exposes this activity as jsObj, and installs both clients.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		
		//Webview渲染设置
		WebSettings webSettings = webView.getSettings();   
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		
		
		webSettings.setDomStorageEnabled(true);
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		
		String databasePath = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(databasePath);
		
		webSettings.setAllowFileAccess(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// Images start blocked. FullscreenChromeClient.onProgressChanged unblocks them once
		// progress reaches 50.
		webSettings.setBlockNetworkImage(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setGeolocationEnabled(true);
		
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setSoundEffectsEnabled(true);
		webView.requestFocusFromTouch();
		
		// Only the methods marked @JavascriptInterface (getImei, getPhoneInfo, sendMessage) are
		// callable as jsObj from page script.
		webView.addJavascriptInterface(this, "jsObj");
		
		webView.setWebChromeClient(new FullscreenChromeClient());
		
		webView.setWebViewClient(new WebViewClient() {
		// tel:, mailto: and geo: links start outside activities, and a URL ending in
		// activityFinish closes this screen. In those cases it returns true so the WebView does
		// not load the URL. For example, ".../activityFinish" finishes, but
		// ".../activityFinish?x=1" does not match and loads normally through super.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {

			boolean override = true;

			if (url.startsWith("tel:")) {

				final Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));

				ScoreDetailActivity.this.startActivity(intent);

			} else if (url.startsWith("mailto:") || url.startsWith("geo:")) {

				final Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));

				try {
					ScoreDetailActivity.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}

			} else if (url.endsWith("activityFinish")) {
				ScoreDetailActivity.this.finish();
			}else {

				override = super.shouldOverrideUrlLoading(view, url);

			}

			return override;

		}

		// Tracks every navigation, so the bridge host checks follow the page actually loading
		// rather than only the first URL.
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			pageUrl = url;
			super.onPageStarted(view, url, favicon);
		}
	});
		// Set before loadUrl so the bridge has a page URL to check before onPageStarted first
		// fires.
		pageUrl = url;
		webView.loadUrl(url);
	}
    
	protected void initViews() {
        rightButton = (Button) findViewById(R.id.right_btn);
        backButton = (Button) findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tap initializes ShareSDK again and builds a new popup, with this activity as the
        // platform listener.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSDK.initSDK(ScoreDetailActivity.this);
                sharePopup = new SharePopupWindow(ScoreDetailActivity.this);
                sharePopup.setPlatformActionListener(ScoreDetailActivity.this);

                // Both buttons are hidden during the synchronous capture so they are left out of
                // the image, and shown again right after.
                backButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                final String takeScreenShotStr = captureScreenshot(ScoreDetailActivity.this);
                backButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);


                // If the capture failed, the image path passed here is "".
                sharePopup.setShareContent(getString(R.string.app_name), "我的设备在机械猫上获得了" + score + "分," + rank, "https://www.baidu.com", takeScreenShotStr);

                sharePopup.initShareView();
                sharePopup.showAtLocation((View) findViewById(R.id.mainLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

	/**
	 * On API 19 and 20 it only makes the status bar translucent and ignores color. From 21 it
	 * clears the translucent flags, lays content out under the bar and applies color. Below 19 it
	 * does nothing.
	 */
	public void applyStatusBarColor(int color) {
		if (isKitKatOrLater() && !isLollipopOrLater()) {
			Window win = getWindow();
			win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else if (isLollipopOrLater()) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); 
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);			
			window.setStatusBarColor(color);
		}
	}

	/**
	 * requestWindowFeature has to come before setContentView, or Android throws. ButterKnife.bind
	 * needs the inflated layout. initWebView comes after the extras are read, since it loads url.
	 */
	@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.score_detail);
	applyStatusBarColor(Color.parseColor("#4680ff"));
	ButterKnife.bind(this);
	AppManager.getInstance().addActivity(this);
	mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
	// The WebView is built from the application context, not this activity.
	webView = new WebView(ProApplication.getInstance());
    mainLayout.addView(webView, 0);
	webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    
	//硬件加速，魅族 M040 除外
	String phoneMode = android.os.Build.MANUFACTURER + "_" + android.os.Build.MODEL;
	// The hardware-acceleration window flag exists only from API 11, hence the version check.
	if (Build.VERSION.SDK_INT > 10 && 
		!"Meizu_M040".equals(phoneMode)) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
	}
	
	initViews();

	//获取传来的参数
	Bundle bundle = getIntent().getExtras();
	// With no extras every field stays "", so initWebView loads an empty URL.
	if (bundle != null) {
		this.url = bundle.getString("url", "");
		this.detailParam = bundle.getString("detailParam", "");
		this.score = bundle.getString("score", "");
		this.rank = bundle.getString("rank", "");
	}
	
	initWebView();

	}
	
	/**
	 * All views are detached from the decor view before the WebView is destroyed. The AppManager
	 * removal pairs with the add in onCreate.
	 */
	@Override
	protected void onDestroy() {
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		webView.destroy();
        AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * The back key is always consumed. It steps back in WebView history if it can, and otherwise
	 * finishes on ACTION_DOWN; other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){  
		boolean consumed = false;
		
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	        consumed = true;
	        
	        if (webView.canGoBack()) {
	            webView.goBack();
	        } else {
		        if (event.getAction() == KeyEvent.ACTION_DOWN) {
					finish();
		        }
	        }
	    } else {
	    	consumed = super.onKeyDown(keyCode, event);
	    }
	    	    
	    return consumed;
	}
	
	/**
	 * Page start and end for StatService use the same page name, pairing onResume with onPause.
	 */
	protected void onPause() 
	{ 
		super.onPause();
		StatService.onPageEnd(ScoreDetailActivity.this, "得分详情");
	}

	protected void onResume() {
		super.onResume();
		StatService.onPageStart(ScoreDetailActivity.this, "得分详情");
	}
	
	/**
	 * Bridge calls arrive off the main thread, which is why pageUrl is volatile. It returns ""
	 * when the hosts differ or when reading the device id throws, for example a SecurityException
	 * without the phone permission.
	 */
	@SuppressWarnings("deprecation")
	@JavascriptInterface
	public String getImei() {
		if (!NetworkUtils.isSameHost(url, pageUrl)) {
			return "";
		}
		String imei = "";
		try {
			ProApplication.getInstance();
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
			imei = "";
		}
		return imei;
	}
	
	/**
	 * Builds a map from the DeviceInfo fields, the fixed OS "2" and SOURCE_TYPE "1", and the
	 * current pageUrl. It returns the map as URL-encoded UTF-8 JSON, so {"OS":"2"} becomes
	 * %7B%22OS%22%3A%222%22%7D. HashMap leaves the key order unspecified.
	 */
	@JavascriptInterface
	public String getPhoneInfo() {
		if (!NetworkUtils.isSameHost(url, pageUrl)) {
			return "";
		}

		Map<String, String> stringMap = new HashMap<String, String>();
		stringMap.put("UDID", DeviceInfo.udid);
		stringMap.put("BRAND", DeviceInfo.brand);
		stringMap.put("MODEL", DeviceInfo.model);
		stringMap.put("IMEI", DeviceInfo.imei);
		stringMap.put("MAC", DeviceInfo.mac);
		stringMap.put("OS", "2");
		stringMap.put("SYSTEM_VERSION", DeviceInfo.systemVersion);
		stringMap.put("RESOLUTION", DeviceInfo.resolution);
		if (pageUrl != null) {
			stringMap.put("SOURCE_URL", pageUrl);
		} else {
			stringMap.put("SOURCE_URL", "");			
		}
		stringMap.put("SOURCE_TYPE", "1");
		JSONObject jsonObject = new JSONObject(stringMap);
		String jsonStr = "";
		try {
			jsonStr = URLEncoder.encode(jsonObject.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return jsonStr;
	}
	
	/**
	 * Opens an SMS composer with content as the message body, only when the current page's host
	 * matches the launch url.
	 */
	@JavascriptInterface
	public void sendMessage(String content) {
		if (!NetworkUtils.isSameHost(url, pageUrl)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("sms_body", content);
		intent.setType("vnd.android-dir/mms-sms");
		startActivity(intent);
	}

	/**
	 * The three share callbacks ignore the result, so a share's outcome changes nothing on this
	 * screen.
	 */
	@Override
	public void onCancel(Platform platform, int action) {

	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {

	}

	/**
	 * Returning false lets a Handler using this callback fall through to its own handleMessage.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
