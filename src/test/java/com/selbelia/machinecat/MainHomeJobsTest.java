/*
 * Robolectric tests drive MainActivity and its HomeFragment against a local HTTP server, and
 * compare the screens with data read from TestSupport.server(). Each test logs in a user by phone
 * number. start() builds the activity and finds the home fragment by its tab title. open() also
 * waits until the share button shows, which marks a loaded score. The view, text and click helpers
 * read and tap views inside the home fragment, and click returns the activity the tap started.
 * Some tests pass their own HttpServer to withServer, built with answering or left empty, to check
 * the failure and fallback screens.
 */
package com.selbelia.machinecat;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.selbelia.machinecat.activity.AccountActivity;
import com.selbelia.machinecat.activity.DistributionActivity;
import com.selbelia.machinecat.activity.MessageDetailActivity;
import com.selbelia.machinecat.activity.ScoreDetailActivity;
import com.selbelia.machinecat.activity.WebAcitivity;
import com.selbelia.machinecat.fragment.HomeFragment;
import com.selbelia.machinecat.util.DateUtils;
import com.selbelia.machinecat.view.Dashboard;
import com.selbelia.machinecat.view.PullToRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and the home tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeJobsTest extends TestSupport {
    /**
     * Login name for most tests. The comments below give this user 6 machines and a score of 55,
     * and the score page URL must carry it as loginName.
     */
    private static final String USER = "13800000001";
    private ActivityController<MainActivity> screen;
    private MainActivity main;
    private HomeFragment home;

    /**
     * Runs before every test, so each activity starts with a session. Tests for other users call
     * TestSupport.logIn again before start().
     */
    @Before
    public void logIn() {
        TestSupport.logIn(USER);
    }

    /** Opens the main screen as the login does. */
    private void start() {
        // setup() takes the activity through create, start and resume, so the tab bar and its
        // fragments exist before the lookup below.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        // The tag is the home_page string. If that title changes, the lookup returns null and
        // every view() call fails.
        home = (HomeFragment) main.mNavigateTabBar.findFragmentByTag(main.getString(R.string.home_page));
    }

    /** Opens the main screen and waits until the home tab has its score. */
    private void open() {
        start();
        // A visible share button stands for a loaded score. For a user with no machines it stays
        // GONE, so those tests call start() and wait on other views.
        waitWithClock(() -> view(R.id.shareBtn).getVisibility() == View.VISIBLE);
    }

    /** Like TestSupport.waitFor, but lets the clock run too, for the dashboard's timed sweeps. */
    private static void waitWithClock(BooleanSupplier done) {
        // The deadline uses real nanoTime because the main looper's clock only moves when this
        // loop advances it.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) fail("timed out waiting");
            // Each round moves the paused main looper on by 100 ms, so delayed posts such as the
            // dial's sweep frames run. It then sleeps 10 ms of real time so replies from other
            // threads can arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt is wrapped in an unchecked exception, so the helper and its
                // callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The unchecked cast lets callers assign the result to the type they expect. A wrong type
        // fails with ClassCastException where it is assigned.
        return (T) home.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent click(int id) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click only after a looper turn
        view(id).performClick();
        // Takes the next queued start of the activity, or null if the tap started nothing. Taking
        // it removes it, so each click sees only its own start.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Counts server messages whose hasRead is exactly the string "0", so a message without that
     * field is not counted.
     */
    private static int unread() {
        int n = 0;
        for (Map<String, Object> m : TestSupport.server().messages(USER)) if ("0".equals(m.get("hasRead"))) n++;
        return n;
    }

    private View tab(int i) {
        // The tab bar is itself the ViewGroup of tab buttons, in the order of the titles array
        // below: home, equipment, coupon, mine.
        return ((ViewGroup) main.mNavigateTabBar).getChildAt(i);
    }

    /** The badge dot beside the mine tab's icon. */
    private View mineDot() {
        // The path is mine tab, then its first child, then that child's second child. It depends
        // on the tab item's layout order.
        return ((ViewGroup) ((ViewGroup) tab(3)).getChildAt(0)).getChildAt(1);
    }

    @Test
    public void tabsShowOneFragmentAtATimeAndTheMineTabHasADot() {
        open();
        String[] titles = {main.getString(R.string.home_page), main.getString(R.string.equipment),
                main.getString(R.string.coupon), main.getString(R.string.mine)};
        // Tabs are visited 1, 2, 3 and then 0, so every click changes the tab and the loop ends
        // back on home.
        for (int i : new int[]{1, 2, 3, 0}) {
            tab(i).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.getCurrentTab());
            for (int j = 0; j < 4; j++) {
                // A tab whose fragment was never added is skipped. Each added fragment must be
                // visible only when it is the current tab.
                if (main.mNavigateTabBar.findFragmentByTag(titles[j]) == null) continue;
                assertEquals(i == j, main.mNavigateTabBar.findFragmentByTag(titles[j]).isVisible());
            }
        }
        // The main screen's badge must equal the server's unread count, and the mine tab's dot
        // shows because that count is not zero.
        assertEquals(unread(), main.badgeCount);
        assertEquals(View.VISIBLE, mineDot().getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        start();
        // The same event is sent twice without moving the clock, so the second press falls inside
        // the two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows the press-again toast and leaves the activity running.
        assertFalse(TestSupport.exits(() -> main.dispatchKeyEvent(back)));
        assertEquals(main.getString(R.string.pass_again_exti), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(TestSupport.exits(() -> main.dispatchKeyEvent(back)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void resultOfLogOutFinishesAndExits() {
        start();
        // Request code 0 with result code -1 (Activity.RESULT_OK) and no data intent. This must
        // finish the activity and take the exit path.
        assertTrue(TestSupport.exits(() -> main.onActivityResult(0, -1, null)));
        assertTrue(main.isFinishing());
    }

    @Test
    public void offlineShowsTheFailureStateAndAsksForANetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network before start(), the home tab's first load fails straight away
        // instead of sending requests.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        // The failure face shows, the tip strip stays hidden and a toast asks the user to turn on
        // a network.
        assertEquals(View.VISIBLE, view(R.id.cryFaceIv).getVisibility());
        assertEquals(View.GONE, view(R.id.noticeLayout).getVisibility());
        assertEquals(main.getString(R.string.no_network_open_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsOverviewScoreTipsAndMessageCount() {
        open();
        ViewGroup overview = view(R.id.operationOverview);
        // The overview holds four cells. The first is the machine count, with the unit 台 after the
        // number 6.
        assertEquals(4, overview.getChildCount());
        assertEquals("设备总数", ((TextView) overview.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("6台", ((TextView) overview.getChildAt(0).findViewById(R.id.content)).getText().toString());
        // 6 machines, 3 with faults, 1 due for upkeep, 2 offline: 100 - 30 - 5 - 10
        assertEquals("55", text(R.id.scoreTv));
        // The expected ranking uses the same float division and int cast: 49 over 55, times the
        // score of 55.
        assertEquals(String.format(main.getString(R.string.ranking_value), (int) (49f / 55f * 55f)), text(R.id.rankingTv));
        // Four working machines and three breakdowns. The three matches the faults in the score
        // comment above.
        assertEquals(String.format(main.getString(R.string.work_count), "4"), text(R.id.workCount));
        assertEquals(String.format(main.getString(R.string.breakdown_num), "3"), text(R.id.breakdownCount));
        assertEquals(View.VISIBLE, view(R.id.workCount).getVisibility());

        List<String> tips = new ArrayList<>();
        for (Map<String, Object> m : TestSupport.server().messages(USER)) {
            // Tips come only from msgType "1" messages, at most five, in server order. Each is the
            // nickname in double quotes followed by the content.
            if ("1".equals(m.get("msgType")) && tips.size() < 5) tips.add("\"" + m.get("nickName") + "\"" + m.get("msgContent"));
        }
        // The whole notice list is compared, so both the order and the cap of five matter.
        assertEquals(tips, ((MarqueeView) view(R.id.noticeTv)).getNotices());
        assertEquals(View.VISIBLE, view(R.id.noticeLayout).getVisibility());
        assertEquals(unread(), main.badgeCount);
    }

    @Test
    public void pullToRefreshReloadsOverviewScoreAndTips() {
        open();
        PullToRefreshLayout refresh = view(R.id.refresh_widget);
        // All events share one timestamp and only y changes. The drag runs from 50 down to 550 in
        // 100 px steps, 500 px in total.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 150; y <= 550; y += 100) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 550, 0));
        // The share button hides during the reload and shows again once the score is back. Waiting
        // for both proves a reload ran, not just the old state.
        waitWithClock(() -> view(R.id.shareBtn).getVisibility() == View.GONE);
        waitWithClock(() -> view(R.id.shareBtn).getVisibility() == View.VISIBLE);
        assertFalse(refresh.isRefreshing());
        assertEquals("55", text(R.id.scoreTv));
        assertEquals(4, ((ViewGroup) view(R.id.operationOverview)).getChildCount());
        // After the reload the tip strip again holds the capped five tips.
        assertEquals(5, ((MarqueeView) view(R.id.noticeTv)).getNotices().size());
    }

    @Test
    public void leavingWhileTheDialSweepsStopsItsLoop() {
        // start() rather than open(), because the dial must still be sweeping when the checks run.
        start();
        Dashboard dial = view(R.id.dashBoard);
        // every reply is in, while the dial still sweeps before settling on the score
        TestSupport.waitFor(() -> ((ViewGroup) view(R.id.operationOverview)).getChildCount() == 4
                && text(R.id.workCount).equals(String.format(main.getString(R.string.work_count), "4"))
                && ((MarqueeView) view(R.id.noticeTv)).getNotices().size() == 5 && main.badgeCount == unread());
        // A pending message 0 on the dial's loopHandler means its sweep loop is still posting
        // frames.
        assertTrue(dial.loopHandler.hasMessages(0));
        // After pause, stop and destroy, no message 0 may remain. Otherwise the loop would keep
        // posting to a destroyed screen.
        screen.pause().stop().destroy();
        assertFalse(dial.loopHandler.hasMessages(0));
    }

    @Test
    public void scoreOpensTheDetailWhichSharesTheScore() throws Exception {
        open();
        // Tapping the score starts ScoreDetailActivity with the score, the rank, a page URL and
        // the detail JSON as extras.
        Intent detail = click(R.id.scoreTv);
        assertEquals(ScoreDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The rank extra is the ranking text with 您 removed.
        String rank = text(R.id.rankingTv).replace("您", "");
        assertEquals("55", detail.getStringExtra("score"));
        assertEquals(rank, detail.getStringExtra("rank"));
        assertTrue(detail.getStringExtra("url").contains("loginName=" + USER));
        // detailParam holds the score reply. Its data carries the score, the fault count 3 and
        // four description entries.
        JSONObject data = new JSONObject(detail.getStringExtra("detailParam")).getJSONObject("data");
        assertEquals("55", data.getString("score"));
        assertEquals("3", data.getString("faultEquipCount"));
        assertEquals(4, data.getJSONArray("descriptions").length());
        // Tapping the dashboard opens the same screen as tapping the score.
        assertEquals(detail.getComponent(), click(R.id.dashBoard).getComponent());

        ScoreDetailActivity activity = Robolectric.buildActivity(ScoreDetailActivity.class, detail).setup().get();
        // The detail screen puts its WebView first in mainLayout and loads the url extra.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.mainLayout)).getChildAt(0);
        assertEquals(detail.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());
        // Progress 100 makes the screen hand detailParam to the page through a javascript: URL
        // that calls irn_rec_call_web.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals("javascript: irn_rec_call_web(" + detail.getStringExtra("detailParam") + ")", shadowOf(page).getLastLoadedUrl());
        // getPhoneInfo returns URL-encoded JSON, so it is decoded as UTF-8 before parsing. It
        // carries Build.MODEL and an OS value of "2".
        JSONObject phone = new JSONObject(URLDecoder.decode(activity.getPhoneInfo(), "UTF-8"));
        assertEquals(Build.MODEL, phone.getString("MODEL"));
        assertEquals("2", phone.getString("OS"));
        // The title bar's right button opens the share popup. The shared text names the score 55
        // and 49 percent.
        activity.findViewById(R.id.right_btn).performClick();
        Platform.ShareParams shared = shareOn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals("我的设备在机械猫上获得了55分,超过了49%的用户", shared.getText());
    }

    @Test
    public void scoreDetailKeepsThePhoneAndTheLocationToItsOwnServer() {
        open();
        Intent detail = click(R.id.scoreTv);
        ScoreDetailActivity activity = Robolectric.buildActivity(ScoreDetailActivity.class, detail).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(R.id.mainLayout)).getChildAt(0);
        // The device id is set after the activity is built. getImei still returns it, so it reads
        // the phone service on each call.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", activity.getImei());
        // The page's location prompt is granted for the score page's own host and refused for
        // another host.
        assertTrue(WebJobsTest.locationGranted(page, "http://maas.example/"));
        assertFalse(WebJobsTest.locationGranted(page, "https://news.example/"));

        // Once a page from another host starts, getImei and getPhoneInfo return empty strings and
        // sendMessage starts no activity.
        shadowOf(page).getWebViewClient().onPageStarted(page, "https://news.example/today", null);
        assertEquals("", activity.getImei());
        assertEquals("", activity.getPhoneInfo());
        activity.sendMessage("hello");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Taps the first share target of the popup and returns what reached ShareSDK. */
    private static Platform.ShareParams shareOn(PopupWindow popup) {
        // The popup must be showing before its first share target is tapped.
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView().findViewById(R.id.shareTargets)).getChildAt(0).performClick();
        // Tapping a target dismisses the popup. The last entry in ShareSDK.shared then holds the
        // params of the newest share.
        TestSupport.waitFor(() -> !popup.isShowing());
        return ShareSDK.shared.get(ShareSDK.shared.size() - 1);
    }

    @Test
    public void shareFromHomeSendsTheScoreAndReenablesTheButton() {
        open();
        view(R.id.shareBtn).performClick();
        // The share button is disabled while the popup is open, so a second tap cannot open
        // another one.
        assertFalse(view(R.id.shareBtn).isEnabled());
        Platform.ShareParams shared = shareOn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertEquals(main.getString(R.string.app_name), shared.getTitle());
        assertEquals("我的设备在机械猫上获得了55分,超过了49%的用户", shared.getText());
        assertEquals("https://www.baidu.com", shared.getUrl());
        // Once the share finishes and the popup closes, the button is enabled again.
        assertTrue(view(R.id.shareBtn).isEnabled());
    }

    @Test
    public void entriesOpenTheirScreens() {
        open();
        // Each row holds the entry's view id, the actionType extra DistributionActivity should
        // get, and the string id of its title.
        Object[][] entries = {{R.id.realTimeConditionsLay, 1, R.string.real_time_working_condition},
                {R.id.equipmentPositionLay, 2, R.string.equipment_location}, {R.id.reportLay, 3, R.string.report}};
        for (Object[] e : entries) {
            Intent intent = click((Integer) e[0]);
            assertEquals(DistributionActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(e[1], intent.getIntExtra("actionType", 0));
            assertEquals(main.getString((Integer) e[2]), intent.getStringExtra("title"));
        }
        // The lease entry opens the web screen with a fixed catalogue URL and the buy_new_machine
        // title. The search button opens AccountActivity.
        Intent lease = click(R.id.leaseLay);
        assertEquals(WebAcitivity.class.getName(), lease.getComponent().getClassName());
        assertEquals("http://m.example/product/category.html", lease.getStringExtra("url"));
        assertEquals(main.getString(R.string.buy_new_machine), lease.getStringExtra("title"));
        assertEquals(AccountActivity.class.getName(), click(R.id.searchBtn).getComponent().getClassName());

        MarqueeView marquee = view(R.id.noticeTv);
        // The marquee's position is the index of the tip on screen.
        int shown = marquee.getPosition();
        // Tips are built from msgType "1" messages in server order, so skipping that many of them
        // finds the message behind the shown tip.
        Map<String, Object> message = TestSupport.server().messages(USER).stream()
                .filter(m -> "1".equals(m.get("msgType"))).skip(shown).findFirst().get();
        // Tapping the tip must start the message detail screen. Its content, title and time come
        // from that message's text, eqNo and formatted byTime.
        marquee.getCurrentView().performClick();
        Intent tip = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals(marquee.getNotices().get(shown), tip.getStringExtra("content"));
        assertEquals(message.get("eqNo"), tip.getStringExtra("title"));
        assertEquals(DateUtils.formatTimestamp((String) message.get("byTime")), tip.getStringExtra("time"));
    }

    @Test
    public void scoreColourFollowsTheBand() {
        // users with scores 55 (3 faults, 1 upkeep, 2 offline of 6), 60 (3 faults, 2 upkeeps of 12) and 100
        Object[][] bands = {{USER, "55", 0xFFFF2D42, R.mipmap.home_top_background_red},
                {"13800000003", "60", 0xFFFF763A, R.mipmap.home_top_background_yellow},
                {"13800000004", "100", 0xFF4680FF, R.mipmap.home_top_background_blue}};
        // Each round logs in the next user and opens a new main screen. The checks read the newest
        // activity and home fragment.
        for (Object[] band : bands) {
            TestSupport.logIn((String) band[0]);
            open();
            // at 100 the share button already shows when an auto-play sweep touches the top, so wait for the dial to settle
            waitWithClock(() -> band[1].equals(text(R.id.scoreTv)));
            // Score 55 is red, 60 is orange-yellow and 100 is blue, both in the status bar and in
            // the top background image.
            assertEquals(band[2], main.getWindow().getStatusBarColor());
            assertEquals(band[3], shadowOf(view(R.id.topLayout).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void noMachinesShowTheFailureFaceNoTipsAndNoDot() {
        // This user has no machines, so the share button never shows and open() would time out.
        TestSupport.logIn("13800000005");
        start();
        // Waits on the failure face instead of the share button.
        waitWithClock(() -> view(R.id.cryFaceIv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.scoreTv).getVisibility());
        assertEquals(View.GONE, view(R.id.shareBtn).getVisibility());
        assertEquals(View.GONE, view(R.id.noticeLayout).getVisibility());
        // No messages gives a badge of 0, and the mine tab's dot is hidden.
        assertEquals(0, main.badgeCount);
        assertEquals(View.GONE, mineDot().getVisibility());
    }

    @Test
    public void aMessageCountWithoutDataLeavesNoDot() throws Exception {
        // answering builds a server whose getAllMsgCount reply has ret 200 and an empty data
        // array.
        withServer(answering("/actions/mcusercenter/getAllMsgCount", "{\"ret\":\"200\",\"msg\":\"\",\"data\":[]}"), () -> {
            start();
            long end = System.currentTimeMillis() + 1000;  // the reply comes after the failures' faces
            // The wait ends only when the failure face shows and at least one second of real time
            // has passed, so the count reply has arrived.
            waitWithClock(() -> view(R.id.cryFaceIv).getVisibility() == View.VISIBLE && System.currentTimeMillis() > end);
        });
        // An empty data array must leave the badge at 0.
        assertEquals(0, main.badgeCount);
    }

    @Test
    public void failedRepliesShowTheFailureFaceAndZeros() throws Exception {
        // a server that answers nothing the app asks for
        withServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0), () -> {
            // With an HttpServer that has no handlers, every request the home tab sends fails.
            start();
            waitWithClock(() -> view(R.id.cryFaceIv).getVisibility() == View.VISIBLE);
        });
        // On failure the score and tips stay hidden and the work count falls back to "0".
        assertEquals(View.GONE, view(R.id.scoreTv).getVisibility());
        assertEquals(View.GONE, view(R.id.noticeLayout).getVisibility());
        assertEquals(String.format(main.getString(R.string.work_count), "0"), text(R.id.workCount));
    }

    @Test
    @Config(qualifiers = "w400dp-h640dp")
    public void sizesFollowTheWholeWidthOfA16To10Screen() {
        // With the qualifier's 400-unit width read as 400 px, the dial is 455 of 750 design units.
        // 400 / 750 × 455 ≈ 242.67, cast down to 242.
        start();
        // 455 of the 750 design units across a 400 px wide screen
        assertEquals((int) (400 / 750.0 * 455), view(R.id.dashBoard).getLayoutParams().width);
    }

    @Test
    public void tipTextTakesNicknameOrProductAndNumber() throws Exception {
        // Five tips, each missing a different mix of nickname, prodTypeName and eqNo, or with an
        // empty nickname.
        HttpServer tips = answering("/actions/mcusercenter/getRollingTips", "{\"ret\":\"200\",\"msg\":\"\",\"data\":["
                    + "{\"byTime\":\"1700000000\",\"eqNo\":\"E1\",\"nickName\":\"挖机A\",\"prodTypeName\":\"挖掘机\",\"msgContent\":\"水温高\"},"
                    + "{\"byTime\":\"1700000000\",\"eqNo\":\"E2\",\"nickName\":\"\",\"prodTypeName\":\"挖掘机\",\"msgContent\":\"水温高\"},"
                    + "{\"byTime\":\"1700000000\",\"eqNo\":\"E3\",\"msgContent\":\"水温高\"},"
                    + "{\"byTime\":\"1700000000\",\"prodTypeName\":\"泵车\",\"msgContent\":\"油压低\"},"
                    + "{\"byTime\":\"1700000000\",\"msgContent\":\"电压低\"}]}");
        // The home tab fetches the tips from this server. The wait ends once any tip reaches the
        // marquee.
        withServer(tips, () -> {
            start();
            waitWithClock(() -> ((MarqueeView) view(R.id.noticeTv)).getNotices().size() > 0);
        });
        // A non-empty nickname is quoted before the content. An empty nickname gives product type,
        // eqNo, then content. eqNo alone gives eqNo, a comma, then content. Product type alone
        // comes straight before the content. With none of them, only the content shows.
        assertEquals(Arrays.asList("\"挖机A\"水温高", "挖掘机E2水温高", "E3,水温高", "泵车油压低", "电压低"),
                ((MarqueeView) view(R.id.noticeTv)).getNotices());
    }
}
