/*
 * Shows the shop home page in a WebView inside MainActivity. The Android lifecycle first runs
 * onAttach, which stores the activity. Next comes onCreateView, which builds the WebView with the
 * application context and puts it at index 0 of mainLayout. Then onActivityCreated requests
 * hardware acceleration and calls initWebView to configure settings, install the clients and load
 * homeUrl. FullscreenChromeClient swaps the WebView for a page's fullscreen view and back,
 * changing orientation; canGoBack and goBack expose the page history, and onDestroy releases the
 * WebView.
 */
package com.selbelia.machinecat.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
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

import com.selbelia.machinecat.MainActivity;
import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.util.NetworkUtils;

public class CouponFragment extends Fragment {
    private MainActivity mainActivity;
    /**
     * Carries a bind annotation but is also assigned directly in onCreateView from the inflated
     * layout.
     */
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    /**
     * Loaded first, and also the reference host for geolocation grants.
     */
    private String homeUrl = "https://shop.example/";
    private WebView webView;

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationDatabasePath(this.mainActivity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Network images start blocked; onProgressChanged unblocks them.
        webSettings.setBlockNetworkImage(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setGeolocationEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setSoundEffectsEnabled(true);
        this.webView.requestFocusFromTouch();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, HTTP content inside an HTTPS page is not loaded.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The fragment itself is exposed to page scripts under the name jsObj, and only on API
            // 17 and up.
            webView.addJavascriptInterface(this, "jsObj");
        }
        webView.setWebChromeClient(new FullscreenChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // Returns true when the app handles the URL, so the WebView does not load it. tel:
            // opens the dialer, and mailto: and geo: go to ACTION_VIEW, where a missing handler is
            // only logged. Any other URL, such as an https page, falls to the base method, which
            // returns false, so the WebView loads it in place.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean handled = true;
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } else if (!url.startsWith("mailto:") && !url.startsWith("geo:")) {
                    handled = super.shouldOverrideUrlLoading(view, url);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return handled;
            }
        });
        webView.loadUrl(homeUrl);
    }

    public Boolean canGoBack() {
        return this.webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String curModel = Build.MANUFACTURER + "_" + Build.MODEL;
        // GINGERBREAD_MR1 is API 10, so acceleration is requested on API 11 and up, except for the
        // one manufacturer_model string built above.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) && (!"Meizu_M040".equals(curModel))) {
            // hardware acceleration
            mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        initWebView();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = ((MainActivity) activity);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupon_layout, container, false);
        mainLayout = ((RelativeLayout) view.findViewById(R.id.mainLayout));
        // The WebView gets the application context, not the activity; index 0 draws it beneath the
        // layout's other children.
        webView = new WebView(ProApplication.getInstance());
        mainLayout.addView(webView, 0);

        webView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The status bar color is applied here and again whenever the fragment is unhidden.
        mainActivity.setStatusBarColor(Color.parseColor("#4d2e14"));
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        // removeAllViews runs before destroy, and the null guard makes later calls skip this
        // block.
        if (webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mainActivity.setStatusBarColor(Color.parseColor("#4d2e14"));
        }
    }

    /**
     * customView holds the fullscreen view currently in the WebView's place, and
     * customViewCallback holds the callback that tells the page it closed.
     */
    class FullscreenChromeClient extends WebChromeClient
            implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        private View customView = null;
        private FrameLayout videoContainer;
        private WebChromeClient.CustomViewCallback customViewCallback = null;

        FullscreenChromeClient() {
        }

        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.stop();
            this.videoContainer.setVisibility(View.GONE);
            onHideCustomView();
        }

        /**
         * Returning true marks the error as handled, so MediaPlayer does not go on to call
         * onCompletion.
         */
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            return true;
        }

        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the estimated size; for example, a 5 MB estimate gives a 10 MB quota.
            quotaUpdater.updateQuota(2L * estimatedSize);
        }

        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Location is allowed only for origins on homeUrl's host, and retain=false means the
            // answer is not remembered for later prompts.
            callback.invoke(origin, NetworkUtils.isSameHost(homeUrl, origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        /**
         * Restores portrait, tells the page the view closed, and puts the WebView back into the
         * parent the fullscreen view occupied; with no custom view showing, it only changes
         * orientation.
         */
        public void onHideCustomView() {
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Thread.currentThread().getId();
            if (this.customView != null) {
                if (this.customViewCallback != null) {
                    this.customViewCallback.onCustomViewHidden();
                    this.customViewCallback = null;
                }

                ViewGroup parent = (ViewGroup) this.customView.getParent();
                parent.removeView(this.customView);
                parent.addView(webView);
                this.customView = null;
            }
        }

        public void onProgressChanged(WebView view, int newProgress) {
            // images are only loaded once the page is half done
            if (newProgress >= 50) {
                webView.getSettings().setBlockNetworkImage(false);

            } else {

                webView.getSettings().setBlockNetworkImage(true);
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Switches to landscape. If a callback is still held from an earlier view, that view is
         * told it closed and this request is not shown. Otherwise the WebView is removed from its
         * parent, the new view takes its place, and both the view and the callback are kept for
         * onHideCustomView.
         */
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            if (this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            } else {
                ViewGroup parent = (ViewGroup) CouponFragment.this.webView.getParent();
                parent.removeView(CouponFragment.this.webView);
                parent.addView(view);
                this.customView = view;
                this.customViewCallback = customViewCallback;
            }
        }
    }
}
