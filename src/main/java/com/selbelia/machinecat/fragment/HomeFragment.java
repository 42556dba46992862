/*
 * Drives the home screen: an animated score dial with a ranking line, an operations overview
 * strip, a scrolling notice bar and shortcut tiles that open other screens. The injected
 * HomePresenter fetches data and calls back into showScoreData, addOverviewItem, clearOverview,
 * setNotices and setBadgeCount, which fill the views and keep score, scoreData and descriptionList
 * for the detail and share screens. Setting the dial target starts its animation. Each value step
 * recolors the header and status bar and recomputes the ranking, and the finish callback picks
 * between the result view and the cry-face failure view. loadData and pull-to-refresh reset the
 * view and start the loads, while a handler reloads the message count on a fixed delay until the
 * fragment is destroyed.
 */
package com.selbelia.machinecat.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobstat.StatService;
import com.selbelia.machinecat.MainActivity;
import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.AccountActivity;
import com.selbelia.machinecat.activity.DistributionActivity;
import com.selbelia.machinecat.activity.MessageDetailActivity;
import com.selbelia.machinecat.activity.ScoreDetailActivity;
import com.selbelia.machinecat.activity.WebAcitivity;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.component.DaggerHomeFragmentComponent;
import com.selbelia.machinecat.e.HomeFragmentHolder;
import com.selbelia.machinecat.presenter.HomePresenter;
import com.selbelia.machinecat.util.NetworkUtils;
import com.selbelia.machinecat.util.ScreenAdapter;
import com.selbelia.machinecat.util.SpUtils;
import com.selbelia.machinecat.util.ToastUtils;
import com.selbelia.machinecat.view.Dashboard;
import com.selbelia.machinecat.view.PullToRefreshLayout;
import com.selbelia.machinecat.view.SharePopupWindow;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements android.os.Handler.Callback, PlatformActionListener {
    @BindView(R.id.scoreTv) TextView scoreTv;
    @BindView(R.id.rankingTv) TextView rankingTv;
    @BindView(R.id.valueStringTv) TextView valueStringTv;
    @BindView(R.id.nameTv) TextView nameTv;
    @BindView(R.id.leaseTv) TextView leaseTv;
    @BindView(R.id.realTimeConditionsTv) TextView realTimeConditionsTv;
    @BindView(R.id.reportTv) TextView reportTv;
    @BindView(R.id.dashBoard) Dashboard dashBoard;

    @BindView(R.id.arrwo) ImageView arrwo;
    @BindView(R.id.noticeTv) MarqueeView noticeTv;
    @BindView(R.id.noticeLayout) RelativeLayout noticeLayout;
    @BindView(R.id.shareBtn) Button shareBtn;
    @BindView(R.id.equipmentLocation) TextView equipmentLocation;
    @BindView(R.id.equipmentPositionIv) ImageView equipmentPositionIv;
    @BindView(R.id.leaseIv) ImageView leaseIv;
    @BindView(R.id.realTimeConditionsIv) ImageView realTimeConditionsIv;
    @BindView(R.id.reportIv) ImageView reportIv;
    @BindView(R.id.equipmentLineIv) ImageView equipmentLineIv;
    @BindView(R.id.noticeIv) ImageView noticeIv;
    @BindView(R.id.separateLine) ImageView separateLine;
    @BindView(R.id.noticeLine) ImageView noticeLine;
    @BindView(R.id.realtimeLineIv) ImageView realtimeLineIv;
    @BindView(R.id.searchBtn) Button searchBtn;
    @BindView(R.id.equipmentPositionLay) RelativeLayout equipmentPositionLay;
    @BindView(R.id.leaseLay) RelativeLayout leaseLay;
    @BindView(R.id.topLayout) RelativeLayout topLayout;
    @BindView(R.id.realTimeConditionsLay) RelativeLayout realTimeConditionsLay;
    @BindView(R.id.reportLay) RelativeLayout reportLay;
    @BindView(R.id.operationOverview) LinearLayout operationOverview;
    @BindView(R.id.workCount) TextView workCount;
    @BindView(R.id.breakdownCount) TextView breakdownCount;
    @BindView(R.id.refresh_widget) public PullToRefreshLayout refreshWidget;
    @BindView(R.id.cryFaceIv) ImageView cryFaceIv;

    private ScreenAdapter screenAdapter;
    /**
     * Ratio of the server rank value to the score, set in showScoreData; the dial listener
     * multiplies each animated value by it so the ranking climbs with the dial and ends on the
     * rank value. Starting at 1 makes the ranking equal the dial before any score arrives.
     */
    private float rankRatio = 1.0f;

    private HashMap<String, String> noticeDetails;
    /**
     * Last score passed to showScoreData; the dial finish listener treats anything below 1 as a
     * failed load.
     */
    private int score = 0;
    /**
     * Holds the score figures under the keys the detail page reads; it stays empty until
     * showScoreData runs, which keeps the detail link inactive.
     */
    private HashMap<String, Object> scoreData = new HashMap<>();
    private HashMap<String, Object> detailParam = new HashMap<>();
    /**
     * One map per overview item, keyed data and description; it is cleared together with the
     * overview views.
     */
    private ArrayList<HashMap<String, String>> descriptionList = new ArrayList<>();

    private SharePopupWindow sharePopup;
    private Typeface typeface;
    private String scoreDetailUrl = "";
    /**
     * Color of the current score band, shared by the refresh header and the status bar; it starts
     * as the red used below 60.
     */
    private int headerColor = Color.parseColor("#FF2D42");

    /**
     * 600000 ms, so the message count is refreshed every ten minutes.
     */
    private int refreshIntervalMillis = 600000;
    private static final int REFRESH_DATA = 0;

    // Periodically reloads the message count
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_DATA:
                    dataLoader.loadMessageCount();
                    // Removing every queued REFRESH_DATA before posting again leaves exactly one
                    // pending, even if repeated loadData calls posted several.
                    handler.removeMessages(REFRESH_DATA);
                    handler.sendEmptyMessageDelayed(REFRESH_DATA, refreshIntervalMillis);
                    break;
            }
        }
    };
    /**
     * Injected by the Dagger component in initData; every load goes through it, so nothing may use
     * it before injection.
     */
    HomePresenter dataLoader;
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_layout;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Injection has to come first, since the refresh and load paths all call dataLoader.
        DaggerHomeFragmentComponent.builder().homeFragmentHolder(new HomeFragmentHolder(this)).build().inject(this);
        // Reads assets through mainActivity, which initParams sets, so initParams must have run
        // before this.
        typeface = Typeface.createFromAsset(mainActivity.getAssets(), "fonts/helveticaneue.ttf");
        refreshWidget.setHeaderBackground(headerColor);
        screenAdapter = ProApplication.getInstance().getAppHelper();
        // All sizes and margins here go through the shared screen adapter, the same one
        // addOverviewItem uses for its cells.
        screenAdapter.setViewSize(searchBtn, 40.0, 38.0);
        screenAdapter.setViewSize(dashBoard, 455.0, 455.0);
        screenAdapter.setViewSize(noticeIv, 60.0, 54.0);
        screenAdapter.setViewSizeAndMargin(separateLine, 690.0, 1.0, 30, 0, 30, 0);
        screenAdapter.setViewSizeAndMargin(noticeLine, 690.0, 1.0, 30, 30, 30, 0);
        screenAdapter.setViewSize(equipmentLineIv, 1.0, 130.0);
        screenAdapter.setViewSize(realtimeLineIv, 1.0, 130.0);
        screenAdapter.setSquareSize(equipmentPositionIv, 80.0);
        screenAdapter.setSquareSize(leaseIv, 80.0);
        screenAdapter.setSquareSize(realTimeConditionsIv, 80.0);
        screenAdapter.setSquareSize(reportIv, 80.0);

        scoreTv.setTypeface(typeface);
        dashBoard.setOnValueChangeListener(new Dashboard.OnValueChangeListener() {
            @Override
            public void onValueChanged(float value) {
                scoreTv.setText(String.valueOf((int) value));
                // Bands use the truncated value: 59.9 becomes 59 and stays red, 60 to 80 is yellow
                // and 81 to 100 is blue; above 100 the background and color stay as they were.
                if ((int) value < 60) {
                    topLayout.setBackgroundResource(R.mipmap.home_top_background_red);
                    headerColor = Color.parseColor("#FF2D42");
                } else if ((int) value <= 80) {
                    topLayout.setBackgroundResource(R.mipmap.home_top_background_yellow);
                    headerColor = Color.parseColor("#FF763A");
                } else if ((int) value <= 100) {
                    topLayout.setBackgroundResource(R.mipmap.home_top_background_blue);
                    headerColor = Color.parseColor("#4680FF");
                }

                // The refresh header is recolored on every step so it matches the band behind it.
                refreshWidget.setHeaderBackground(headerColor);

                // The status bar follows the band only while tab 0 is current; other tabs keep
                // their own color.
                if (mainActivity.getCurrentTab() == 0) {
                    mainActivity.setStatusBarColor(headerColor);
                }

                // Example: score 80 with rank 90 gives a ratio of 1.125, so at dial value 40 the
                // text shows 45 and at 80 it shows 90; any product above 100 is shown as 100.
                if ((int) (rankRatio * value) <= 100) {
                    rankingTv.setText(String.format(ProApplication.getInstance().getString(R.string.ranking_value), (int) (rankRatio * value)));
                } else {
                    rankingTv.setText(String.format(ProApplication.getInstance().getString(R.string.ranking_value), 100));
                }
            }
        });

        dashBoard.setOnValueChangeFinishListener(new Dashboard.OnValueChangeFinishListener() {
            @Override
            public void onFinish() {
                // Runs once the dial reaches its target; a score of 0 shows the cry face in place
                // of the numbers and leaves the content masked.
                if (score >= 1) {
                    shareBtn.setVisibility(View.VISIBLE);
                    showFailureState(false);
                    setContentEnabled(true);
                } else {
                    showFailureState(true);
                }
            }
        });
    }

    /**
     * Masks or unmasks the results by disabling scoreTv and the dial and hiding the two counts;
     * unmasking slides both counts in with one shared animation.
     */
    private void setContentEnabled(boolean status) {
        scoreTv.setEnabled(status);
        dashBoard.setEnabled(status);
        if (status) {
            workCount.setVisibility(View.VISIBLE);
            breakdownCount.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.push_bottom_in);
            breakdownCount.startAnimation(animation);
            workCount.startAnimation(animation);
        } else {
            workCount.setVisibility(View.GONE);
            breakdownCount.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the score, ranking and label for the cry face, and false restores them; only
     * visibility changes, the texts are kept.
     */
    private void showFailureState(boolean isShow) {
        if (isShow) {
            cryFaceIv.setVisibility(View.VISIBLE);
            scoreTv.setVisibility(View.GONE);
            rankingTv.setVisibility(View.GONE);
            valueStringTv.setVisibility(View.GONE);
        } else {
            cryFaceIv.setVisibility(View.GONE);
            scoreTv.setVisibility(View.VISIBLE);
            rankingTv.setVisibility(View.VISIBLE);
            valueStringTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.searchBtn, R.id.shareBtn, R.id.equipmentPositionLay, R.id.leaseLay, R.id.realTimeConditionsLay, R.id.reportLay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.searchBtn:
                startActivity(new Intent(mainActivity, AccountActivity.class));
                break;
            case R.id.shareBtn:
                // Logs the click, then disables the button so a second tap cannot open another
                // popup until the dismiss listener below enables it again.
                StatService.onEvent(mainActivity, "shareClick", "pass", 1);
                shareBtn.setEnabled(false);
                ShareSDK.initSDK(mainActivity);

                sharePopup = new SharePopupWindow(mainActivity);
                sharePopup.setPlatformActionListener(this);
                // The share text joins a fixed prefix, the current score text and the ranking text
                // with 您 stripped; the image is a screenshot of the activity taken at this moment.
                sharePopup.setShareContent(getString(R.string.app_name), "我的设备在机械猫上获得了" + scoreTv.getText().toString() + "分," + rankingTv.getText().toString().replace("您", ""), "https://www.baidu.com", ScoreDetailActivity.captureScreenshot(mainActivity));
                sharePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                sharePopup.initShareView();

                // Anchored at the bottom center of the activity's main container.
                sharePopup.showAtLocation((View) mainActivity.findViewById(R.id.main_container), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        shareBtn.setEnabled(true);
                    }
                });

                break;
            case R.id.equipmentPositionLay:
                // The three distribution tiles open the same activity and differ only in
                // actionType (2 here, 1 for conditions, 3 for report) and title.
                Intent intent = new Intent(mainActivity, DistributionActivity.class);
                intent.putExtra("actionType", 2);
                intent.putExtra("title", getString(R.string.equipment_location));
                startActivity(intent);
                break;
            case R.id.leaseLay:
                // Opens the web activity with a fixed product URL and a title.
                Intent webIntent = new Intent(activity, WebAcitivity.class);
                webIntent.putExtra("url", "http://m.example/product/category.html");
                webIntent.putExtra("title", getString(R.string.buy_new_machine));
                startActivity(webIntent);
                break;
            case R.id.realTimeConditionsLay:
                Intent conditionIntent = new Intent(mainActivity, DistributionActivity.class);
                conditionIntent.putExtra("actionType", 1);
                conditionIntent.putExtra("title", getString(R.string.real_time_working_condition));
                startActivity(conditionIntent);
                break;
            case R.id.reportLay:
                Intent reportIntent = new Intent(mainActivity, DistributionActivity.class);
                reportIntent.putExtra("actionType", 3);
                reportIntent.putExtra("title", getString(R.string.report));
                startActivity(reportIntent);
                break;
        }
    }

    /**
     * Called with a loaded score: stores the figures under the keys the detail page reads, ends
     * any pull refresh and starts the dial toward the score, which drives the listeners set in
     * initData.
     */
    public void showScoreData(int score, String workingConditions, String breakdownTimes, int rankValue, String totalNumber) {
        this.score = score;
        scoreData.put("score", score);
        scoreData.put("faultEquipCount", breakdownTimes);
        scoreData.put("totalEquipCount", totalNumber);
        scoreData.put("rankPercent", String.valueOf(rankValue));
        scoreData.put("onlineCount", workingConditions);
        if (refreshWidget.isRefreshing()) {
            refreshWidget.setRefreshing(false);
        }
        dashBoard.setTargetValue(score);
        workCount.setText(String.format(getString(R.string.work_count), workingConditions));
        breakdownCount.setText(String.format(getString(R.string.breakdown_num), breakdownTimes));

        // Example: score 80 and rank 90 give 1.125. With score and rank both 0 the division is
        // 0/0, whose string form is NaN, so the ratio falls back to 1.
        rankRatio = (float) rankValue / (float) score;
        if ("NaN".equals(String.valueOf(rankRatio))) {
            rankRatio = 1;
        }
    }

    /**
     * Set in initParams; the host must be a MainActivity, or the cast there throws
     * ClassCastException.
     */
    public MainActivity mainActivity;

    public void setBadgeCount(int count) {
        mainActivity.setBadgeCount(count);
    }

    /**
     * Appends one overview cell and records its title and content for the detail JSON; isLast
     * hides the cell's right divider, meant for the final cell.
     */
    public void addOverviewItem(String title, String content, Boolean isLast) {
        if (refreshWidget.isRefreshing()) {
            refreshWidget.setRefreshing(false);
        }

        HashMap<String, String> obj = new HashMap<>();
        obj.put("data", content);
        obj.put("description", title);
        descriptionList.add(obj);
        final View convertView = mainActivity.getLayoutInflater().inflate(R.layout.home_layout_overview_item, null);
        TextView titleTv = (TextView) convertView.findViewById(R.id.title);
        TextView contentTv = (TextView) convertView.findViewById(R.id.content);
        ImageView rightLineIv = (ImageView) convertView.findViewById(R.id.rightLineIv);
        screenAdapter.setViewSize(rightLineIv, 1.0, 130.0);
        if (isLast) {
            rightLineIv.setVisibility(View.GONE);
        }
        titleTv.setText(title);
        contentTv.setText(content);
        operationOverview.addView(convertView);
        // The cell is inflated with no parent, so it has layout params only after addView gives it
        // the LinearLayout defaults; reading them before addView would give null.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) convertView.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = screenAdapter.scaleHeight(185.0);
        layoutParams.weight = 1;
        layoutParams.setMargins(5, 5, 5, 5);
    }

    @Override
    protected void initListeners(Bundle mSavedInstanceState) {

    }

    @Override
    protected void initViews() {
        // Pull to refresh resets the dial, counts and texts to zero and masked, then reloads
        // conditions, score and tips; the message count is left to the handler.
        refreshWidget.setOnRefreshListener(new PullToRefreshLayout.SimpleOnRefreshListener() {
            @Override
            public void onRefresh() {
                showFailureState(false);
                setContentEnabled(false);
                dashBoard.restart();
                shareBtn.setVisibility(View.GONE);
                // Writing 0 here also makes onHiddenChanged load again if the tab is shown before
                // a score arrives.
                scoreTv.setText("0");
                rankingTv.setText(String.format(HomeFragment.this.getString(R.string.ranking_value), 0));
                dataLoader.loadWorkingCondition();
                dataLoader.loadScore();
                dataLoader.loadRollingTips();
            }

            @Override
            public void onRefreshComplete() {
            }
        });
        refreshWidget.setFinishRefreshToPauseDuration(800);
        noticeTv.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                StatService.onEvent(mainActivity, "tipsClick", "pass", 1);
                Intent intent = new Intent(mainActivity, MessageDetailActivity.class);
                // Uses the marquee's current position, not the position argument; the notice text
                // is the key, and its title and time are stored in the details map under the key
                // plus Title and the key plus Time.
                String key = (String) noticeTv.getNotices().get(noticeTv.getPosition());
                intent.putExtra("title", noticeDetails.get(key + "Title"));
                intent.putExtra("content", key);
                intent.putExtra("time", noticeDetails.get(key + "Time"));
                startActivity(intent);
            }
        });
        scoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Score text and dial both open the detail page, and only after showScoreData and
                // at least one overview item have filled the data.
                if (scoreData.size() > 0 && descriptionList.size() > 0) {
                    StatService.onEvent(mainActivity, "scoreDetailClick", "pass", 1);
                    Intent intent = new Intent(mainActivity, ScoreDetailActivity.class);
                    intent.putExtra("url", scoreDetailUrl);
                    // Descriptions are attached on each click so the latest list goes out; the
                    // JSON then has the form
                    // {"data":{"score":85,...,"descriptions":[{"data":...,"description":...}]}}.
                    scoreData.put("descriptions", descriptionList);
                    detailParam.put("data", scoreData);
                    intent.putExtra("detailParam", new JSONObject(detailParam).toString());
                    intent.putExtra("score", scoreTv.getText().toString());
                    intent.putExtra("rank", rankingTv.getText().toString().replace("您", ""));
                    startActivity(intent);
                }
            }
        });
        dashBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (scoreData.size() > 0 && descriptionList.size() > 0) {
                    StatService.onEvent(mainActivity, "scoreDetailClick", "pass", 1);
                    Intent intent = new Intent(mainActivity, ScoreDetailActivity.class);
                    intent.putExtra("url", scoreDetailUrl);
                    // Same payload as the score text click, so both entry points send identical
                    // data.
                    scoreData.put("descriptions", descriptionList);
                    detailParam.put("data", scoreData);
                    intent.putExtra("detailParam", new JSONObject(detailParam).toString());
                    intent.putExtra("score", scoreTv.getText().toString());
                    intent.putExtra("rank", rankingTv.getText().toString().replace("您", ""));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Empties the overview views and the list behind them together, keeping the two in step before
     * a new set of items is added.
     */
    public void clearOverview() {
        operationOverview.removeAllViews();
        descriptionList.clear();
    }

    /**
     * Keeps the details map that notice clicks look up; a null list hides the notice bar,
     * otherwise the marquee starts over with the new list.
     */
    public void setNotices(ArrayList<String> notices, HashMap<String, String> details) {
        noticeDetails = details;
        if (refreshWidget.isRefreshing()) {
            refreshWidget.setRefreshing(false);
        }
        if (notices != null) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeTv.startWithList(notices);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initParams() {
        mainActivity = (MainActivity) getActivity();
        // Builds the score detail URL from the loginName and ticket saved in shared preferences,
        // each empty when absent; they are read once here, so later changes to them are not seen.
        scoreDetailUrl = "http://maas.example/webECC/machineCat/common/scoredetail.html?loginName=" + SpUtils.getString("loginName", "") + "&ticket=" + SpUtils.getString("ticket", "");
    }

    @Override
    protected void loadData() {
        //设置沉浸式状态栏颜色
        mainActivity.setStatusBarColor(headerColor);
        //内容遮罩
        setContentEnabled(false);
        // Content is masked first; with a network everything loads, without one the failure face
        // shows, the notices hide and a toast appears.
        if (NetworkUtils.isNetworkAvailable(mainActivity)) {
            showFailureState(false);
            dashBoard.restart();
            shareBtn.setVisibility(View.GONE);
            dataLoader.loadWorkingCondition();
            dataLoader.loadScore();
            dataLoader.loadRollingTips();
            // Unlike pull to refresh, this path also fetches the message count.
            dataLoader.loadMessageCount();
        } else {
            showFailureState(true);
            noticeLayout.setVisibility(View.GONE);
            ToastUtils.showResLong(R.string.no_network_open_network);
        }
        // Posted whether or not the network was up, so a later tick still reloads the message
        // count.
        handler.sendEmptyMessageDelayed(REFRESH_DATA, refreshIntervalMillis);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {

    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int action) {

    }

    /**
     * Reloads only the message count, outside the ten-minute timer.
     */
    public void reloadData() {
        dataLoader.loadMessageCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending refresh so the handler does not call the loader after the fragment is
        // destroyed.
        handler.removeMessages(REFRESH_DATA);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown, the marquee restarts and the band color returns; when hidden, the marquee
        // stops and the status bar turns black.
        if (!hidden) {
            StatService.onEvent(mainActivity, "homeClick", "pass", 1);
            noticeTv.startFlipping();
            mainActivity.setStatusBarColor(headerColor);
            // 0 is what the reset paths write, so it marks a screen with no loaded score and
            // triggers a fresh load.
            if ("0".equals(scoreTv.getText().toString())) {
                loadData();
            }
        } else {
            noticeTv.stopFlipping();
            mainActivity.setStatusBarColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same page name so the statistics service can pair them.
        StatService.onPageStart(mainActivity, "首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mainActivity, "首页");
    }
}
