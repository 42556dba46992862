/*
 * Tests DistributionActivity, which keeps a machine list fragment and a map fragment in R.id.box
 * and shows one of them according to the actionType it is opened with. Each test logs in a seeded
 * account and opens the screen through open(). It then waits for DistributionListFragment.devices
 * or the AMap markers to fill from server replies. phoneAt sets the GPS fix through
 * LocationManager's shadow, and km() computes with AMapUtils the distance text a row should show.
 * The helpers walk the view tree, because the pull-to-refresh header reuses the list's id. Other
 * tests cover paging, failed and offline loads, permissions, the list/map choice kept in SpUtils,
 * results from the detail page and recreation.
 */
package com.selbelia.machinecat;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.selbelia.machinecat.activity.DistributionActivity;
import com.selbelia.machinecat.activity.WebAcitivity;
import com.selbelia.machinecat.adapter.DevicePositionAdapter;
import com.selbelia.machinecat.fragment.DistributionListFragment;
import com.selbelia.machinecat.util.DateUtils;
import com.selbelia.machinecat.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The machine list and map opened from the home tiles, against the server stand-in and the AMap stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DistributionJobsTest extends TestSupport {
    /**
     * Both location permissions, granted or checked as a pair.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * The phone's position in the distance tests; km() measures from it.
     */
    private static final LatLng HERE = new LatLng(39.908692, 116.397477);

    /**
     * Kept so that tests can recreate the activity, or destroy it and open it again.
     */
    private ActivityController<DistributionActivity> controller;
    private DistributionActivity activity;

    /** Opens the screen as the home tile does: actionType and its title. */
    private void open(int actionType, int title) {
        // In these tests actionType 1 opens on the list with right_btn GONE, 2 opens on the map
        // with right_btn toggling to the list, and 3 is the report list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistributionActivity.class);
        intent.putExtra("actionType", actionType);
        intent.putExtra("title", RuntimeEnvironment.getApplication().getString(title));
        controller = Robolectric.buildActivity(DistributionActivity.class, intent).setup();
        activity = controller.get();
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private DistributionListFragment list() {
        return (DistributionListFragment) fragment("distributionListFragment");
    }

    private AMap map() {
        return ((MapView) fragment("distributionMapFragment").getView().findViewById(R.id.map)).getMap();
    }

    private View row(int position) {
        RecyclerView rv = machineList(list().getView());
        rv.scrollToPosition(position);
        // Scrolls to the row and idles in 20 ms steps, up to 50 times, until its holder is bound;
        // a row still unbound after that makes the next line throw NullPointerException.
        for (int i = 0; i < 50 && rv.findViewHolderForAdapterPosition(position) == null; i++) idle(20);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean loadingShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // True only if some dialog was shown and it is still showing.
        return d != null && d.isShowing();
    }

    /** The phone knows where it is (GPS), and the app may read it when granted. */
    private static void phoneAt(LatLng where, boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider and feeds it one fix stamped with the current time; when
        // granted is false the app may not read the fix until the permission is given.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(where.latitude);
        fix.setLongitude(where.longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** "12.34km": metres / 1000, cut (not rounded) after two decimals. */
    private String km(String lat, String lng) {
        // Float metres divided by 1000 become text, cut after two decimals by substring; for
        // example 1234.567 m gives "1.234567" and then "1.23".
        String s = AMapUtils.calculateLineDistance(HERE, new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))) / 1000 + "";
        return activity.getString(R.string.km, s.substring(0, s.indexOf('.') + 3));
    }

    @Test
    public void machineListShowsRowsRefreshesAndLoadsMore() {
        // This account has six machines, the count the waits below expect.
        TestSupport.logIn("13800000001");
        open(1, R.string.real_time_working_condition);
        assertEquals(activity.getString(R.string.real_time_working_condition), text(activity.getWindow().getDecorView(), R.id.title_name));
        assertEquals(View.GONE, activity.findViewById(R.id.right_btn).getVisibility());
        assertTrue(fragment("distributionMapFragment").isHidden());
        TestSupport.waitFor(() -> list().devices.size() == 6);
        // Page 1 loads under a ProgressDialog, which is closed once the six rows have arrived.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);   // page 1 loads with the loading dialog
        assertFalse(loadingShown());

        View first = row(0);
        assertEquals("1号挖机", text(first, R.id.titleTv));
        assertEquals("湖南省长沙市岳麓区麓谷大道", text(first, R.id.addressTv));
        // In this mode distanceTv shows the normalized update time, a date and a time split by two
        // spaces.
        assertEquals(DateUtils.normalizeDateTime(list().devices.get(0).getGkUpdateTime()), text(first, R.id.distanceTv));
        assertTrue(text(first, R.id.distanceTv).matches("\\d{4}-\\d\\d-\\d\\d  \\d\\d:\\d\\d:\\d\\d"));
        // The sixth machine has no address, so its row shows have_no_address.
        assertEquals(activity.getString(R.string.have_no_address), text(row(5), R.id.addressTv));

        // pull to refresh: page 1 again, without the loading dialog
        View refresh = list().getView().findViewById(R.id.refresh);
        // row(0) first lays the list out before the pull.
        row(0);
        // Renaming the local copy lets the wait see the refreshed page 1 replace it.
        list().devices.get(0).setNickName("旧");
        pullDown(refresh);
        assertFalse(loadingShown());
        TestSupport.waitFor(() -> "1号挖机".equals(list().devices.get(0).getNickName()));
        assertEquals(6, list().devices.size());

        // load more at the end asks for page 2, which is empty here, so the six rows stay
        idle(1000);
        machineList(refresh).scrollBy(0, 100000);
        // activity.page reaching 2 shows that load-more asked for the next page.
        TestSupport.waitFor(() -> activity.page == 2);
        assertEquals(6, list().devices.size());
        assertEquals(View.VISIBLE, refresh.getVisibility());
    }

    @Test
    public void anUnreadableReplyEndsTheRefresh() throws Exception {
        TestSupport.logIn("13800000001");
        open(1, R.string.real_time_working_condition);
        TestSupport.waitFor(() -> list().devices.size() == 6);
        View refresh = list().getView().findViewById(R.id.refresh);
        // The list endpoint answers with HTML instead of data; the pulled list must still spring
        // back from a positive translation to 0.
        withServer(answering("/actions/mcworkcondition/getEquipPositionByUser", "<html>busy</html>"), () -> {
            pullDown(refresh);
            assertTrue(machineList(refresh).getTranslationY() > 0);
            TestSupport.waitFor(() -> machineList(refresh).getTranslationY() == 0);
        });
        // The rows already shown survive the failed refresh.
        assertEquals(6, list().devices.size());
    }

    @Test
    public void offlineShowsTheNetworkErrorAndRetryLoadsPage1() {
        TestSupport.logIn("13800000001");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The active network is saved to restore later; null makes the phone offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(3, R.string.report);
        idle(100);
        assertFalse(loadingShown());
        // findText matches only views on screen, so the network error must be visible.
        TextView error = findText(list().getView(), activity.getString(R.string.no_network_open_network));
        assertNotNull(error);

        shadowOf(cm).setActiveNetworkInfo(network);
        ((View) error.getParent()).performClick();
        assertTrue(loadingShown());
        TestSupport.waitFor(() -> list().devices.size() == 6);
        assertEquals(View.VISIBLE, list().getView().findViewById(R.id.refresh).getVisibility());
    }

    @Test
    public void noMachinesShowsTheEmptyState() {
        // This account has no machines: the refresh view goes GONE and the empty text shows.
        TestSupport.logIn("13800000005");
        open(1, R.string.real_time_working_condition);
        TestSupport.waitFor(() -> list().getView().findViewById(R.id.refresh).getVisibility() == View.GONE);
        assertEquals(0, list().devices.size());
        assertNotNull(findText(list().getView(), "暂无数据"));
    }

    @Test
    public void locationsAskPermissionAndShowDistancesOnAFix() {
        TestSupport.logIn("13800000001");
        // A fix exists but permission is not granted, so opening the map asks with request code 1.
        phoneAt(HERE, false);
        open(2, R.string.equipment_location);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(LOCATION)));
        activity.findViewById(R.id.right_btn).performClick();   // to the list
        TestSupport.waitFor(() -> list().devices.size() == 6);
        // Before permission is given, rows show have_no_distance.
        assertEquals(activity.getString(R.string.have_no_distance), text(row(0), R.id.distanceTv));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // new int[4] is all zeros, and PERMISSION_GRANTED is 0, so four permissions are answered
        // as granted.
        activity.onRequestPermissionsResult(1, asked.requestedPermissions, new int[4]);   // all granted
        assertEquals(activity.getString(R.string.start_location), ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> activity.myLocation != null);
        idle(10);
        String distance = text(row(0), R.id.distanceTv);
        // Rows 0 and 2 must match km() from HERE to their machines, and row 5, with no position,
        // still shows have_no_distance.
        assertEquals(km("28.228200", "112.883500"), distance);
        assertTrue(distance.matches("\\d+\\.\\d\\dkm"));
        assertEquals(km("39.904200", "116.407400"), text(row(2), R.id.distanceTv));
        assertEquals(activity.getString(R.string.have_no_distance), text(row(5), R.id.distanceTv));
    }

    @Test
    public void phoneBesideAMachineShowsUnderOneMetreAsZeroKm() {
        TestSupport.logIn("13800000001");
        phoneAt(new LatLng(28.228204, 112.883500), true);   // 0.44 m from the first machine
        open(2, R.string.equipment_location);
        activity.findViewById(R.id.right_btn).performClick();   // to the list
        TestSupport.waitFor(() -> list().devices.size() == 6 && activity.myLocation != null);
        idle(10);
        // Under a metre the text is "0.00" with the km string.
        assertEquals(activity.getString(R.string.km, "0.00"), text(row(0), R.id.distanceTv));
    }

    @Test
    public void refusedLocationSaysThereIsNoDistance() {
        TestSupport.logIn("13800000001");
        open(2, R.string.equipment_location);
        // Only the first two permissions are denied and the other two granted; the activity still
        // toasts request_rejected_no_distance and keeps no location.
        activity.onRequestPermissionsResult(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals(activity.getString(R.string.request_rejected_no_distance), ShadowToast.getTextOfLatestToast());
        assertNull(activity.myLocation);
    }

    @Test
    public void mapShowsOneMarkerPerPlacedMachineAndItsWindowOpensTheMachine() {
        TestSupport.logIn("13800000001");
        open(2, R.string.equipment_location);
        assertFalse(fragment("distributionMapFragment").isHidden());
        assertTrue(fragment("distributionListFragment").isHidden());
        TestSupport.waitFor(() -> map().getMapScreenMarkers().size() == 5);   // the sixth machine has no position
        List<Marker> markers = map().getMapScreenMarkers();
        Marker first = markers.get(0);
        assertEquals("SY001(1)", first.getTitle());
        assertEquals("地址：湖南省长沙市岳麓区麓谷大道", first.getSnippet());
        idle(10);
        // The bounds start inverted so that the first marker sets them; the camera must centre on
        // the midpoint of the markers' bounding box, within 1e-9.
        double south = 90, north = -90, west = 180, east = -180;
        for (Marker m : markers) {
            south = Math.min(south, m.getPosition().latitude);
            north = Math.max(north, m.getPosition().latitude);
            west = Math.min(west, m.getPosition().longitude);
            east = Math.max(east, m.getPosition().longitude);
        }
        assertEquals((south + north) / 2, map().getCameraPosition().target.latitude, 1e-9);
        assertEquals((west + east) / 2, map().getCameraPosition().target.longitude, 1e-9);

        first.showInfoWindow();   // the user taps the marker, then its window
        ViewGroup mapView = fragment("distributionMapFragment").getView().findViewById(R.id.map);
        // The info window is taken as the map view's last child; clicking it starts WebAcitivity
        // for that machine with pageType=sbxq.
        View window = mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals("SY001(1)", text(window, R.id.titleTv));
        assertEquals("地址：湖南省长沙市岳麓区麓谷大道", text(window, R.id.contentTv));
        window.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebAcitivity.class.getName(), started.getComponent().getClassName());
        assertEquals("SY001", started.getStringExtra("eqNo"));
        assertEquals(activity.getString(R.string.equipment_detail), started.getStringExtra("title"));
        assertTrue(started.getStringExtra("url").contains("eqNo=SY001"));
        assertTrue(started.getStringExtra("url").contains("pageType=sbxq"));
    }

    @Test
    public void machinesOutsideMapCoverageGetNoMarker() {
        // This account has two machines but only one inside map coverage; after a further 100 ms
        // there is still one marker.
        TestSupport.logIn("13800000004");
        open(2, R.string.equipment_location);
        TestSupport.waitFor(() -> list().devices.size() == 2);
        TestSupport.waitFor(() -> map().getMapScreenMarkers().size() == 1);
        idle(100);
        assertEquals(1, map().getMapScreenMarkers().size());
        assertEquals("HN001(1)", map().getMapScreenMarkers().get(0).getTitle());
    }

    @Test
    public void listOrMapChoiceIsKeptForNextTime() {
        TestSupport.logIn("13800000001");
        open(2, R.string.equipment_location);
        // Switching to the list and destroying the screen saves true under DistributionShowList,
        // so the next open starts on the list.
        activity.findViewById(R.id.right_btn).performClick();
        idle(10);
        assertTrue(fragment("distributionMapFragment").isHidden());
        assertFalse(fragment("distributionListFragment").isHidden());
        controller.pause().stop().destroy();
        assertTrue(SpUtils.getBoolean("DistributionShowList", false));

        open(2, R.string.equipment_location);
        assertTrue(fragment("distributionMapFragment").isHidden());
        assertFalse(fragment("distributionListFragment").isHidden());
        activity.findViewById(R.id.right_btn).performClick();   // back to the map: its markers load
        idle(10);
        assertFalse(fragment("distributionMapFragment").isHidden());
        TestSupport.waitFor(() -> map().getMapScreenMarkers().size() == 5);
        controller.pause().stop().destroy();
        // Switching back to the map saves false on the next destroy.
        assertFalse(SpUtils.getBoolean("DistributionShowList", true));
    }

    @Test
    public void tapRowOpensItsPageForResultAndARenameUpdatesTheRow() {
        TestSupport.logIn("13800000001");
        open(1, R.string.real_time_working_condition);
        TestSupport.waitFor(() -> list().devices.size() == 6);
        row(1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Masking with 0xffff keeps the low 16 bits of the request code, where the 22 sits.
        assertEquals(22, started.requestCode & 0xffff);
        assertEquals(WebAcitivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(activity.getString(R.string.working_condition_detail), started.intent.getStringExtra("title"));
        assertEquals("SY002", started.intent.getStringExtra("eqNo"));
        assertEquals(1, started.intent.getIntExtra("position", -1));
        assertTrue(started.intent.getStringExtra("url").contains("pageType=ssgk"));

        // A result with code 22, position 1 and deviceName renames that row in place.
        shadowOf(activity).receiveResult(started.intent, 22,
                new Intent().putExtra("position", 1).putExtra("deviceName", "新名字").putExtra("type", 0));
        idle(10);
        assertEquals("新名字", text(row(1), R.id.titleTv));
    }

    /** The list of machines (the refresh header holds another RecyclerView with the same id). */
    private static RecyclerView machineList(View v) {
        // Depth-first search; the adapter type tells the machine list apart from the header's
        // RecyclerView with the same id, and null comes back when none is found.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof DevicePositionAdapter) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = machineList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        return null;
    }

    private static TextView findText(View v, String text) {
        // Depth-first; only a view that is shown and whose text equals the wanted text exactly is
        // returned, otherwise null.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void rotatedScreenKeepsOneListAndOneMapAndFillsThem() {
        TestSupport.logIn("13800000001");
        open(1, R.string.real_time_working_condition);
        TestSupport.waitFor(() -> list().devices.size() == 6);
        // recreate acts as a rotation; afterwards exactly two fragments sit in R.id.box, the list
        // is still shown and it fills again.
        controller.recreate();
        activity = controller.get();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.box).count());
        assertFalse(list().isHidden());
        TestSupport.waitFor(() -> list().devices.size() == 6);
    }

    @Test
    public void locateBeforeAFixLeavesTheMapOnTheMachines() {
        TestSupport.logIn("13800000001");
        open(2, R.string.equipment_location);
        TestSupport.waitFor(() -> map().getMapScreenMarkers().size() == 5);
        idle(10);
        LatLng shown = map().getCameraPosition().target;
        // With no fix, getPositionBtn leaves the camera target where the markers put it, even
        // after 300 ms.
        activity.findViewById(R.id.getPositionBtn).performClick();
        idle(300);
        assertEquals(shown, map().getCameraPosition().target);
    }
}
