/*
 * Drives AccountActivity under Robolectric by typing into and clicking views inside its tagged
 * fragments, then checks toasts, which fragment is hidden, the activity started next and what
 * SpUtils stored. The fragments are the login step, the shared forget/try-out step and the
 * set-password step. Every click and back press idles the main looper, so fragment transactions
 * and posted work finish before the next assertion. Replies from the server returned by
 * TestSupport.server() are awaited through TestSupport.waitFor. getCode reads back the
 * verification code that server produced for a phone, so the code flows can be completed. The test
 * that changes P2's password sets it back at its end, so the other tests can still log in with it.
 */
package com.selbelia.machinecat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selbelia.machinecat.activity.AccountActivity;
import com.selbelia.machinecat.activity.LaunchActivity;
import com.selbelia.machinecat.util.Md5Utils;
import com.selbelia.machinecat.util.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screen (log in, forgotten password, try-out, back) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends TestSupport {
    /**
     * P1 is the account used for logging in; P2's password is changed and then restored by
     * forgottenPasswordIsSetAnewWithACode.
     */
    private static final String P1 = "13800000001", P2 = "13800000002";
    /**
     * Tags of the three fragments in the support fragment manager; FORGET serves both the
     * forgotten-password and the try-out step, as their title checks show.
     */
    private static final String LOGIN = "loginFragment", FORGET = "forgetTryoutFragment", SET = "setPassFragment";

    /**
     * Runs before every test so the server is in place before any screen sends a request.
     */
    @Before
    public void startServer() {
        TestSupport.server();
    }

    /**
     * setup() takes the activity through create, start and resume, so its fragments are attached
     * and have views when the test starts.
     */
    private static AccountActivity open() {
        return Robolectric.buildActivity(AccountActivity.class, new Intent()).setup().get();
    }

    private static Fragment frag(AccountActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Looks up inside one tagged fragment's view, because ids such as userNameEdt and loginBtn
     * exist in both LOGIN and FORGET.
     */
    private static <V extends View> V v(AccountActivity a, String tag, int id) {
        return frag(a, tag).getView().findViewById(id);
    }

    private static void click(View view) {
        view.performClick();
        // Without idling, a click that commits a fragment transaction or posts work would not take
        // effect before the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(AccountActivity a, String tag, int id, String text) {
        ((EditText) v(a, tag, id)).setText(text);
    }

    private static void logIn(AccountActivity a, String phone, String password) {
        type(a, LOGIN, R.id.userNameEdt, phone);
        type(a, LOGIN, R.id.passWordEdt, password);
        click(v(a, LOGIN, R.id.loginBtn));
    }

    private static String startedFrom(Activity a) {
        // The wait uses peek so the intent stays queued; getNextStartedActivity then takes it and
        // gives the first activity started.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static void waitForToast(String text) {
        // String.valueOf turns a missing toast (null) into text that never matches, so the wait
        // keeps going until the wanted toast appears.
        TestSupport.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static void back(AccountActivity a) {
        // Only ACTION_DOWN is dispatched; the idle afterwards lets the hide/show transaction
        // settle.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends for a code in the open step 1 and waits for the countdown; returns the code the server made. */
    private static String getCode(AccountActivity a, String phone) {
        type(a, FORGET, R.id.userNameEdt, phone);
        Button get = v(a, FORGET, R.id.getVerCode);
        click(get);
        // The text changes to count_down_time with 59 only after the request succeeded, and the
        // button stays disabled while it counts.
        TestSupport.waitFor(() -> get.getText().toString().equals(a.getString(R.string.count_down_time, 59)));
        assertFalse(get.isEnabled());
        return TestSupport.server().codeFor(phone);
    }

    @Test
    public void logInFromTheSplash() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestSupport.waitFor(() -> {
            // Each poll advances the looper by 100 ms, so the splash screen's delayed start of its
            // next screen gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(launch).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so the account screen receives the extras the app
        // would pass it.
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class, next).setup().get();

        logIn(a, P1, "123456");

        assertEquals(MainActivity.class.getName(), startedFrom(a));
        assertEquals(P1, SpUtils.getString("loginName", ""));
        // A successful login stores a 32-character ticket; the wrong-password test checks that it
        // stays empty.
        assertEquals(32, SpUtils.getString("ticket", "").length());
    }

    @Test
    public void emptyFieldsShowTheTipAndAWrongPasswordTheServersMessage() {
        AccountActivity a = open();
        TextView tip = a.findViewById(R.id.tipTv);
        // With both fields empty the tip shows input_effective_phone, and after 3 s of looper time
        // it is GONE again.
        click(v(a, LOGIN, R.id.loginBtn));
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(a.getString(R.string.input_effective_phone), tip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, tip.getVisibility());

        logIn(a, P1, "654321");
        waitForToast("密码错误");
        // A refused login starts no screen and stores no ticket.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", SpUtils.getString("ticket", ""));
    }

    @Test
    public void eyeButtonShowsAndHidesThePassword() {
        AccountActivity a = open();
        EditText password = v(a, LOGIN, R.id.passWordEdt);
        Button eye = v(a, LOGIN, R.id.showPassBtn);
        // The first click shows the password and the second hides it again, and the eye's
        // background resource flips with each click.
        click(eye);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        assertEquals(R.mipmap.pass_invisible, shadowOf(eye.getBackground()).getCreatedFromResId());
        click(eye);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertEquals(R.mipmap.pass_visible, shadowOf(eye.getBackground()).getCreatedFromResId());
    }

    @Test
    public void forgottenPasswordIsSetAnewWithACode() {
        AccountActivity a = open();
        click(v(a, LOGIN, R.id.forgetPassTv));
        // Tapping forgetPassTv hides the login fragment and shows the forget fragment titled
        // find_pass; neither fragment is removed.
        assertTrue(frag(a, LOGIN).isHidden());
        assertFalse(frag(a, FORGET).isHidden());
        assertEquals(a.getString(R.string.find_pass), ((TextView) v(a, FORGET, R.id.title_name)).getText().toString());

        type(a, FORGET, R.id.verificationEdt, getCode(a, P2));
        click(v(a, FORGET, R.id.loginBtn));
        // The SET step becomes visible only after the server accepted the code typed into the
        // FORGET step.
        TestSupport.waitFor(() -> !frag(a, SET).isHidden());
        type(a, SET, R.id.passEdt, "new2468");
        type(a, SET, R.id.twicePassEdt, "new2468");
        click(v(a, SET, R.id.loginBtn));
        TestSupport.waitFor(() -> !frag(a, LOGIN).isHidden());
        assertEquals(a.getString(R.string.set_new_pass_Success), ShadowToast.getTextOfLatestToast());

        // After the reset the old password must be refused and the new one accepted.
        logIn(a, P2, "abc12345");
        waitForToast("密码错误");
        logIn(a, P2, "new2468");
        assertEquals(MainActivity.class.getName(), startedFrom(a));

        // put the seeded password back for the other tests, through the same calls
        a.sendFindPasswordCode(P2);
        // Waits until the server holds a fresh code for P2 before submitting it.
        TestSupport.waitFor(() -> TestSupport.server().codeFor(P2) != null);
        a.submitResetPassword(P2, Md5Utils.md5("abc12345"), TestSupport.server().codeFor(P2));
        // The code disappearing from the server is taken as the sign that the reset was applied.
        TestSupport.waitFor(() -> TestSupport.server().codeFor(P2) == null);
    }

    @Test
    public void unknownPhoneGetsNoCodeAndTheButtonComesBack() {
        AccountActivity a = open();
        click(v(a, LOGIN, R.id.forgetPassTv));
        // A phone number outside the seeded accounts.
        type(a, FORGET, R.id.userNameEdt, "13900000009");
        Button get = v(a, FORGET, R.id.getVerCode);
        click(get);
        // The button becomes enabled again with its send_verification text instead of counting
        // down.
        TestSupport.waitFor(get::isEnabled);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.send_verification), get.getText().toString());
    }

    @Test
    public void wrongCodeKeepsTheForgetStep() {
        AccountActivity a = open();
        click(v(a, LOGIN, R.id.forgetPassTv));
        // Prefixing "0" gives a code that differs from the real one; the flow must stay on FORGET
        // with SET still hidden.
        type(a, FORGET, R.id.verificationEdt, "0" + getCode(a, P1));
        click(v(a, FORGET, R.id.loginBtn));
        waitForToast("验证码错误");
        assertTrue(frag(a, SET).isHidden());
        assertFalse(frag(a, FORGET).isHidden());
    }

    @Test
    public void tryOutLogsInWithACode() {
        AccountActivity a = open();
        // The try-out button reuses the FORGET fragment, with the tryout title and its hint shown.
        click(v(a, LOGIN, R.id.tryoutBtn));
        assertEquals(a.getString(R.string.tryout), ((TextView) v(a, FORGET, R.id.title_name)).getText().toString());
        assertEquals(View.VISIBLE, v(a, FORGET, R.id.tryoutHintTv).getVisibility());

        type(a, FORGET, R.id.verificationEdt, getCode(a, "13912345678"));
        click(v(a, FORGET, R.id.loginBtn));

        assertEquals(MainActivity.class.getName(), startedFrom(a));
        // A try-out login stores "trial" as loginName together with a 32-character ticket.
        assertEquals("trial", SpUtils.getString("loginName", ""));
        assertEquals(32, SpUtils.getString("ticket", "").length());
    }

    @Test
    public void backReturnsToLoginThenASecondPressExits() {
        AccountActivity a = open();
        click(v(a, LOGIN, R.id.forgetPassTv));
        // From the forget step, back returns to login without leaving the screen.
        back(a);
        assertFalse(frag(a, LOGIN).isHidden());
        assertTrue(frag(a, FORGET).isHidden());

        // On the login step the first back only shows the pass_again_exti toast; the next one is
        // expected to finish the activity, checked through TestSupport.exits.
        back(a);
        assertEquals(a.getString(R.string.pass_again_exti), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(TestSupport.exits(() -> back(a)));
        assertTrue(a.isFinishing());
    }

    @Test
    public void rotatingKeepsTheShownStepAndItsFragments() {
        // The controller is kept so the same activity can be recreated as on a rotation.
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class, new Intent()).setup();
        click(v(controller.get(), LOGIN, R.id.forgetPassTv));
        controller.recreate();
        AccountActivity a = controller.get();
        // After recreate exactly three fragments sit in R.id.box, so restoring adds no second set,
        // and the forget step is still the one shown.
        assertEquals(3, a.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.box).count());
        assertFalse(frag(a, FORGET).isHidden());
        getCode(a, P1);   // the shown step's countdown runs
        // Back still leads from the restored forget step to login.
        back(a);
        assertFalse(frag(a, LOGIN).isHidden());
        assertTrue(frag(a, FORGET).isHidden());
    }
}
