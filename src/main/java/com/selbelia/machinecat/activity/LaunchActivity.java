/*
 * Shows the launch screen and asks the presenter to check for an update. It then either prompts
 * for the update or plays a short shimmer and moves on. showUpdateDialog handles two update modes:
 * a forced update that leaves the app whenever its dialog closes, and an optional one whose prompt
 * is limited per version through counters in SpUtils. showSplash starts the shimmer and posts a
 * delayed message to handler, which calls gotoNextPage to open the login or main screen depending
 * on stored credentials. openUpdateUrl chooses between the app store and the given URL from the
 * time of the last update attempt.
 */
package com.selbelia.machinecat.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.selbelia.machinecat.MainActivity;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.base.BaseActivity;
import com.selbelia.machinecat.component.DaggerLaunchActivityComponent;
import com.selbelia.machinecat.e.LaunchActivityHolder;
import com.selbelia.machinecat.presenter.LaunchPresenter;
import com.selbelia.machinecat.util.DialogUtils;
import com.selbelia.machinecat.util.SpUtils;

import javax.inject.Inject;

public class LaunchActivity extends BaseActivity{
    
    @BindView(R.id.startPageLay)
    RelativeLayout startPageLay;
    
    @BindView(R.id.shimmer_tv)
    ShimmerTextView shimmer_tv;

    /**
     * Kept in a field so the second button of the optional dialog can dismiss it; replaced each
     * time a dialog is shown.
     */
    private AlertDialog updateDialog;

    /**
     * Created in initData, so showSplash must not run before initData.
     */
    private Shimmer shimmerAnimator;

    @Inject
    LaunchPresenter presenter;


    /**
     * Only what == 0 is handled; any other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Drops any further queued 0 messages, so gotoNextPage, which finishes this
                    // activity, runs once even if showSplash posted more than one.
                    handler.removeMessages(0);
                    gotoNextPage();
                    break;
            }
        }
    };

    /**
     * Opens the store listing when the last attempt is over an hour old, otherwise the given URL
     * directly, and records now as the last attempt in both cases.
     */
    private void openUpdateUrl(String url) {

        // 1 * 60 * 60 * 1000 = 3,600,000 ms. With no saved time the default 0 makes the difference
        // the whole current epoch time, so the first attempt takes the store branch; a retry 30
        // minutes later gives 1,800,000 and goes straight to the URL.
        if (System.currentTimeMillis() - SpUtils.getLong("userUpdateAppTime", 0) > 1 * 60 * 60 * 1000)//超过1小时 执行应用市场打开
        {
            Intent intent = null;
            // startActivity throws when nothing installed handles the market: scheme, which lands
            // in the catch and falls back to the plain URL.
            try {
                intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=com.selbelia.machinecat"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        } else {
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Written even when no activity could be started, so a failed attempt also counts toward
        // the one-hour window.
        SpUtils.put("userUpdateAppTime", System.currentTimeMillis());//保存最后一次去更新时的时间
    }

    /**
     * Both stored values must be non-empty to reach the main screen; a missing value reads as ""
     * and sends the user to AccountActivity.
     */
    private void gotoNextPage() {
        if (SpUtils.getString("loginName", "").length() == 0 || SpUtils.getString("ticket", "").length() == 0) {//跳转到登录
            startActivity(new Intent(LaunchActivity.this, AccountActivity.class));
            overridePendingTransition(0, R.anim.zoom_alpha_out);
        } else {
            startActivity(new Intent(LaunchActivity.this, MainActivity.class));
            overridePendingTransition(0, R.anim.zoom_alpha_out);
        }
        // Finishing takes the launch screen off the back stack, so back from the next screen does
        // not return here.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.launch_layout;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setStatusBarColor(Color.parseColor("#ffffff"));
        shimmerAnimator = new Shimmer();
        // A repeat count of 0 plays a single 800 ms sweep, which ends before the 900 ms delay in
        // showSplash fires.
        shimmerAnimator.setRepeatCount(0);
        shimmerAnimator.setDuration(800L);
    }

    @Override
    protected void initParams() {
        // Injects presenter; this must happen before loadData calls presenter.checkUpdate.
        DaggerLaunchActivityComponent.builder().launchActivityHolder(new LaunchActivityHolder(this)).build().inject(this);
    }

    @Override
    protected void loadData() {
        presenter.checkUpdate();
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Status "1" is a forced update; any other value, null included, takes the optional branch,
     * where newVersion must not be null.
     */
    public void showUpdateDialog(String info, final String updateStatus, final String url, String newVersion) {
        if ("1".equals(updateStatus)) {//强制更新
            // No second button text or listener is passed, so update is the only button.
            updateDialog = DialogUtils.showAlertDialog(this, getString(R.string.find_new_version), info, getString(R.string.update), null, new DialogUtils.OnDialogClickListener() {
                @Override
                public void onClick(View v) {
                    openUpdateUrl(url);
                    LaunchActivity.this.finish();
                    // The process ends right after the update page is requested.
                    System.exit(0);
                }
            }, null);

            // Cancelable, but every dismissal reaches the listener below and exits the app, so the
            // forced update cannot be skipped.
            updateDialog.setCancelable(true);
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LaunchActivity.this.finish();
                    System.exit(0);
                }
            });
        } else {
            // The prompt is skipped only when this same version was stored before and the counter
            // has already reached 2.
            if (newVersion.equals(SpUtils.getString("newVersion", "")) && SpUtils.getInt("updateDialogShowCout", 0) == 2)//最多显示2次弹窗
            {
                showSplash();
            } else {
                // Counter trace for a new version: the first launch stores it and moves 0 to 1,
                // the second moves 1 to 2, and the third matches the test above and skips the
                // dialog. If the counter is already 2 from an earlier version, the new one is set
                // to 2 again and prompted once.
                SpUtils.put("newVersion", newVersion);
                if (SpUtils.getInt("updateDialogShowCout", 0) == 0) {
                    SpUtils.put("updateDialogShowCout", 1);
                } else {
                    SpUtils.put("updateDialogShowCout", 2);
                }

                updateDialog = DialogUtils.showAlertDialog(this, getString(R.string.find_new_version), info, getString(R.string.update), getString(R.string.update_next_time), new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The next screen starts and this one finishes before the update page
                        // opens, so coming back from the store lands past the launch screen.
                        gotoNextPage();
                        openUpdateUrl(url);
                    }
                }, new DialogUtils.OnDialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        showSplash();
                        // Setting 2 after choosing later suppresses the prompt on the next launch
                        // with the same version.
                        SpUtils.put("updateDialogShowCout", 2);
                    }
                });
            }
        }

    }

    /**
     * The 900 ms delay (300 * 3) lets the shimmer finish before handler moves on.
     */
    public void showSplash() {
        shimmerAnimator.start(shimmer_tv);
        handler.sendEmptyMessageDelayed(0, 300 * 3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the statistics service can
        // time this screen.
        StatService.onPageStart(this, "启动页");
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "启动页");

    }
}
