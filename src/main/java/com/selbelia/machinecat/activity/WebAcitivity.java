/*
 * Shows a web page from the "url" extra in a WebView created at runtime and inserted first in
 * mainLayout, and exposes the activity to page scripts as jsObj. onCreate reads the extras and
 * sets up the title bar; when the title is the equipment-detail string, a right button opens
 * TrailActivity for eqNo. initWebSettings then configures the view and loads the page. The
 * WebViewClient records each started page in pageUrl, and each bridge method answers only when
 * NetworkUtils.isSameHost(url, pageUrl) holds. A page can close the view, open another instance,
 * or set deviceName, which back and the title back button return to the caller with result code
 * 22. FullscreenChromeClient swaps in full-screen video, grants geolocation by the same host rule,
 * and injects detailParam once loading is half done.
 */
package com.selbelia.machinecat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.api.DeviceInfo;
import com.selbelia.machinecat.util.AppManager;
import com.selbelia.machinecat.util.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebAcitivity extends Activity {

    private RelativeLayout titleBar;
    private Button backBtn;
    private Button searchBtn;
    private TextView titleTv;
    private WebView webView;
    private Button rightBtn;

    /**
     * API 19 or higher; used with isLollipopOrLater to pick the status-bar style.
     */
    public static boolean isKitKatOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    }

    public static boolean isLollipopOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * The lint warning for addJavascriptInterface is suppressed here. This must run after webView
     * and url are set in onCreate, because it ends by loading url.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebSettings() {
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        // 启用app缓存
        ws.setDomStorageEnabled(true);
        ws.setAppCacheEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        ws.setAllowFileAccess(true);
        ws.setDefaultTextEncodingName("UTF-8");
        // Images start blocked; onProgressChanged lifts the block at 50% progress and sets it
        // again below that, so each new page starts without images.
        ws.setBlockNetworkImage(true);
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setGeolocationEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setSoundEffectsEnabled(true);
        webView.requestFocusFromTouch();
        // Exposes the whole activity as jsObj; scripts can call only its methods annotated with
        // @JavascriptInterface.
        webView.addJavascriptInterface(this, "jsObj");
        webView.setWebChromeClient(new FullscreenChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,String url){
                // tel: opens the dialer, and mailto: and geo: open a viewer, each returning true
                // so the WebView does not load them itself; any other URL is left to the base
                // method, which returns false and lets the WebView load it.
                boolean ret = true ;
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("mailto:") || url.startsWith("geo:")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }else{
                    ret = super.shouldOverrideUrlLoading(view, url) ;
                }
                return  ret ;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start replaces pageUrl, so the bridge host checks follow the page
                // actually being loaded.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        // Set before loading so that bridge calls during the first load already see the start URL.
        pageUrl = this.url;
        webView.loadUrl(this.url);
    }

    /**
     * Start URL from the "url" extra; it is the fixed reference host for bridge calls and
     * geolocation prompts.
     */
    private String url = "";
    // the page shown, kept on the main thread for the bridge, whose calls come on another thread
    private volatile String pageUrl = "";
    private String eqNo = "";
    /**
     * position and type come from the extras and are only handed back in the result when a device
     * name was set.
     */
    private int position;
    private int type;
    /**
     * Script argument passed as irn_rec_call_web(detailParam) once progress reaches 50; when it is
     * empty, nothing is injected.
     */
    private String detailParam = "";

    /**
     * 初始化titleBar
     */
    protected void initTitleBar() {
        titleBar = (RelativeLayout) findViewById(R.id.titleBar);
        rightBtn = (Button) findViewById(R.id.right_btn);
        backBtn = (Button) findViewById(R.id.backBtn);
        searchBtn = (Button) findViewById(R.id.searchBtn);
        titleTv = (TextView) findViewById(R.id.title_name);
        bottomLineIV = (ImageView) findViewById(R.id.bottomLineIV);
        // The back button is wired only when the layout provides it.
        if (backBtn != null) {
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A name set by the page is returned with code 22 together with the type and
                    // position from the extras; without one, the activity finishes with no result
                    // set.
                    if (deviceName != null) {
                        Intent intent = new Intent();
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("type", type);
                        intent.putExtra("position", position);
                        setResult(22, intent);
                        finish();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Null until a page calls setdevicename; once it is non-null, leaving the page returns a
     * result.
     */
    private String deviceName;

    /**
     * API 19 and 20 get a translucent status bar; API 21 and later clear translucency, lay the
     * content out behind the bar and paint the bar with color; older versions are left as they
     * are.
     */
    public void setStatusBar(int color) {
        if (isKitKatOrLater() && !isLollipopOrLater()) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (isLollipopOrLater()) {
            Window window = this.getWindow();
            // 首先取消半透明模式
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    private ImageView bottomLineIV;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;

    /**
     * Returns "" when the page fails the host check or when reading the device ID throws, for
     * example a SecurityException without phone-state permission. Bridge calls arrive off the main
     * thread, which is why pageUrl is volatile.
     */
    @JavascriptInterface
    public String getImei() {
        if (!NetworkUtils.isSameHost(url, pageUrl)) {
            return "";
        }
        String imei = "";
        try {
            ProApplication.getInstance();
            imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            imei = "";
        } catch (Throwable t) {
        }
        return imei;
    }

    /**
     * Builds a JSON object from the DeviceInfo fields, the fixed OS "2" and SOURCE_TYPE "1", and
     * the current page, then URL-encodes it as UTF-8; for example {"OS":"2"} becomes
     * %7B%22OS%22%3A%222%22%7D. Returns "" on a failed host check.
     */
    @JavascriptInterface
    public String getPhoneInfo() {
        if (!NetworkUtils.isSameHost(url, pageUrl)) {
            return "";
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("UDID", DeviceInfo.udid);
        map.put("BRAND", DeviceInfo.brand);
        map.put("MODEL", DeviceInfo.model);
        map.put("IMEI", DeviceInfo.imei);
        map.put("MAC", DeviceInfo.mac);
        map.put("OS", "2");
        map.put("SYSTEM_VERSION", DeviceInfo.systemVersion);
        map.put("RESOLUTION", DeviceInfo.resolution);
        if (pageUrl != null) {
            map.put("SOURCE_URL", pageUrl);
        } else {
            map.put("SOURCE_URL", "");
        }
        map.put("SOURCE_TYPE", "1");
        JSONObject mapJson = new JSONObject(map);
        String phoneInfo = "";
        try {
            phoneInfo = URLEncoder.encode(mapJson.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return phoneInfo;
    }

    /**
     * Two-step dispatch: the actionname string is mapped to an id, and the id then picks the
     * action. Names without a case below stay at -1 or fall through and do nothing.
     */
    @JavascriptInterface
    public void irn_rec_call_native(String params) {
        if (!NetworkUtils.isSameHost(url, pageUrl)) {
            return;
        }
        try {
            JSONObject objData = new JSONObject(params);
            int actionid=-1;
            String actionName =  objData.optString("actionname","");
            switch (actionName){
                case "closeview":
                    actionid=0;
                    break;
                case "newweb":
                    actionid=1;
                    break;
                case "userinfo":
                    actionid=2;
                    break;
                case "setdevicename":
                    actionid=3;
                    break;
            }
            switch (actionid) {
                case 0:
                    finish();
                    break;
                case 1:
                    // newweb opens another instance whose url comes from data.actionName, not the
                    // top-level actionname; closeself 1 also closes this one, and a missing data
                    // object throws JSONException.
                    Intent intent = new Intent(this, WebAcitivity.class);
                    JSONObject data = objData.getJSONObject("data");
                    intent.putExtra("url", data.optString("actionName", ""));
                    startActivity(intent);
                    if (data.optInt("closeself", 0) == 1) {
                        finish();
                    }
                    break;
                case 3:
                    // setdevicename only stores the name; it is sent back when the user leaves.
                    objData = objData.getJSONObject("data");
                    deviceName = objData.optString("deviceName");
                    break;
            }
        } catch (JSONException e) {
            // Malformed JSON or a missing data object ends the call without any visible effect.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_activity);
        setStatusBar(Color.parseColor("#000000"));
        ButterKnife.bind(this);
        AppManager.getInstance().addActivity(this);
        mainLayout = (RelativeLayout) this.findViewById(R.id.mainLayout);
        // Built with the application context and inserted at index 0 of mainLayout, so the
        // layout's own children draw above it.
        webView = new WebView(ProApplication.getInstance());
        mainLayout.addView(webView, 0);
        webView.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        String modalName =
                android.os.Build.MANUFACTURER + "_" +
                        android.os.Build.MODEL;
        // Hardware acceleration is turned on above API 10, except for one manufacturer and model
        // pair matched by its joined name.
        if (Build.VERSION.SDK_INT > 10 && !"Meizu_M040".equals(modalName)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        initTitleBar();
        // Without extras, url stays empty and the title stays blank.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.url = bundle.getString("url", "");
            this.eqNo = bundle.getString("eqNo", "");
            this.position = bundle.getInt("position", 0);
            this.type = bundle.getInt("type", 0);
            this.detailParam = bundle.getString("detailParam", "");
            titleTv.setText(bundle.getString("title", ""));
        }
        // The trail button appears only when the title extra equals the equipment_detail string,
        // so it depends on the caller's title.
        if (getString(R.string.equipment_detail).equals(titleTv.getText().toString())) {
            rightBtn.setText(R.string.device_trajectory);
            Drawable drawable = getResources().getDrawable(R.mipmap.trail_icon);
            // These bounds give a 44 by 44 image shifted 5 pixels to the right.
            drawable.setBounds(5, 0, 49, 44);

//这一步必须要做,否则不会显示.
            rightBtn.setCompoundDrawables(null, null, drawable, null);

            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setBackgroundResource(0);
            ProApplication.getInstance().getAppHelper().setViewSizeAndMargin(rightBtn, 45.0, 20.0, 0, 0, 25, 0);
            rightBtn.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
            rightBtn.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WebAcitivity.this, TrailActivity.class);
                    intent.putExtra("eqNo", eqNo);
                    startActivity(intent);
                }
            });
        } else {
            rightBtn.setVisibility(View.GONE);
        }
        // Runs last because it loads url, which is read from the extras above.
        initWebSettings();
    }

    @Override
    protected void onDestroy() {
        // The decor view is emptied before destroy so the WebView is detached from the window
        // first.
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        viewGroup.removeAllViews();
        webView.destroy();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Handles database quota, geolocation prompts, full-screen video and load progress. For video,
     * the page's custom view takes webView's place in its parent, and the orientation is locked to
     * landscape until onHideCustomView puts webView back in portrait.
     */
    class FullscreenChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener {
        private View customView = null;
        private CustomViewCallback customViewCallback = null;
        private LinearLayout contentLayout;
        private FrameLayout videoContainer;

        public FullscreenChromeClient() {
            super();
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier,
                                            long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Each quota request is granted twice the page's estimated size, so an estimate of 5
            // MB allows 10 MB.
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location only when isSameHost(url, origin) holds; the false retain flag means
            // the choice is not remembered, so every prompt is checked again.
            callback.invoke(origin, NetworkUtils.isSameHost(url, origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A show request while a callback is still held only hides that view and clears the
            // callback; no view swap happens on that call.
            WebAcitivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if (this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            } else {
                // The custom view is appended to webView's parent in its place, and the callback
                // is kept for hiding it later.
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
                parent.addView(view);
                this.customView = view;
                this.customViewCallback = callback;
            }
        }

        @Override
        public void onHideCustomView() {
            WebAcitivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Thread.currentThread().getId();

            // When no custom view is showing there is nothing to restore, but the orientation has
            // already gone back to portrait.
            if (this.customView == null) {
                return;
            } else {
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }

                // webView is re-added to the custom view's parent at the end, not at index 0.
                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(webView);
                customView = null;
            }
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            // At 50% or more, images are unblocked and a non-empty detailParam is passed to
            // irn_rec_call_web as a raw script argument. Every progress event at or above 50
            // repeats the injection, so the page may receive it several times.
            if (progress >= 50) {
                webView.getSettings().setBlockNetworkImage(false);
                if (detailParam.length() > 0) {
                    webView.loadUrl("javascript: irn_rec_call_web(" + detailParam + ")");
                }
            } else {
                webView.getSettings().setBlockNetworkImage(true);
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.stop();
            videoContainer.setVisibility(View.GONE);
            onHideCustomView();
            setContentView(contentLayout);
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            setContentView(contentLayout);
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Back first walks the WebView history; only at its start does a down event leave the
        // page, returning deviceName the same way as the title back button. true is returned in
        // both cases so the default back handling never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack(); // goBack()表示返回webView的上一页面
            } else {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (deviceName != null) {
                        Intent intent = new Intent();
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("type", type);
                        intent.putExtra("position", position);
                        setResult(22, intent);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page start and end are reported under the title text, which onCreate sets from the
        // "title" extra.
        StatService.onPageEnd(this, titleTv.getText().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, titleTv.getText().toString());
    }

    /**
     * Opens an SMS compose screen with msg as the body, after the same host check as the other
     * bridge methods.
     */
    @JavascriptInterface
    public void sendMessage(String msg) {
        if (!NetworkUtils.isSameHost(url, pageUrl)) {
            return;
        }
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.putExtra("sms_body", msg);
        it.setType("vnd.android-dir/mms-sms");
        startActivity(it);
    }
}
