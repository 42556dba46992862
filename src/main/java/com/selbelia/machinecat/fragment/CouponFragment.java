package com.selbelia.machinecat.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class CouponFragment extends Fragment {
    private MainActivity mainActivity;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    private String homeUrl = "https://shop.example/";
    private WebView webView;

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings localWebSettings = this.webView.getSettings();
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setAppCacheEnabled(true);
        localWebSettings.setDatabaseEnabled(true);
        localWebSettings.setGeolocationDatabasePath(this.mainActivity.getApplicationContext().getDir("database", 0).getPath());
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setDefaultTextEncodingName("UTF-8");
        localWebSettings.setBlockNetworkImage(true);
        localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        localWebSettings.setSupportZoom(true);
        localWebSettings.setBuiltInZoomControls(false);
        localWebSettings.setGeolocationEnabled(true);
        this.webView.setHorizontalScrollBarEnabled(false);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setSoundEffectsEnabled(true);
        this.webView.requestFocusFromTouch();
        if (Build.VERSION.SDK_INT >= 21) {
            localWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= 17) {
            webView.addJavascriptInterface(this, "jsObj");
        }
        webView.setWebChromeClient(new FullscreenChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView paramAnonymousWebView, String paramAnonymousString) {
                boolean bool = true;
                if (paramAnonymousString.startsWith("tel:")) {
                    Intent localIntent = new Intent("android.intent.action.DIAL", Uri.parse(paramAnonymousString));
                    startActivity(localIntent);
                } else if (!paramAnonymousString.startsWith("mailto:") && !paramAnonymousString.startsWith("geo:")) {
                    bool = super.shouldOverrideUrlLoading(paramAnonymousWebView, paramAnonymousString);
                } else {
                    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(paramAnonymousString));
                    try {
                        startActivity(localIntent);
                    } catch (ActivityNotFoundException localException) {
                        localException.printStackTrace();
                    }
                }
                return bool;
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

    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        String str = Build.MANUFACTURER + "_" + Build.MODEL;
        if ((Build.VERSION.SDK_INT > 10) && (!"Meizu_M040".equals(str))) {
            // hardware acceleration
            mainActivity.getWindow().addFlags(16777216);
        }
        initWebView();
    }

    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        mainActivity = ((MainActivity) paramActivity);
    }

    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        View localView = paramLayoutInflater.inflate(R.layout.coupon_layout, paramViewGroup, false);
        mainLayout = ((RelativeLayout) localView.findViewById(R.id.mainLayout));
        webView = new WebView(ProApplication.getInstance());
        mainLayout.addView(webView, 0);

        webView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        mainActivity.setStatusBarColor(Color.parseColor("#4d2e14"));
        return localView;
    }

    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }

    public void onHiddenChanged(boolean paramBoolean) {
        super.onHiddenChanged(paramBoolean);
        if (!paramBoolean) {
            mainActivity.setStatusBarColor(Color.parseColor("#4d2e14"));
        }
    }

    class FullscreenChromeClient extends WebChromeClient
            implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        private View customView = null;
        private FrameLayout videoContainer;
        private WebChromeClient.CustomViewCallback customViewCallback = null;

        FullscreenChromeClient() {
        }

        public void onCompletion(MediaPlayer paramMediaPlayer) {
            paramMediaPlayer.stop();
            this.videoContainer.setVisibility(View.GONE);
            onHideCustomView();
        }

        public boolean onError(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2) {
            return true;
        }

        public void onExceededDatabaseQuota(String paramString1, String paramString2, long paramLong1, long paramLong2,
                                            long paramLong3, WebStorage.QuotaUpdater paramQuotaUpdater) {
            long l = 2L * paramLong2;
            paramQuotaUpdater.updateQuota(l);
        }

        public void onGeolocationPermissionsShowPrompt(String paramString, GeolocationPermissions.Callback paramCallback) {
            paramCallback.invoke(paramString, Uri.parse(homeUrl).getHost().equalsIgnoreCase(Uri.parse(paramString).getHost()), false);
            super.onGeolocationPermissionsShowPrompt(paramString, paramCallback);
        }

        public void onHideCustomView() {
            mainActivity.setRequestedOrientation(1);
            Thread.currentThread().getId();
            if (this.customView != null) {
                if (this.customViewCallback != null) {
                    this.customViewCallback.onCustomViewHidden();
                    this.customViewCallback = null;
                }

                ViewGroup localViewGroup = (ViewGroup) this.customView.getParent();
                localViewGroup.removeView(this.customView);
                localViewGroup.addView(webView);
                this.customView = null;
            }
        }

        public void onProgressChanged(WebView paramWebView, int paramInt) {
            // images are only loaded once the page is half done
            if (paramInt >= 50) {
                webView.getSettings().setBlockNetworkImage(false);

            } else {

                webView.getSettings().setBlockNetworkImage(true);
            }
            super.onProgressChanged(paramWebView, paramInt);
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            mainActivity.setRequestedOrientation(0);
            if (this.customViewCallback != null) {
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            } else {
                ViewGroup localViewGroup = (ViewGroup) CouponFragment.this.webView.getParent();
                localViewGroup.removeView(CouponFragment.this.webView);
                localViewGroup.addView(view);
                this.customView = view;
                this.customViewCallback = customViewCallback;
            }
        }
    }
}
