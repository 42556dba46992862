/*
 * Starts the app the way its launcher would and checks where the startup version check leads. The
 * @Before method sets the server's newest version for every test, and a test may raise it to
 * trigger an update offer. launch builds the manifest's launcher activity, so the application
 * class from the manifest runs too. nextScreen advances the main looper until either an activity
 * has started or a dialog exists, and returns the started intent, or null when a dialog came
 * first. SpUtils stores the count of update offers between launches.
 */
package com.selbelia.machinecat;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.selbelia.machinecat.activity.AccountActivity;
import com.selbelia.machinecat.activity.LaunchActivity;
import com.selbelia.machinecat.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchJobsTest extends TestSupport {

    @Before
    public void noNewerVersion() {
        // By default the server reports version code 1 with the flag "0". The tests without their
        // own version use this as the case where no newer version is offered.
        TestSupport.server().setNewestVersion(1, "1.0.0", "0");
    }

    /** Starts the app as its host does: the manifest's launcher activity, inside ProApplication. */
    static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selbelia.machinecat");
        ComponentName component = intent.getComponent();
        // The activity class comes from the launcher intent's component instead of naming
        // LaunchActivity here. setup takes it through create, start and resume.
        return Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Waits for the update check to end in the update dialog or, after the splash, the next screen. */
    static Intent nextScreen(Activity activity) {
        TestSupport.waitFor(() -> {
            // Each poll advances the main looper by 100 ms, which lets the splash's delayed tasks
            // run while waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null;
        });
        // This removes the started intent from the shadow's queue. It returns null when the wait
        // ended on a dialog instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    @Test
    public void startRunsTheApplicationSetUpAndSplashLeadsToLogin() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof LaunchActivity);
        assertTrue(RuntimeEnvironment.getApplication() instanceof ProApplication);
        // A RefWatcher exists once the application's set-up has run.
        assertNotNull(ProApplication.getRefWatcher(activity));

        Intent next = nextScreen(activity);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the login screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loggedInUserGoesToTheMainScreen() throws Exception {
        TestSupport.logIn("13800000001");
        Intent next = nextScreen(launch());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void failedCheckShowsTheSplash() throws Exception {
        withServer(answering("/actions/none", ""),
                () -> assertEquals(AccountActivity.class.getName(), nextScreen(launch()).getComponent().getClassName()));
        // an empty reply goes on through the splash too
        withServer(answering("/actions/mcusercenter/queryVersionInfo", ""),
                () -> assertEquals(AccountActivity.class.getName(), nextScreen(launch()).getComponent().getClassName()));
    }

    @Test
    public void optionalUpdateIsOfferedTwicePerVersion() throws Exception {
        TestSupport.server().setNewestVersion(2, "1.1.0", "0");
        Activity first = launch();
        assertNull(nextScreen(first));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the offer sets the stored count to 1.
        assertEquals(1, SpUtils.getInt("updateDialogShowCout", 0));

        // "next time" closes the offer and goes on through the splash
        click(dialog, R.id.cancelBtn);
        assertFalse(dialog.isShowing());
        // 900 ms of looper time lets the splash finish after the dialog closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(AccountActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // Cancelling sets the count to 2. At that value the next launch below skips the offer.
        assertEquals(2, SpUtils.getInt("updateDialogShowCout", 0));

        // the same version is not offered again
        ShadowDialog.reset();
        Activity second = launch();
        assertEquals(AccountActivity.class.getName(), nextScreen(second).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void forcedUpdateExitsWhenTheDialogCloses() throws Exception {
        TestSupport.server().setNewestVersion(3, "2.0.0", "1");
        Activity activity = launch();
        assertNull(nextScreen(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cancel alone is not enough: the idle runs what the cancel posts. exits reports
        // whether that closes the app.
        assertTrue(TestSupport.exits(() -> {
            dialog.cancel();
            shadowOf(Looper.getMainLooper()).idle();
        }));
    }
}
