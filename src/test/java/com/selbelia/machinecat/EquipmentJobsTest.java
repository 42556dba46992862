/*
 * Drives the equipment tab of the main screen under Robolectric and checks what it loads and
 * shows, using the machines returned by TestSupport's server. Every test first calls openTab,
 * which fills the shared fields main, tab and network, and then reaches each state page's fragment
 * through the ViewPager adapter. The assertions read the fragment's equipments list for data and
 * the RecyclerView rows for rendering. The helpers move the paused main looper clock with idle and
 * wait on loading through the fragment's private loading flag.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.selbelia.machinecat.activity.WebAcitivity;
import com.selbelia.machinecat.entity.Equipment;
import com.selbelia.machinecat.fragment.EquipmentChildFragment;
import com.selbelia.machinecat.fragment.EquipmentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The equipment tab (main tab 1) and its four machine lists, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentJobsTest extends TestSupport {
    /**
     * ARGB colours compared with the state titles' getCurrentTextColor: DARK for the title of the
     * current page, GREY for the other three.
     */
    private static final int GREY = 0xff999999, DARK = 0xff222222;
    /**
     * The order matches the pager's page indices, so TITLES[i] is the label of child(i) and the
     * value of the "type" extra for that page.
     */
    private static final int[] TITLES = {R.string.all, R.string.breakdown, R.string.maintain, R.string.loss_contact};

    private MainActivity main;
    private EquipmentFragment tab;
    private NetworkInfo network;

    /** Logs phone in, starts the app's main screen and taps its second tab. */
    private void openTab(String phone, boolean online) {
        TestSupport.logIn(phone);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Kept before going offline so the offline test can put the same connection back for its
        // retry.
        network = connectivity().getActiveNetworkInfo();
        // A null active network is set before the tab click below, so the tab is opened with no
        // connection.
        if (!online) shadowOf(connectivity()).setActiveNetworkInfo(null);
        ((ViewGroup) main.findViewById(R.id.mainTabBar)).getChildAt(1).performClick();
        // The tab fragment is found by the tag equal to the equipment string, not by id.
        tab = (EquipmentFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.equipment));
    }

    private ConnectivityManager connectivity() {
        return (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private EquipmentChildFragment child(int i) {
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        return (EquipmentChildFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The machine list (the refresh header holds another view with the same id). */
    private static RecyclerView list(EquipmentChildFragment f) {
        ViewGroup refresh = f.getView().findViewById(R.id.refresh);
        // The RecyclerView is taken as the last child of the refresh layout because findViewById
        // would return the header's view with the same id first.
        return (RecyclerView) refresh.getChildAt(refresh.getChildCount() - 1);
    }

    private static View row(EquipmentChildFragment f, int position) {
        // Scrolling first makes sure the row has a bound view holder. Without it,
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, and the
        // call below would throw.
        list(f).scrollToPosition(position);
        // A short idle lets the scroll and layout pass run on the main looper before the holder is
        // looked up.
        idle(10);
        return list(f).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<String> names(EquipmentChildFragment f) {
        List<String> names = new ArrayList<>();
        // Reads the data behind the adapter rather than the rows on screen, so rows scrolled off
        // are counted too.
        for (Equipment.DataBean e : f.equipments) names.add(e.getNickName());
        return names;
    }

    private TextView title(int i) {
        return viewWithText(main.getWindow().getDecorView(), main.getString(TITLES[i]));
    }

    private static TextView viewWithText(View v, String text) {
        // isShown also needs every ancestor visible, so titles on hidden pages and hidden error
        // views do not match. The search is depth-first and returns the first match, or null when
        // none is found.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = viewWithText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Scrolls the list to its end, which asks for the next page, and waits until the reply is shown. */
    private static void scrollToEnd(EquipmentChildFragment f) throws Exception {
        // loading is private, so it is read by reflection. A rename of that field in
        // EquipmentChildFragment breaks this helper at run time, not at compile time.
        Field loading = EquipmentChildFragment.class.getDeclaredField("loading");
        loading.setAccessible(true);
        // A 100000 px scroll reaches the end of any list in these tests.
        list(f).scrollBy(0, 100000);
        // The flag must already be set right after the scroll, so the load has to start inside the
        // scroll handling itself.
        assertTrue((Boolean) loading.get(f));
        TestSupport.waitFor(() -> {
            try {
                return !(Boolean) loading.get(f);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper clock forward and runs the delayed tasks that fall
        // due. For example, idle(5000) lets the count banner hide itself.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean loadingShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog in these tests is the loading dialog, so true means a load is still
        // running with its dialog open.
        return d != null && d.isShowing();
    }

    @Test
    public void openTabLoadsAllMachinesAndShowsTheCountBanner() {
        openTab("13800000001", true);
        assertEquals(main.getString(R.string.equipment), text(tab.getView(), R.id.title_name));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.backBtn).getVisibility());
        for (int i = 0; i < 4; i++) assertNotNull(title(i));
        assertTrue(loadingShown());
        EquipmentChildFragment all = child(0);
        TestSupport.waitFor(() -> all.equipments.size() > 0);
        assertFalse(loadingShown());
        // Page 0 holds all six machines of this account, in the order the server returns them.
        assertEquals(Arrays.asList("1号挖机", "2号挖机", "吊车A", "泵车01", "压路机", "装载机"), names(all));

        View first = row(all, 0);
        assertEquals("1号挖机", text(first, R.id.titleTv));
        assertEquals(main.getString(R.string.work_total_time, "1520小时"), text(first, R.id.totalTimeTv));
        // Row 0 shows the working icon and the maintain flag only. Row 3 shows the lost-contact
        // and breakdown flags together, so one row can carry more than one state.
        assertTrue(shown(first, R.id.workIv));
        assertFalse(shown(first, R.id.lossTv));
        assertFalse(shown(first, R.id.breakTv));
        assertTrue(shown(first, R.id.maintainTv));
        View lost = row(all, 3);
        assertEquals("泵车01", text(lost, R.id.titleTv));
        assertFalse(shown(lost, R.id.workIv));
        assertTrue(shown(lost, R.id.lossTv));
        assertTrue(shown(lost, R.id.breakTv));
        assertFalse(shown(lost, R.id.maintainTv));
        ImageView icon = row(all, 0).findViewById(R.id.deviceImg);
        // getCurrent unwraps the drawable Glide sets while loading, so the wait ends only once the
        // decoded image has replaced the placeholder.
        TestSupport.waitFor(() -> icon.getDrawable().getCurrent() instanceof GlideBitmapDrawable);   // the asset, not the placeholder

        TextView banner = tab.getView().findViewById(R.id.deviceCountTv);
        TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // The banner's count matches the six machines loaded. Five seconds of looper time later it
        // is gone.
        assertEquals(main.getString(R.string.total_count, "6"), banner.getText().toString());
        idle(5000);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void switchTabLoadsThatStateOnceAndMovesTheIndicator() {
        openTab("13800000001", true);
        TestSupport.waitFor(() -> child(0).equipments.size() > 0);
        idle(10);
        assertEquals(DARK, title(0).getCurrentTextColor());
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("2号挖机", "泵车01", "压路机"), Arrays.asList("1号挖机"), Arrays.asList("泵车01", "装载机"));
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        for (int t = 1; t <= 3; t++) {
            EquipmentChildFragment f = child(t);
            // Pages not visited yet hold no machines, which shows each state is loaded only when
            // its page is first shown.
            assertEquals(0, f.equipments.size());
            if (t == 1) title(1).performClick(); else pager.setCurrentItem(t);   // a tap, then swipes
            // 400 ms covers the pager's page change and the indicator update before colours and
            // the current item are checked.
            idle(400);
            assertEquals(t, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) assertEquals(i == t ? DARK : GREY, title(i).getCurrentTextColor());
            // Page 1 holds three machines, page 2 one and page 3 two. Each set is a subset of page
            // 0's six, in the same order.
            TestSupport.waitFor(() -> f.equipments.size() > 0);
            assertEquals(expected.get(t - 1), names(f));
        }

        // a tab that already holds its list is not loaded again
        title(1).performClick();
        idle(400);
        assertFalse(loadingShown());
        // Going back to page 1 shows no loading dialog and keeps its three machines, so a page
        // that already holds data is not fetched again.
        assertEquals(3, child(1).equipments.size());
    }

    @Test
    public void pullRefreshesPage1AndScrollingToTheEndAppendsTheNextPage() throws Exception {
        openTab("13800000003", true);
        EquipmentChildFragment all = child(0);
        // For this account the first page holds 10 machines. The scroll appends the next page's 2,
        // which gives 12.
        TestSupport.waitFor(() -> all.equipments.size() == 10);
        scrollToEnd(all);
        assertEquals(12, all.equipments.size());

        list(all).scrollToPosition(0);
        idle(100);
        // A pull refresh shows no loading dialog. The list goes back to 10 because page 1 replaces
        // the list rather than adding to it.
        pullDown(all.getView().findViewById(R.id.refresh));
        assertFalse(loadingShown());
        TestSupport.waitFor(() -> all.equipments.size() == 10);

        // past the last page nothing is appended, and the list stays
        scrollToEnd(all);
        // The first scroll brings the list back to 12. The second asks for a page past the end,
        // which adds nothing, and the list stays visible, unlike the empty state for an empty
        // first page.
        scrollToEnd(all);
        assertEquals(12, all.equipments.size());
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.refresh).getVisibility());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyState() {
        openTab("13800000003", true);
        TestSupport.waitFor(() -> child(0).equipments.size() > 0);
        ((ViewPager) tab.getView().findViewById(R.id.viewPager)).setCurrentItem(3);
        EquipmentChildFragment lost = child(3);
        // The empty state hides the refresh layout and shows the empty-data text instead.
        TestSupport.waitFor(() -> lost.getView().findViewById(R.id.refresh).getVisibility() == View.GONE);
        assertEquals(0, lost.equipments.size());
        assertNotNull(viewWithText(lost.getView(), "暂无数据"));
    }

    @Test
    public void offlineShowsTheNetworkErrorAndRetryLoadsPage1() {
        openTab("13800000001", false);
        EquipmentChildFragment all = child(0);
        idle(100);
        assertFalse(loadingShown());
        TextView error = viewWithText(all.getView(), main.getString(R.string.no_network_open_network));
        assertNotNull(error);
        // Offline, page 0 shows the network error text with no loading dialog and keeps the
        // refresh layout hidden.
        assertEquals(View.GONE, all.getView().findViewById(R.id.refresh).getVisibility());

        shadowOf(connectivity()).setActiveNetworkInfo(network);
        ((View) error.getParent()).performClick();
        assertTrue(loadingShown());
        // The retry loads page 1 again: six machines, the list shown and the error text gone.
        TestSupport.waitFor(() -> all.equipments.size() == 6);
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.refresh).getVisibility());
        assertNull(viewWithText(all.getView(), main.getString(R.string.no_network_open_network)));
    }

    @Test
    public void tapMachineOpensItsDetailAndARenameUpdatesThatTabsRow() {
        openTab("13800000001", true);
        TestSupport.waitFor(() -> child(0).equipments.size() > 0);
        title(1).performClick();
        EquipmentChildFragment breakdown = child(1);
        TestSupport.waitFor(() -> breakdown.equipments.size() > 0);

        // Row 1 of the breakdown page is the machine numbered SY004.
        row(breakdown, 1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        Intent detail = started.intent;
        assertEquals(WebAcitivity.class.getName(), detail.getComponent().getClassName());
        // The fragment's request code is taken from the low 16 bits, because the support
        // FragmentActivity puts the fragment's index into the high bits.
        assertEquals(22, started.requestCode & 0xffff);
        String url = detail.getStringExtra("url");
        assertTrue(url, url.startsWith("https://portal.example/webECC/machineCat/skip.html?"));
        // The detail URL ends with the machine number, product type and page type as query
        // parameters.
        assertTrue(url, url.endsWith("&eqNo=SY004&prodType=3&pageType=sbxq"));
        assertEquals("SY004", detail.getStringExtra("eqNo"));
        // type is the page index and position the row index. The result below sends both back so
        // the tab knows which page's row to rename.
        assertEquals(1, detail.getIntExtra("type", -1));
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(main.getString(R.string.equipment_detail), detail.getStringExtra("title"));

        shadowOf(main).receiveResult(detail, 22,
                new Intent().putExtra("deviceName", "成都泵车").putExtra("type", 1).putExtra("position", 1));
        assertEquals("成都泵车", text(row(breakdown, 1), R.id.titleTv));
        // Only the breakdown page's row shows the new name; row 1 on page 0 keeps its old one.
        assertEquals("2号挖机", text(row(child(0), 1), R.id.titleTv));
    }
}
