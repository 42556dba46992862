/*
 * Robolectric tests for MessageActivity and its three MessageChildFragment tabs (all, fault alarm,
 * maintenance reminder), the message detail screen and the push broadcasts. Expected lists come
 * from TestSupport.server().messages(USER), filtered by msgType through serverList. They are
 * compared with each fragment's messages field and with its rows. Helpers reach a tab's fragment
 * through the pager adapter and its list inside the refresh layout. row() scrolls a position into
 * place and idles the looper before taking its view holder. Replies and layout arrive after the
 * calls that start them, so many steps use TestSupport.waitFor or idle before asserting.
 */
package com.selbelia.machinecat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selbelia.machinecat.activity.AccountActivity;
import com.selbelia.machinecat.activity.MessageActivity;
import com.selbelia.machinecat.activity.MessageDetailActivity;
import com.selbelia.machinecat.fragment.MessageChildFragment;
import com.selbelia.machinecat.util.DateUtils;
import com.selbelia.machinecat.util.SpUtils;
import com.selbelia.machinecat.view.ItemRemoveRecycleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message centre, message detail and push, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends TestSupport {
    /**
     * Login name for most tests. Its server data hold more than 20 messages, with both levels and
     * both read states.
     */
    private static final String USER = "13800000001";
    /**
     * GREY marks read message titles and unselected tab titles. DARK marks unread titles and the
     * selected tab.
     */
    private static final int GREY = 0xff999999, DARK = 0xff222222;

    @Before
    public void logIn() {
        // Runs before every test. The empty-list test switches to another user and back.
        TestSupport.logIn(USER);
    }

    /**
     * Builds the expected list for a tab type in server order.
     */
    private static List<Map<String, Object>> serverList(String type) {
        List<Map<String, Object>> all = TestSupport.server().messages(USER);
        // Type "0" is the all tab and keeps every message. Any other type keeps only messages
        // whose msgType equals it.
        if (!"0".equals(type)) all.removeIf(m -> !type.equals(m.get("msgType")));
        return all;
    }

    private static MessageActivity open() {
        // The screen is opened with an empty intent, as from the main screen's message entry.
        return Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
    }

    private static MessageChildFragment tab(MessageActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Takes the fragment for tab position i from the pager's FragmentPagerAdapter.
        return (MessageChildFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The tab's message list (the refresh header holds another view with the same id). */
    private static RecyclerView list(MessageChildFragment f) {
        ViewGroup refresh = f.getView().findViewById(R.id.refresh);
        // Checks the refresh layout's children in order and returns the first
        // ItemRemoveRecycleView. A plain id lookup could return the header's view with the same
        // id.
        for (int i = 0; ; i++)
            if (refresh.getChildAt(i) instanceof ItemRemoveRecycleView) return (RecyclerView) refresh.getChildAt(i);
    }

    private static ItemRemoveRecycleView.ItemViewHolder row(MessageChildFragment f, int position) {
        // Scrolling first and idling the looper lays out and binds the row.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        list(f).scrollToPosition(position);
        idle(0);
        return (ItemRemoveRecycleView.ItemViewHolder) list(f).findViewHolderForAdapterPosition(position);
    }

    private static TextView viewWithText(View v, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches too. The
        // search is depth-first and returns the first match, or null.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within the next ms milliseconds. With 0 it runs only
        // tasks that are already due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void openMessageCentreShowsAllMessagesPage1() {
        MessageActivity a = open();
        MessageChildFragment all = tab(a, 0);
        // The first page has loaded once the all tab holds any message.
        TestSupport.waitFor(() -> all.messages.size() > 0);
        assertEquals(a.getString(R.string.msg_center), ((TextView) a.findViewById(R.id.title_name)).getText().toString());
        for (int s : new int[]{R.string.all, R.string.fault_alarm, R.string.maintenance_reminder})
            assertNotNull(viewWithText(a.getWindow().getDecorView(), a.getString(s)));
        // The loading dialog is the newest dialog, a ProgressDialog, and it must be dismissed once
        // the page is in.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof android.app.ProgressDialog);
        assertFalse(loading.isShowing());

        List<Map<String, Object>> expected = serverList("0");
        // The first page is capped at 20 messages.
        assertEquals(Math.min(20, expected.size()), all.messages.size());
        for (int i = 0; i < 5; i++) {  // the newest five hold both levels and both read states
            Map<String, Object> m = expected.get(i);
            ItemRemoveRecycleView.ItemViewHolder vh = row(all, i);
            assertEquals(m.get("eqNo"), vh.titleTv.getText().toString());
            assertEquals(m.get("msgContent"), vh.contentTv.getText().toString());
            assertEquals(DateUtils.formatTimestamp((String) m.get("byTime")), vh.timeTv.getText().toString());
            // Read titles are grey and unread ones dark. Level "1" uses the grave_msg icon and
            // other levels the ordinary one.
            assertEquals("1".equals(m.get("hasRead")) ? GREY : DARK, vh.titleTv.getCurrentTextColor());
            assertEquals("1".equals(m.get("msgLevel")) ? R.mipmap.grave_msg : R.mipmap.ordinary_msg,
                    shadowOf(vh.levelView.getBackground()).getCreatedFromResId());
        }
    }

    /** The one child of the tab's PageStateManager that is visible: the refresh layout (content) or a state. */
    private static View shown(MessageChildFragment f) {
        ViewGroup pageManager = f.getView().findViewById(R.id.pageManager);
        View visible = null;
        for (int i = 0; i < pageManager.getChildCount(); i++)
            if (pageManager.getChildAt(i).getVisibility() == View.VISIBLE) {
                // At most one state view may be visible at a time. A second visible child fails
                // here.
                assertNull(visible);
                visible = pageManager.getChildAt(i);
            }
        return visible;
    }

    @Test
    public void offlineShowsNetworkErrorAndRetryLoads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so the retry can bring it back.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MessageActivity a = open();
        MessageChildFragment all = tab(a, 0);
        // Idling lets the failed load swap in the error view.
        idle(100);
        View error = shown(all);
        // The visible state view carries the no-network text, and no message was loaded.
        assertNotNull(viewWithText(error, a.getString(R.string.no_network_open_network)));
        assertEquals(0, all.messages.size());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, tapping the error view loads again and the refresh layout takes
        // its place.
        error.performClick();
        TestSupport.waitFor(() -> all.messages.size() > 0);
        assertEquals(R.id.refresh, shown(all).getId());
    }

    @Test
    public void emptyListShowsTheEmptyStateButAnEmptyLaterPageKeepsTheList() {
        TestSupport.logIn("13800000005");  // has no messages
        MessageActivity a = open();
        MessageChildFragment all = tab(a, 0);
        TestSupport.waitFor(() -> shown(all).getId() != R.id.refresh);
        // User 13800000005 has no messages, so the empty state's text shows instead of the list.
        assertEquals("暂无数据", ((TextView) shown(all)).getText().toString());

        // After switching back to the main user, loadPage asks for the all type's page 1 again and
        // the list comes back.
        TestSupport.logIn(USER);
        a.loadPage("0", 1);
        TestSupport.waitFor(() -> all.messages.size() > 0);
        assertEquals(R.id.refresh, shown(all).getId());
        // An empty reply for page 2 keeps the list on screen. Only an empty first page shows the
        // empty state.
        all.showMessages(2, new java.util.ArrayList<>());
        assertEquals(R.id.refresh, shown(all).getId());
    }

    @Test
    public void switchTabLoadsThatTypeOnceAndMovesTheIndicator() {
        MessageActivity a = open();
        TestSupport.waitFor(() -> tab(a, 0).messages.size() > 0);
        for (int t = 1; t <= 2; t++) {
            MessageChildFragment f = tab(a, t);
            // Tabs 1 and 2 hold nothing until they are selected.
            assertEquals(0, f.messages.size());
            TextView title = viewWithText(a.getWindow().getDecorView(), a.getString(t == 1 ? R.string.fault_alarm : R.string.maintenance_reminder));
            title.performClick();
            // 500 ms lets the pager's scroll and the tab title colours settle.
            idle(500);
            assertEquals(t, ((ViewPager) a.findViewById(R.id.viewPager)).getCurrentItem());
            // The chosen tab's title turns dark and the all title turns grey.
            assertEquals(DARK, title.getCurrentTextColor());
            assertEquals(GREY, viewWithText(a.getWindow().getDecorView(), a.getString(R.string.all)).getCurrentTextColor());
            TestSupport.waitFor(() -> f.messages.size() > 0);
            String type = String.valueOf(t);
            // The tab's first page holds up to 20 messages, all of its own type.
            assertEquals(Math.min(20, serverList(type).size()), f.messages.size());
            for (com.selbelia.machinecat.entity.Message.DataBean m : f.messages)
                assertEquals(type, m.getMsgType());
        }
    }

    @Test
    public void eachReplyGoesToTheTabOfItsOwnRequest() {
        MessageActivity a = open();
        TestSupport.waitFor(() -> tab(a, 0).messages.size() > 0);
        // Types 2 and 1 are requested back to back. Each reply must fill the tab of its own
        // request, not the tab that asked last.
        a.loadPage("2", 1);
        a.loadPage("1", 1);
        TestSupport.waitFor(() -> tab(a, 1).messages.size() > 0 && tab(a, 2).messages.size() > 0);
        assertEquals(serverList("1").get(0).get("id"), tab(a, 1).messages.get(0).getId());
        assertEquals(serverList("2").get(0).get("id"), tab(a, 2).messages.get(0).getId());
        // The all tab keeps its own first message.
        assertEquals(serverList("0").get(0).get("id"), tab(a, 0).messages.get(0).getId());
    }

    @Test
    public void afterRotationEachShownTabLoadsItsOwnType() {
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup();
        TestSupport.waitFor(() -> tab(controller.get(), 0).messages.size() > 0);
        // recreate() builds a new activity, and the pager's fragments are restored from the
        // fragment manager.
        controller.recreate();
        MessageActivity a = controller.get();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the restored maintenance tab.
        MessageChildFragment maintenance = (MessageChildFragment) a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");  // the tab the pager shows
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Selecting position 2 must load the maintenance type into the restored fragment.
        TestSupport.waitFor(() -> maintenance.messages.size() > 0);

        // pull to refresh asks for the tab's own type again
        View refresh = maintenance.getView().findViewById(R.id.refresh);
        // pullDown drags the refresh layout down. The list moves down during the refresh and
        // returns to 0 when it ends.
        pullDown(refresh);
        assertTrue(list(maintenance).getTranslationY() > 0);
        TestSupport.waitFor(() -> list(maintenance).getTranslationY() == 0);
        // Every message after the refresh must still be of type "2".
        for (com.selbelia.machinecat.entity.Message.DataBean m : maintenance.messages)
            assertEquals("2", m.getMsgType());
    }

    @Test
    public void scrollToEndLoadsNextPageAndPullRefreshesPage1() {
        MessageActivity a = open();
        MessageChildFragment all = tab(a, 0);
        TestSupport.waitFor(() -> all.messages.size() > 0);
        // More than 20 messages means the full list needs more than one page.
        int total = serverList("0").size();
        assertTrue(total > 20);
        // Scrolling far past the end loads the remaining pages until the list matches the server's
        // total, down to its last id.
        list(all).scrollBy(0, 100000);
        TestSupport.waitFor(() -> all.messages.size() == total);
        assertEquals(serverList("0").get(total - 1).get("id"), all.messages.get(total - 1).getId());

        View refresh = all.getView().findViewById(R.id.refresh);
        // The list goes back to its first row before the pull.
        list(all).scrollToPosition(0);
        idle(100);
        pullDown(refresh);
        // The refresh replaces the list with page 1 only, 20 messages.
        TestSupport.waitFor(() -> all.messages.size() == 20);
    }

    @Test
    public void closingTheScreenAfterAShortPullStopsTheHeaderStrip() {
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup();
        MessageChildFragment all = tab(screen.get(), 0);
        TestSupport.waitFor(() -> all.messages.size() > 0);
        ViewGroup refresh = all.getView().findViewById(R.id.refresh);
        // touch sends one motion event. This pull moves 70 px.
        touch(refresh, MotionEvent.ACTION_DOWN, 100, 10);
        touch(refresh, MotionEvent.ACTION_MOVE, 100, 40);
        touch(refresh, MotionEvent.ACTION_MOVE, 100, 80);  // opens the header less than its height: no refresh
        touch(refresh, MotionEvent.ACTION_UP, 100, 80);
        // The header's horizontal strip is the first child of the refresh layout's first child.
        RecyclerView strip = ((ViewGroup) refresh.getChildAt(0)).getChildAt(0).findViewById(R.id.recyclerview);
        idle(100);
        assertTrue(strip.computeHorizontalScrollOffset() > 0);  // the header's strip runs on after the pull
        // The strip's offset is read after teardown and again 100 ms later. Equal values mean it
        // stopped scrolling.
        screen.pause().stop().destroy();
        idle(100);
        int offset = strip.computeHorizontalScrollOffset();
        idle(100);
        assertEquals(offset, strip.computeHorizontalScrollOffset());
    }

    @Test
    public void openMessageMarksItReadAndShowsTheDetail() {
        MessageActivity a = open();
        MessageChildFragment all = tab(a, 0);
        TestSupport.waitFor(() -> all.messages.size() > 0);
        int i = 0;
        while ("1".equals(all.messages.get(i).getHasRead())) i++;
        final int pos = i;
        String id = all.messages.get(pos).getId();
        ItemRemoveRecycleView.ItemViewHolder vh = row(all, pos);
        assertEquals(DARK, vh.titleTv.getCurrentTextColor());
        // The server's unread count before the tap. It must drop by exactly one.
        int unread = unreadCount();

        vh.itemLayout.performClick();
        // Idling lets the row rebind with the read colour.
        idle(10);
        assertEquals(GREY, row(all, pos).titleTv.getCurrentTextColor());
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        TestSupport.waitFor(() -> unreadCount() == unread - 1);
        // The server marks that message's hasRead as "1".
        assertEquals("1", serverList("0").stream().filter(m -> id.equals(m.get("id"))).findFirst().get().get("hasRead"));

        // The detail screen shows the eqNo as the title, the content and the formatted byTime from
        // the intent it was started with.
        MessageDetailActivity d = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals(a.getString(R.string.msg_detail), ((TextView) d.findViewById(R.id.title_name)).getText().toString());
        assertEquals(all.messages.get(pos).getEqNo(), ((TextView) d.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(all.messages.get(pos).getMsgContent(), ((TextView) d.findViewById(R.id.contentTv)).getText().toString());
        assertEquals(DateUtils.formatTimestamp(all.messages.get(pos).getByTime()), ((TextView) d.findViewById(R.id.timeTv)).getText().toString());
    }

    /**
     * Counts messages whose hasRead is not "1", so a message without the field counts as unread.
     */
    private static int unreadCount() {
        int n = 0;
        for (Map<String, Object> m : TestSupport.server().messages(USER)) if (!"1".equals(m.get("hasRead"))) n++;
        return n;
    }

    @Test
    public void slideAndDeleteRemovesTheMessageForGood() {
        MessageActivity a = open();
        MessageChildFragment all = tab(a, 0);
        TestSupport.waitFor(() -> all.messages.size() > 0);
        // Uses the second row.
        String id = all.messages.get(1).getId();
        int before = all.messages.size();
        ItemRemoveRecycleView.ItemViewHolder vh = row(all, 1);
        RecyclerView rv = list(all);
        // The swipe runs along the middle of the row. It starts 10 px from the right edge and
        // moves left in 10 px steps to half the list's width.
        float y = vh.itemView.getTop() + vh.itemView.getHeight() / 2f;
        int w = rv.getWidth();
        touch(rv, MotionEvent.ACTION_DOWN, w - 10, y);
        for (int x = w - 20; x >= w / 2; x -= 10) touch(rv, MotionEvent.ACTION_MOVE, x, y);
        touch(rv, MotionEvent.ACTION_UP, w / 2, y);
        assertTrue(vh.deleteBtn.getWidth() > 0);
        // After the swipe the item is shifted left by the delete button's width, within half a
        // pixel, so the button shows.
        assertEquals(-vh.deleteBtn.getWidth(), vh.itemLayout.getTranslationX(), 0.5f);

        vh.deleteBtn.performClick();
        // Deleting removes the message from the local list at once. The server copy goes after the
        // request completes.
        assertEquals(before - 1, all.messages.size());
        assertFalse(all.messages.stream().anyMatch(m -> id.equals(m.getId())));
        TestSupport.waitFor(() -> serverList("0").stream().noneMatch(m -> id.equals(m.get("id"))));
        // Reloading page 1 proves the message is gone from the server, not just hidden on screen.
        a.loadPage("0", 1);
        TestSupport.waitFor(() -> all.messages.size() == Math.min(20, serverList("0").size()));
        assertFalse(all.messages.stream().anyMatch(m -> id.equals(m.getId())));
    }

    @Test
    public void expiredSessionShowsTheFailureToast() {
        // A stale ticket makes the message request fail as an expired session.
        SpUtils.put("ticket", "stale");
        MessageActivity a = open();
        TestSupport.waitFor(() -> a.getString(R.string.get_message_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, tab(a, 0).messages.size());
        // Besides the failure toast and the empty list, the screen starts AccountActivity.
        assertEquals(AccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushRegistrationStoresAndUploadsTheId() {
        // The push registration broadcast carries the new id.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID)
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-8"));
        idle(10);
        // The id is stored under jpushId and then sent to the server for this user.
        assertEquals("reg-8", SpUtils.getString("jpushId", ""));
        TestSupport.waitFor(() -> "reg-8".equals(TestSupport.server().jgId(USER)));
    }

    @Test
    public void pushNotificationOpenedStartsMainWithItsExtras() {
        // Opening a notification starts MainActivity with the same extras JSON.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"eqNo\":\"ZL001\"}"));
        idle(10);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("{\"eqNo\":\"ZL001\"}", main.getStringExtra(JPushInterface.EXTRA_EXTRA));
        // The flags must be exactly NEW_TASK and CLEAR_TOP, needed to start an activity from
        // outside an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
    }

    @Test
    public void otherPushActionsAreOnlyLogged() {
        // A custom message and a connection change start nothing. They only write JPush-tagged log
        // lines.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_MESSAGE, "hello"));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_CONNECTION_CHANGE)
                .putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true));
        idle(10);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        String log = ShadowLog.getLogsForTag("JPush").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        // The joined log must hold the message text and the connection change line.
        assertTrue(log, log.contains("hello") && log.contains("connected state change to true"));
    }
}
