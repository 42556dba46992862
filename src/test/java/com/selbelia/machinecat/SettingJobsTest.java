/*
 * Exercises the settings screen and the screens around it under Robolectric against the in-process
 * server: reminders, cache clearing, logging out and back in, an ended session, feedback, about us
 * and the logo screen. open() builds any activity with an empty intent, confirm() answers the
 * app's confirm dialog, and logOut() drives the full logout up to the start of the login screen.
 * Before each test, logIn stores a fresh loginName and ticket for USER. Waits go through
 * TestSupport.waitFor, because server replies arrive on other threads.
 */
package com.selbelia.machinecat;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selbelia.machinecat.activity.AboutUsActivity;
import com.selbelia.machinecat.activity.AccountActivity;
import com.selbelia.machinecat.activity.LogoActivity;
import com.selbelia.machinecat.activity.RemindSettingActivity;
import com.selbelia.machinecat.activity.SettingActivity;
import com.selbelia.machinecat.activity.UserFeedbackActivity;
import com.selbelia.machinecat.util.SpUtils;
import com.suke.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, log out, session expiry, feedback, about us and the logo screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends TestSupport {
    /**
     * The seeded account logged in before each test.
     */
    private static final String USER = "13800000001";

    @Before
    public void logIn() {
        TestSupport.logIn(USER);
    }

    private static <A extends Activity> A open(Class<A> type) {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // taps.
        return Robolectric.buildActivity(type, new Intent()).setup().get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The confirm dialog on screen: checks its text and taps its yes button. */
    private static void confirm(String content) {
        // Only the latest dialog is looked at, so it must be the one the last tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(content, ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
        click(dialog.findViewById(R.id.yesBtn));
    }

    /** Logs out on the settings screen and waits for the server's reply; returns the login screen's intent. */
    private static ShadowActivity.IntentForResult logOut(SettingActivity s) {
        click(s.findViewById(R.id.logoutBtn));
        confirm(s.getString(R.string.logout_remind));
        Dialog loading = ShadowDialog.getLatestDialog();
        // After the confirm, the next dialog must be the loading dialog shown while the logout
        // request runs.
        assertTrue(loading instanceof ProgressDialog);
        // The dialog closing marks that the logout reply, or its failure, has been handled.
        TestSupport.waitFor(() -> !loading.isShowing());
        // The login screen is started for a result, so it is read from the for-result queue.
        return shadowOf(s).getNextStartedActivityForResult();
    }

    @Test
    public void remindersAndClearingTheCache() {
        SettingActivity s = open(SettingActivity.class);
        click(s.findViewById(R.id.remindLay));
        Intent remind = shadowOf(s).getNextStartedActivity();
        // The reminder screen is built from the intent the settings row started.
        RemindSettingActivity r = Robolectric.buildActivity(RemindSettingActivity.class, remind).setup().get();
        assertEquals(r.getString(R.string.voice_remind), text(r, R.id.title_name));
        assertTrue(((SwitchButton) r.findViewById(R.id.voiceSbt)).isChecked());
        assertTrue(((SwitchButton) r.findViewById(R.id.shockSbtn)).isChecked());

        click(s.findViewById(R.id.clearLay));
        confirm(s.getString(R.string.clear_temp_hint));
        // Clearing is local, so the toast is there as soon as the yes tap has run.
        assertEquals(s.getString(R.string.cleared_temp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutEndsTheSessionAndTheLoginScreenLogsInAgain() {
        SettingActivity s = open(SettingActivity.class);
        ShadowActivity.IntentForResult account = logOut(s);
        // The settings screen starts login with request code 0 itself, so no mask is needed.
        assertEquals(0, account.requestCode);
        assertEquals(AccountActivity.class.getName(), account.intent.getComponent().getClassName());
        // Logging out leaves both stored values empty.
        assertEquals("", SpUtils.getString("loginName", ""));
        assertEquals("", SpUtils.getString("ticket", ""));

        AccountActivity a = Robolectric.buildActivity(AccountActivity.class, account.intent).setup().get();
        View login = a.getSupportFragmentManager().findFragmentByTag("loginFragment").getView();
        ((EditText) login.findViewById(R.id.userNameEdt)).setText(USER);
        ((EditText) login.findViewById(R.id.passWordEdt)).setText("123456");
        click(login.findViewById(R.id.loginBtn));
        // A non-empty ticket means the login reply has been stored.
        TestSupport.waitFor(() -> !SpUtils.getString("ticket", "").isEmpty());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // the login screen finishes without a result, so the settings screen just closes
        assertTrue(a.isFinishing());
        // Hands the login screen's result back to settings, which closes when the result is not
        // OK.
        shadowOf(s).receiveResult(account.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(s).getResultCode());
    }

    @Test
    public void aFailedLogOutStillClosesTheLoading() throws Exception {
        SettingActivity s = open(SettingActivity.class);
        // logOut waits for the loading dialog to close
        withServer(answering("/actions/none", ""), () -> logOut(s));
        // Even a failed logout leaves the ticket empty.
        assertEquals("", SpUtils.getString("ticket", ""));
    }

    @Test
    public void aReplyWith600SendsTheUserToLogIn() {
        // The old session is saved first so it can be put back after the server has ended it.
        String name = SpUtils.getString("loginName", ""), ticket = SpUtils.getString("ticket", "");
        logOut(open(SettingActivity.class));
        // a screen that still sends the ended ticket
        SpUtils.put("loginName", name);
        SpUtils.put("ticket", ticket);
        UserFeedbackActivity f = open(UserFeedbackActivity.class);
        ((EditText) f.findViewById(R.id.msgEt)).setText("no longer logged in");
        ((EditText) f.findViewById(R.id.phoneOrQQEt)).setText(USER);
        click(f.findViewById(R.id.sumbitBtn));

        // The ended ticket gets a 600 reply, and the app reacts by clearing the stored ticket.
        TestSupport.waitFor(() -> SpUtils.getString("ticket", "").isEmpty());
        assertEquals(AccountActivity.class.getName(), shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        // This exact text is expected in the toast.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", SpUtils.getString("loginName", ""));
        assertEquals("", SpUtils.getString("ticket", ""));
        // Only the login screen is opened; the feedback screen stays.
        assertFalse(f.isFinishing());
    }

    @Test
    public void feedbackIsCountedCheckedAndSent() {
        UserFeedbackActivity f = open(UserFeedbackActivity.class);
        click(f.findViewById(R.id.sumbitBtn));
        // With no content, the content tip comes first.
        assertEquals(f.getString(R.string.input_feedbak_content), ShadowToast.getTextOfLatestToast());

        ((EditText) f.findViewById(R.id.msgEt)).setText("刹车有异响");
        // The counter shows characters typed over the 500 limit: the five-character message gives
        // 5/500.
        assertEquals("5/500", text(f, R.id.textCount));
        click(f.findViewById(R.id.sumbitBtn));
        // With content but no contact, the contact tip follows.
        assertEquals(f.getString(R.string.input_connect_content), ShadowToast.getTextOfLatestToast());

        ((EditText) f.findViewById(R.id.phoneOrQQEt)).setText("QQ 12345");
        click(f.findViewById(R.id.sumbitBtn));
        // The screen finishes once the server has accepted the feedback.
        TestSupport.waitFor(f::isFinishing);
        assertEquals(f.getString(R.string.feedbak_sumbited), ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> stored = TestSupport.server().feedback();
        // The newest stored entry is the last in the list.
        assertEquals("刹车有异响", stored.get(stored.size() - 1).get("content"));
        assertEquals("QQ 12345", stored.get(stored.size() - 1).get("contactWay"));
    }

    @Test
    public void leavingFeedbackWithTextAsksFirst() {
        UserFeedbackActivity empty = open(UserFeedbackActivity.class);
        click(empty.findViewById(R.id.backBtn));
        // With nothing typed, back leaves at once.
        assertTrue(empty.isFinishing());

        UserFeedbackActivity f = open(UserFeedbackActivity.class);
        ((EditText) f.findViewById(R.id.msgEt)).setText("半句话");
        click(f.findViewById(R.id.backBtn));
        // With text typed, back asks first and the screen stays until the dialog's yes.
        assertFalse(f.isFinishing());
        confirm(f.getString(R.string.give_up_feedbak));
        assertTrue(f.isFinishing());
    }

    @Test
    public void aboutUsShowsTheNameAndTheManifestsVersion() {
        AboutUsActivity a = open(AboutUsActivity.class);
        assertEquals(a.getString(R.string.about_us), text(a, R.id.title_name));
        assertEquals(a.getString(R.string.app_name), text(a, R.id.tv_name));
        // The version text is the string resource followed by 1.0.0.
        assertEquals(a.getString(R.string.current_version) + "1.0.0", text(a, R.id.tv_version));
    }

    @Test
    public void logoScreenLoginOpensTheMainScreenOnly() {
        LogoActivity l = open(LogoActivity.class);
        click(l.findViewById(R.id.rigistBtn));
        click(l.findViewById(R.id.tryoutTv));
        // Neither register nor try-out starts an activity.
        assertNull(shadowOf(l).getNextStartedActivity());
        click(l.findViewById(R.id.loginBtn));
        assertEquals(MainActivity.class.getName(), shadowOf(l).getNextStartedActivity().getComponent().getClassName());
    }
}
