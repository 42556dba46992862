/*
 * Robolectric tests cover WebAcitivity, the coupon tab's WebView on MainActivity, and WebFragment.
 * They check the URL and title each one loads, the bridge actions, link handling, back-key history
 * and results, and which page origins get the phone data and the location. Every test logs in
 * first. Web screens are built either from the intent the equipment list starts for its first row
 * or from one that open builds with url, title, eqNo, type and position extras. Effects are read
 * back through shadows: next pops the next intent an activity started, so a null afterwards means
 * nothing else was started.
 */
package com.selbelia.machinecat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.selbelia.machinecat.activity.TrailActivity;
import com.selbelia.machinecat.activity.WebAcitivity;
import com.selbelia.machinecat.adapter.EquipmentAdapter;
import com.selbelia.machinecat.fragment.CouponFragment;
import com.selbelia.machinecat.fragment.WebFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboWebSettings;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web page screen with its JavaScript bridge, and the coupon (shop) tab. The WebView loads nothing
 * here, so the page's side is played by calling the bridge object and the WebViewClient as the page would. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends TestSupport {
    /**
     * A device-detail page (pageType=sbxq) on the portal host, whose origin is the one the tests
     * expect to get phone data and location.
     */
    private static final String PAGE = "https://portal.example/webECC/machineCat/skip.html?eqNo=SY001&pageType=sbxq";
    /**
     * Set by the helpers that build the main screen and used by tab and by the coupon tests' back
     * presses.
     */
    private MainActivity main;

    @Before
    public void logIn() {
        TestSupport.logIn("13800000001");
    }

    private View tab(int i) {
        // Tabs are the tab bar's direct children in order; the tests use 1 as the equipment tab
        // and 2 as the coupon tab.
        return ((ViewGroup) main.mNavigateTabBar).getChildAt(i);
    }

    /** Opens a machine's detail page as the equipment list does when its first row is tapped. */
    private WebAcitivity openFromEquipmentRow() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(1).performClick();
        View equipment = main.mNavigateTabBar.findFragmentByTag(main.getString(R.string.equipment)).getView();
        // RecyclerView creates its rows only during layout, so each poll measures and lays out the
        // fragment's view at a fixed 720×1280 before checking that a row exists.
        TestSupport.waitFor(() -> {
            equipment.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            equipment.layout(0, 0, 720, 1280);
            return equipmentList(equipment) != null && equipmentList(equipment).getChildCount() > 0;
        });
        // Row 0 starts the detail page for a result, and that intent builds the WebAcitivity, so
        // its extras (type 0 and position 0 in the rename test) come from the list.
        equipmentList(equipment).getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(WebAcitivity.class, intent).setup().get();
    }

    private static RecyclerView equipmentList(View view) {
        // Only a RecyclerView backed by EquipmentAdapter counts, so other lists in the tree are
        // passed over.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof EquipmentAdapter) {
            return (RecyclerView) view;
        }
        // The instanceof check in the loop condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = equipmentList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static WebAcitivity open(String url, String title) {
        // Position 3 is what the rename-then-back-key test expects back in the result.
        Intent intent = new Intent().putExtra("url", url).putExtra("title", title).putExtra("eqNo", "SY001")
                .putExtra("type", 0).putExtra("position", 3);
        return Robolectric.buildActivity(WebAcitivity.class, intent).setup().get();
    }

    /** Opens the main screen on its coupon (shop) tab and returns the tab's WebView. */
    private WebView openCouponTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(2).performClick();
        TestSupport.waitFor(() -> true);
        CouponFragment coupon = (CouponFragment) main.mNavigateTabBar.findFragmentByTag(main.getString(R.string.coupon));
        // The WebView is taken as the first child of R.id.mainLayout, as webView does for the
        // activity.
        return (WebView) ((ViewGroup) coupon.getView().findViewById(R.id.mainLayout)).getChildAt(0);
    }

    private static WebView webView(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(R.id.mainLayout)).getChildAt(0);
    }

    private static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each call sees the next one and gives null
        // once none remain.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void pressBack(Activity activity) {
        // Calls onKeyDown directly with a back key-down event, so the activity's own back handling
        // chooses between page history and leaving.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** What the page's WebChromeClient answers when a page of origin asks for the location. */
    static boolean locationGranted(WebView view, String origin) {
        // A one-element array lets the lambda record the answer; it stays false unless the client
        // calls back before this method returns, so a deferred or absent answer reads as refused.
        boolean[] allowed = new boolean[1];
        GeolocationPermissions.Callback callback = (o, allow, retain) -> allowed[0] = allow;
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt(origin, callback);
        return allowed[0];
    }

    @Test
    public void leaseTileOpensThePageWithItsTitle() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The lease tile starts the web screen, and building it from that intent checks the URL
        // and title it was given.
        main.findViewById(R.id.leaseLay).performClick();
        WebAcitivity web = Robolectric.buildActivity(WebAcitivity.class, next(main)).setup().get();
        assertEquals("http://m.example/product/category.html", shadowOf(webView(web)).getLastLoadedUrl());
        assertEquals(web.getString(R.string.buy_new_machine),
                ((TextView) web.findViewById(R.id.title_name)).getText().toString());
        assertEquals(View.GONE, web.findViewById(R.id.right_btn).getVisibility());
        // The activity itself is registered as the page's jsObj interface, which is why the tests
        // call bridge methods on it directly.
        assertSame(web, shadowOf(webView(web)).getJavascriptInterface("jsObj"));
        assertTrue(webView(web).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void equipmentDetailOffersTheTrajectory() {
        WebAcitivity web = openFromEquipmentRow();
        assertTrue(shadowOf(webView(web)).getLastLoadedUrl().contains("pageType=sbxq"));
        // A detail page shows the right button as the trajectory button, and clicking it opens
        // TrailActivity with the machine's eqNo.
        Button trail = (Button) web.findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, trail.getVisibility());
        assertEquals(web.getString(R.string.device_trajectory), trail.getText().toString());
        trail.performClick();
        Intent intent = next(web);
        assertEquals(TrailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SY001", intent.getStringExtra("eqNo"));
    }

    @Test
    public void linksDialOrViewOrStayInThePage() {
        WebAcitivity web = open(PAGE, "");
        WebView view = webView(web);
        // tel: links go to the dialer with ACTION_DIAL, and mailto: and geo: links go out with
        // ACTION_VIEW; returning true means the WebView does not load them itself.
        String[][] links = {{"tel:4008008000", Intent.ACTION_DIAL}, {"mailto:a@example.com", Intent.ACTION_VIEW},
                {"geo:28.2,112.9", Intent.ACTION_VIEW}};
        for (String[] link : links) {
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link[0]));
            Intent intent = next(web);
            assertEquals(link[1], intent.getAction());
            assertEquals(link[0], intent.getDataString());
        }
        // An https link returns false, so the WebView loads it in place and nothing is started.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://portal.example/b"));
        assertNull(next(web));
    }

    @Test
    public void pageClosesItselfOrOpensANewPage() {
        WebAcitivity web = open(PAGE, "");
        // The bridge takes a JSON string in which actionname picks the action and data holds its
        // arguments; newweb opens a new web screen on data.actionName and keeps this one open.
        web.irn_rec_call_native("{\"actionname\":\"newweb\",\"data\":{\"actionName\":\"https://portal.example/n\"}}");
        assertEquals("https://portal.example/n", next(web).getStringExtra("url"));
        assertFalse(web.isFinishing());
        // With closeself 1, the new screen opens and this one finishes.
        web.irn_rec_call_native("{\"actionname\":\"newweb\",\"data\":{\"actionName\":\"https://portal.example/m\",\"closeself\":1}}");
        assertEquals(WebAcitivity.class.getName(), next(web).getComponent().getClassName());
        assertTrue(web.isFinishing());

        WebAcitivity other = open(PAGE, "");
        // closeview finishes the screen and needs no data.
        other.irn_rec_call_native("{\"actionname\":\"closeview\"}");
        assertTrue(other.isFinishing());
    }

    @Test
    public void renameInThePageComesBackAsResult22() {
        WebAcitivity web = openFromEquipmentRow();
        web.irn_rec_call_native("{\"actionname\":\"setdevicename\",\"data\":{\"deviceName\":\"新挖机\"}}");
        // After setdevicename, leaving by the title bar's back button returns result code 22 with
        // deviceName and the opening intent's type and position, both 0 for row 0.
        web.findViewById(R.id.backBtn).performClick();
        ShadowActivity shadow = shadowOf(web);
        assertTrue(web.isFinishing());
        assertEquals(22, shadow.getResultCode());
        assertEquals("新挖机", shadow.getResultIntent().getStringExtra("deviceName"));
        assertEquals(0, shadow.getResultIntent().getIntExtra("type", -1));
        assertEquals(0, shadow.getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void backKeyWalksThePageHistoryThenLeavesWithoutResult() {
        WebAcitivity web = open(PAGE, "");
        // Two history entries let the first back press go back one page instead of leaving.
        shadowOf(webView(web)).pushEntryToHistory(PAGE);
        shadowOf(webView(web)).pushEntryToHistory("https://portal.example/second");
        pressBack(web);
        assertFalse(web.isFinishing());
        assertEquals(1, shadowOf(webView(web)).getGoBackInvocations());
        // With no earlier page left, back finishes the screen, and since no rename happened the
        // result stays RESULT_CANCELED.
        pressBack(web);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
    }

    @Test
    public void backKeyAfterRenameReturnsResult22() {
        WebAcitivity web = open(PAGE, "");
        // A rename followed by the back key gives the same result 22 as the back button, carrying
        // position 3 from open.
        web.irn_rec_call_native("{\"actionname\":\"setdevicename\",\"data\":{\"deviceName\":\"吊车B\"}}");
        pressBack(web);
        assertEquals(22, shadowOf(web).getResultCode());
        assertEquals(3, shadowOf(web).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void pageAsksForThePhoneAndSendsMessages() throws Exception {
        WebAcitivity web = open(PAGE, "");
        // getImei returns the TelephonyManager device id set here.
        shadowOf((TelephonyManager) web.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", web.getImei());
        // getPhoneInfo returns URL-encoded JSON with BRAND and MODEL from Build, OS as the string
        // 2, and SOURCE_URL as the loaded page.
        JSONObject info = new JSONObject(URLDecoder.decode(web.getPhoneInfo(), "UTF-8"));
        assertEquals(Build.BRAND, info.getString("BRAND"));
        assertEquals(Build.MODEL, info.getString("MODEL"));
        assertEquals("2", info.getString("OS"));
        assertEquals(PAGE, info.getString("SOURCE_URL"));
        // sendMessage starts an SMS compose intent of type vnd.android-dir/mms-sms with the text
        // in sms_body.
        web.sendMessage("hello");
        Intent sms = next(web);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("hello", sms.getStringExtra("sms_body"));
    }

    @Test
    public void aLinkedPageOfAnotherSiteGetsNeitherThePhoneNorTheLocation() {
        WebAcitivity web = open(PAGE, "");
        WebView view = webView(web);
        shadowOf((TelephonyManager) web.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Location goes only to the portal origin, and another host is refused.
        assertTrue(locationGranted(view, "https://portal.example/"));
        assertFalse(locationGranted(view, "https://news.example/"));

        // Once a page of another host starts, getImei and getPhoneInfo return empty strings, and
        // neither sendMessage nor newweb starts anything, as the single null from next shows.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://news.example/today", null);
        assertEquals("", web.getImei());
        assertEquals("", web.getPhoneInfo());
        web.sendMessage("hello");
        web.irn_rec_call_native("{\"actionname\":\"newweb\",\"data\":{\"actionName\":\"https://news.example/n\"}}");
        assertNull(next(web));

        // Starting a portal page again restores the data, so the check follows the page most
        // recently started, not the first one loaded.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://portal.example/second", null);
        assertEquals("860000000000001", web.getImei());
    }

    @Test
    public void couponTabLoadsTheShopAndBackWalksItsHistoryBeforeTheExit() {
        WebView view = openCouponTab();
        // The coupon tab loads the shop with JavaScript, DOM storage and geolocation turned on.
        assertEquals("https://shop.example/", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        assertTrue(view.getSettings().getDomStorageEnabled());
        assertTrue(((RoboWebSettings) view.getSettings()).getGeolocationEnabled());

        // Shop links stay in the page.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://shop.example/item/1"));
        shadowOf(view).pushEntryToHistory("https://shop.example/");
        shadowOf(view).pushEntryToHistory("https://shop.example/item/1");
        // The first press only goes back in the page history, with no toast; the second, with no
        // history left, shows the press-again toast without exiting; the third leaves.
        assertFalse(TestSupport.exits(() -> pressBack(main)));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(TestSupport.exits(() -> pressBack(main)));
        assertEquals(main.getString(R.string.pass_again_exti), ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.exits(() -> pressBack(main)));
    }

    @Test
    public void couponLinksDialOrView() {
        WebView view = openCouponTab();
        String[][] links = {{"tel:4008008000", Intent.ACTION_DIAL}, {"mailto:a@example.com", Intent.ACTION_VIEW},
                {"geo:28.2,112.9", Intent.ACTION_VIEW}};
        for (String[] link : links) {
            // The coupon tab sends tel:, mailto: and geo: links out as the web screen does, with
            // the intents started from the main activity.
            assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link[0]));
            Intent intent = next(main);
            assertEquals(link[1], intent.getAction());
            assertEquals(link[0], intent.getDataString());
        }
    }

    @Test
    public void couponTabGivesTheLocationOnlyToTheShopAndLoadsNoPlainContent() {
        WebView view = openCouponTab();
        assertTrue(locationGranted(view, "https://shop.example/"));
        assertFalse(locationGranted(view, "https://news.example/"));
        // Mixed content is never allowed, so plain-http resources inside an https page are not
        // loaded.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
    }

    @Test
    public void webFragmentShowsTheShopAndLeavesTheScreenWhenRemoved() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebFragment fragment = new WebFragment();
        // Added by tag without a container and run at once with commitNow, so its view exists for
        // the checks below.
        main.getSupportFragmentManager().beginTransaction().add(fragment, "web").commitNow();
        WebView view = (WebView) ((ViewGroup) fragment.getView().findViewById(R.id.mainLayout)).getChildAt(0);
        assertEquals("https://shop.example/", shadowOf(view).getLastLoadedUrl());
        assertTrue(locationGranted(view, "https://shop.example/"));
        assertFalse(locationGranted(view, "https://news.example/"));
        main.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Removing the fragment leaves the main screen's tab bar in place.
        assertNotNull(main.findViewById(R.id.mainTabBar));
    }
}
