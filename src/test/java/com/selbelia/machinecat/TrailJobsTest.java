/*
 * Robolectric tests drive one machine's trail screen through opening, the day arrows, the calendar
 * picker, the own-position button and a recreation. They check the shown date, which arrows are
 * visible, toasts, and the map's markers and camera. Each test logs in and opens TrailActivity
 * with an eqNo extra. The helpers then fetch the trail and picker fragments by tag, and the map
 * from the trail fragment's view, on every call. Every click is followed by idling the main
 * looper, and each trail load is awaited by waiting for the loading dialog to close.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.selbelia.machinecat.activity.TrailActivity;
import com.selbelia.machinecat.fragment.DatePickerFragment;
import com.selbelia.machinecat.fragment.TrailFragment;
import com.selbelia.machinecat.util.DateUtils;
import com.selbelia.machinecat.view.calendarView.CalendarPickerView;
import com.squareup.timessquare.CalendarCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A machine's trail by day, opened from its detail page, against the server stand-in and the AMap stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrailJobsTest extends TestSupport {
    /**
     * Day d back also ends 0.0165 further north than its start, so day 1 starts at 28.2287,
     * 112.8835 and ends at 28.2452.
     */
    private static final double LAT = 28.2282, LNG = 112.8835;   // SY001: day d back starts at LAT + 0.0005 d
    /**
     * Both location permissions are granted together before the screen opens in the own-position
     * test.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Set by open or by the rotation test and read by every helper; recreation replaces it, so
     * helpers look views up again instead of caching them.
     */
    private TrailActivity activity;

    /** Opens the screen as the machine's detail page does: the eqNo extra. */
    private void open(String phone, String eqNo) {
        // setup() runs the activity through create, start, resume and visible, so its fragments
        // and views exist when open returns.
        TestSupport.logIn(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrailActivity.class).putExtra("eqNo", eqNo);
        activity = Robolectric.buildActivity(TrailActivity.class, intent).setup().get();
    }

    private TrailFragment trail() {
        // Looked up by tag on each call because recreation replaces the fragment with a new
        // instance.
        return (TrailFragment) activity.getSupportFragmentManager().findFragmentByTag("trailFragment");
    }

    private DatePickerFragment picker() {
        return (DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("datePickerFragment");
    }

    private AMap map() {
        // The map lives inside the trail fragment's own view, so this only works while that
        // fragment has a view.
        return ((MapView) trail().getView().findViewById(R.id.map)).getMap();
    }

    private CalendarPickerView calendar() {
        // Only valid while the picker fragment has a view, which is after the calendar has been
        // opened once.
        return picker().getView().findViewById(R.id.calendar_view);
    }

    private String dateText() {
        return trail().dateTv.getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling 50 ms lets work posted by the click run on the main looper before the next
        // assertion.
        idle(50);
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock and runs every task due in that span, including
        // delayed ones.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean loadingShown() {
        // Looks only at the latest dialog; with no dialog yet it reports false.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    private static String day(int back) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year, so day(40) lands in an earlier month; the result
        // is compared with the screen's date text.
        c.add(Calendar.DAY_OF_MONTH, -back);
        return DateUtils.formatDate(c.getTime());
    }

    /** Waits for the trail reply: the loading dialog closes. */
    private static void waitForTrail() {
        // Returns at once if no dialog is showing, so callers invoke it after the action that
        // opens the loading dialog; the extra 500 ms lets work posted after the reply run before
        // markers are read.
        TestSupport.waitFor(() -> !loadingShown());
        idle(500);
    }

    /** The map shows day `back`'s twelve points of SY001: start, ten dots, end. */
    private void assertTrailOfDay(int back) {
        // Marker 0 is the start and marker 11 the end; for day 1 they must sit at 28.2287,
        // 112.8835 and at 28.2452, each within 1e-6.
        List<Marker> markers = map().getMapScreenMarkers();
        assertEquals(12, markers.size());
        assertEquals(LAT + 0.0005 * back, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(LNG, markers.get(0).getPosition().longitude, 1e-6);
        assertEquals(LAT + 0.0005 * back + 0.0165, markers.get(11).getPosition().latitude, 1e-6);
    }

    /** A user's tap on a day of the calendar. */
    private void tapDay(String date) throws Exception {
        Date target = DateUtils.parseDate(date, "yyyy-MM-dd");
        // Scrolling first makes the calendar lay out the target's month, so its cell exists to be
        // found.
        calendar().scrollToDate(target);
        idle(50);
        CalendarCellView cell = findCell(calendar(), target);
        // The date string is the failure message, naming the day that had no cell.
        assertNotNull(date, cell);
        cell.performClick();
        idle(50);
    }

    private static CalendarCellView findCell(View v, Date date) throws Exception {
        // Only current-month cells match, so padding days of neighbouring months, whose date can
        // also appear in the adjacent month's grid, are skipped.
        if (v instanceof CalendarCellView && ((CalendarCellView) v).isCurrentMonth()) {
            // The date comes from a public getDate method on the cell's tag, found by reflection;
            // setAccessible lets the call succeed even when the tag's class itself is not public.
            Method getDate = v.getTag().getClass().getMethod("getDate");
            getDate.setAccessible(true);
            // A current-month cell ends the search on its branch: it returns itself on a date
            // match and null otherwise, without visiting children.
            return date.equals(getDate.invoke(v.getTag())) ? (CalendarCellView) v : null;
        }
        // Depth-first over the children, stopping at the first match.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CalendarCellView c = findCell(((ViewGroup) v).getChildAt(i), date);
                if (c != null) return c;
            }
        return null;
    }

    @Test
    public void openShowsTodaysTrailOnTheMap() throws Exception {
        open("13800000001", "SY001");
        assertEquals(activity.getString(R.string.device_trajectory),
                ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        assertEquals(day(0), dateText());
        // Today has no later day to step to, so the forward arrow starts hidden.
        assertEquals(View.GONE, trail().tomorrowLay.getVisibility());
        waitForTrail();
        // Checked after the wait: the latest dialog, now closed, must be a ProgressDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);   // it loaded with the loading dialog
        assertTrailOfDay(0);
        // trailLine is private, so reflection reads it; a non-null value means a line was drawn
        // through the points.
        Field line = TrailFragment.class.getDeclaredField("trailLine");
        line.setAccessible(true);
        assertNotNull(line.get(trail()));
        // The camera must center between the southernmost and northernmost points: (28.2282 +
        // 28.2447) / 2 = 28.23645.
        double south = LAT, north = LAT + 0.0165;
        assertEquals((south + north) / 2, map().getCameraPosition().target.latitude, 1e-6);
    }

    @Test
    public void dayArrowsLoadThatDayAndStopAtToday() {
        open("13800000001", "SY001");
        waitForTrail();
        // yesterdayLay and yesterdayBtn each step one day back, and once the screen leaves today
        // the forward arrow appears.
        click(R.id.yesterdayLay);
        assertEquals(day(1), dateText());
        assertEquals(View.VISIBLE, trail().tomorrowLay.getVisibility());
        waitForTrail();
        assertTrailOfDay(1);

        click(R.id.yesterdayBtn);   // two days back has no points
        waitForTrail();
        assertEquals(day(2), dateText());
        // A day with no points leaves the map empty and shows the no-data toast.
        assertEquals(0, map().getMapScreenMarkers().size());
        assertEquals(activity.getString(R.string.no_data_for_select_date), ShadowToast.getTextOfLatestToast());

        // tomorrowLay and tomorrowBtm each step one day forward, and back at today the forward
        // arrow hides again.
        click(R.id.tomorrowLay);
        waitForTrail();
        assertTrailOfDay(1);
        click(R.id.tomorrowBtm);
        waitForTrail();
        assertEquals(day(0), dateText());
        assertEquals(View.GONE, trail().tomorrowLay.getVisibility());
        assertTrailOfDay(0);
    }

    @Test
    public void pointsOutsideMapCoverageAreDropped() {
        // HW001, under another user, has its points only outside the map's coverage; they are all
        // dropped, so the screen acts as on an empty day.
        open("13800000004", "HW001");
        waitForTrail();
        assertEquals(0, map().getMapScreenMarkers().size());
        assertEquals(activity.getString(R.string.no_data_for_select_date), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickADayOrARangeFromTheCalendar() throws Exception {
        open("13800000001", "SY001");
        waitForTrail();
        // Tapping the date hides the trail fragment, shows the picker and turns the title bar's
        // right button into the clear button.
        click(R.id.dateTv);
        assertTrue(trail().isHidden());
        assertFalse(picker().isHidden());
        TextView clear = activity.findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, clear.getVisibility());
        assertEquals(activity.getString(R.string.clear), clear.getText().toString());

        tapDay(day(1));
        // Confirming one tapped day brings the trail back, hides clear and loads that day.
        click(R.id.confim);
        assertFalse(trail().isHidden());
        assertEquals(View.GONE, clear.getVisibility());
        assertEquals(day(1), dateText());
        waitForTrail();
        assertTrailOfDay(1);

        // a range: days 4..1 back hold the points of days 4, 3 and 1
        click(R.id.datePickBtn);
        // Two taps select a range, which the label shows as start ~ end.
        tapDay(day(4));
        tapDay(day(1));
        TextView label = picker().getView().findViewById(R.id.selectDayTv);
        assertEquals(day(4) + " ~ " + day(1), label.getText().toString());
        click(R.id.confim);
        assertEquals(activity.getString(R.string.date_range, day(4), day(1)), dateText());
        // For a range both day arrows are hidden.
        assertEquals(View.GONE, trail().yesterdayLay.getVisibility());
        assertEquals(View.GONE, trail().tomorrowLay.getVisibility());
        waitForTrail();
        // 36 markers are three days of twelve (days 4, 3 and 1, since day 2 has none); the first
        // is day 4's start at 28.2302, so the oldest day comes first.
        assertEquals(36, map().getMapScreenMarkers().size());
        assertEquals(LAT + 0.0005 * 4, map().getMapScreenMarkers().get(0).getPosition().latitude, 1e-6);

        // "clear" unselects; confirming nothing says so and stays; back returns, back again leaves
        click(R.id.dateTv);
        clear.performClick();
        assertEquals(0, calendar().getSelectedDates().size());
        assertEquals("", label.getText().toString());
        click(R.id.confim);
        // Confirming with nothing selected shows a toast and keeps the picker open.
        assertEquals(activity.getString(R.string.no_date_select), ShadowToast.getTextOfLatestToast());
        assertFalse(picker().isHidden());
        // backBtn in the picker returns to the trail; a back key with the trail shown then
        // finishes the activity.
        click(R.id.backBtn);
        assertFalse(trail().isHidden());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShownRangeIsSplitOnTildeWhenTheCalendarReopens() throws Exception {
        open("13800000001", "SY001");
        waitForTrail();
        click(R.id.dateTv);
        // Days 6 to 3 back select four dates (6, 5, 4 and 3), and reopening must restore them in
        // that order from the shown date text.
        tapDay(day(6));
        tapDay(day(3));
        click(R.id.confim);
        click(R.id.dateTv);
        List<Date> selected = calendar().getSelectedDates();
        assertEquals(4, selected.size());
        assertEquals(day(6), DateUtils.formatDate(selected.get(0)));
        assertEquals(day(3), DateUtils.formatDate(selected.get(3)));
    }

    @Test
    public void aRangeOverThirtyDaysIsRefused() throws Exception {
        open("13800000001", "SY001");
        waitForTrail();
        click(R.id.dateTv);
        // Day 40 to day 1 spans 40 days, over the 30-day limit, so the toast asks for data within
        // 30 days and the selection stays at the first tapped day alone.
        tapDay(day(40));
        tapDay(day(1));
        assertEquals("请选择30天内的数据查询！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, calendar().getSelectedDates().size());
        assertEquals(day(40), DateUtils.formatDate(calendar().getSelectedDate()));
    }

    @Test
    public void ownPositionShowsWhenLocationIsGranted() {
        // Permissions, an enabled GPS provider and a fix at 28.2, 112.9 are all set before open,
        // so the screen finds them from the start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.2);
        fix.setLongitude(112.9);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        open("13800000001", "SY001");
        waitForTrail();

        // The first tap turns on the own-position layer, and the wait polls until the map reports
        // a location.
        click(R.id.getPositionBtn);
        TestSupport.waitFor(() -> map().getMyLocation() != null);
        assertEquals(28.2, map().getMyLocation().getLatitude(), 1e-9);
        click(R.id.getPositionBtn);   // now it moves to the user's position
        idle(300);
        assertEquals(28.2, map().getCameraPosition().target.latitude, 1e-9);
        assertEquals(112.9, map().getCameraPosition().target.longitude, 1e-9);
        // The second tap centers the camera on the fix at exactly zoom 16.
        assertEquals(16f, map().getCameraPosition().zoom, 0f);
    }

    @Test
    public void refusedLocationShowsTheToast() {
        open("13800000001", "SY001");
        waitForTrail();
        click(R.id.getPositionBtn);
        // Without granted permissions, the tap asks for them with request code 1.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The first two results deny, which must give the rejection toast and no own location.
        activity.onRequestPermissionsResult(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, 0, 0});
        assertEquals(activity.getString(R.string.request_rejected_no_distance), ShadowToast.getTextOfLatestToast());
        assertNull(map().getMyLocation());
    }

    @Test
    public void afterRotationTheCalendarStillSetsTheShownTrail() throws Exception {
        TestSupport.logIn("13800000001");
        ActivityController<TrailActivity> controller = Robolectric.buildActivity(TrailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrailActivity.class).putExtra("eqNo", "SY001")).setup();
        // recreate() destroys and rebuilds the activity as a rotation does; the count then checks
        // that exactly two fragments, trail and picker, sit in R.id.box, not a second copy of
        // each.
        controller.recreate();
        activity = controller.get();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.box).count());
        waitForTrail();
        click(R.id.dateTv);
        assertTrue(trail().isHidden());
        // The picker's confirm must reach the recreated trail fragment, which shows again with day
        // 1 and its trail.
        tapDay(day(1));
        click(R.id.confim);
        assertFalse(trail().isHidden());
        assertEquals(day(1), dateText());
        waitForTrail();
        assertTrailOfDay(1);
    }
}
