/*
 * Drives the mine tab and the profile screen it opens through real taps under Robolectric, with
 * the app talking to the in-process server from TestSupport.server(). openMineTab builds the main
 * screen and waits until both the unread count and the server's nickname have arrived, openProfile
 * follows the intent from the tab's picture into MineActivity, and the tests then move between
 * that screen's four tagged fragments. Results are checked on the screen, in toasts and on the
 * server itself. Every test logs USER in first, and the password test ends by setting the password
 * back to PASS.
 */
package com.selbelia.machinecat;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.selbelia.machinecat.activity.AboutUsActivity;
import com.selbelia.machinecat.activity.MessageActivity;
import com.selbelia.machinecat.activity.MineActivity;
import com.selbelia.machinecat.activity.SettingActivity;
import com.selbelia.machinecat.activity.UserFeedbackActivity;
import com.selbelia.machinecat.fragment.MineFragment;
import com.selbelia.machinecat.util.Md5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab and the profile pages (user info, nickname, password) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest extends TestSupport {
    /**
     * PASS must be the server's seeded password for USER; the password tests compare against its
     * MD5 and end by restoring it.
     */
    private static final String USER = "13800000002", PASS = "abc12345";
    /**
     * Fragment tags inside MineActivity; shown() checks every one of them, so a new page needs its
     * tag added here.
     */
    private static final String INFO = "userInfoFragment", NICK = "changeNickNameFragment",
            PASSWORD = "changePassFragment", LOGO = "userLogoFragment";
    /**
     * Kept so a test can pause and resume the main screen after a profile change.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;
    private MineFragment mine;

    @Before
    public void logIn() {
        // Runs before each test so the app starts with a valid loginName and ticket.
        TestSupport.logIn(USER);
    }

    /** Opens the main screen, waits for its unread count and switches to the mine tab. */
    private void openMineTab() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // The unread count comes from an async reply, and the count test compares against
        // badgeCount, so it must be set before the tab switch.
        TestSupport.waitFor(() -> main.badgeCount > 0);
        // Child 3 of the tab bar is the mine tab, whose fragment is then looked up by the
        // R.string.mine tag.
        click(((ViewGroup) main.mNavigateTabBar).getChildAt(3));
        mine = (MineFragment) main.mNavigateTabBar.findFragmentByTag(main.getString(R.string.mine));
        // The tab is ready only once its user request has answered and the name view matches the
        // server's nickname.
        TestSupport.waitFor(() -> TestSupport.server().nickName(USER).equals(text(mine.getView(), R.id.userNameTv)));
    }

    /** Taps the mine tab's picture and opens the profile it starts. */
    private MineActivity openProfile() {
        openMineTab();
        click(mine.getView().findViewById(R.id.userPicImg));
        // Takes the intent off the main screen's queue so it can drive a MineActivity directly;
        // nothing else starts it.
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MineActivity.class, next).setup().get();
    }

    /** Taps a view and lets the main looper run, as ButterKnife's clicks re-arm there. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment page(MineActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View view(MineActivity a, String tag, int id) {
        return page(a, tag).getView().findViewById(id);
    }

    private static void shown(MineActivity a, String tag) {
        // A condition that is always true makes waitFor idle the looper once and return, so
        // pending fragment transactions are applied.
        TestSupport.waitFor(() -> true);
        // Exactly one page may be visible: each tag must be non-hidden only when it equals the
        // expected one; the tag is the failure message.
        for (String t : new String[]{INFO, NICK, PASSWORD, LOGO}) assertEquals(t, t.equals(tag), !page(a, t).isHidden());
    }

    private static void waitForToast(String text) {
        TestSupport.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    private static void back(MineActivity a) {
        // Calls onKeyDown directly, so the activity's own back handling runs rather than the
        // default dispatch.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static void fillPassword(MineActivity a, String old, String neu, String twice) {
        ((EditText) view(a, PASSWORD, R.id.oldPassEt)).setText(old);
        ((EditText) view(a, PASSWORD, R.id.newPassEt)).setText(neu);
        ((EditText) view(a, PASSWORD, R.id.twicePassEt)).setText(twice);
        // Goes through click so the looper runs and the submit's checks or request start.
        click(view(a, PASSWORD, R.id.sumbitBtn));
    }

    @Test
    public void mineTabShowsTheUserTheirPictureAndTheUnreadCount() {
        openMineTab();
        View root = mine.getView();
        assertEquals(USER, text(root, R.id.userPhoneTv));
        assertEquals(View.VISIBLE, root.findViewById(R.id.msgCountTv).getVisibility());
        // The badge shows the same number the main screen counted.
        assertEquals(String.valueOf(main.badgeCount), text(root, R.id.msgCountTv));
        ImageView picture = root.findViewById(R.id.userPicImg);
        // the placeholder gives way to the picture Glide fetched (faded in, or at once from its memory cache)
        TestSupport.waitFor(() -> picture.getDrawable() instanceof TransitionDrawable
                || picture.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void entriesOpenTheirScreens() {
        openMineTab();
        View root = mine.getView();
        click(root.findViewById(R.id.userPicImg));
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), profile.getComponent().getClassName());
        // Only the prefix is checked, since the file name comes from the server.
        assertTrue(profile.getStringExtra("url").startsWith("http://app.example/upload/"));
        assertEquals(TestSupport.server().nickName(USER), profile.getStringExtra("name"));
        assertEquals(USER, profile.getStringExtra("phone"));
        Object[][] rows = {{R.id.msgCenterLay, MessageActivity.class}, {R.id.feedbackLay, UserFeedbackActivity.class},
                {R.id.aboutUsLay, AboutUsActivity.class}};
        for (Object[] row : rows) {
            click(root.findViewById((Integer) row[0]));
            // Each entry starts a plain activity, taken from the queue one at a time so rows can't
            // see each other's intents.
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(root.findViewById(R.id.settingLay));
        ShadowActivity.IntentForResult setting = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), setting.intent.getComponent().getClassName());
        // A support Fragment's startActivityForResult packs the fragment's index above the low 16
        // bits, so masking with 0xffff leaves the fragment's own request code, expected to be 0.
        assertEquals(0, setting.requestCode & 0xffff);
    }

    @Test
    public void profileRowsOpenTheirPagesAndBackReturnsThenLeaves() {
        MineActivity a = openProfile();
        shown(a, INFO);
        assertEquals(TestSupport.server().nickName(USER), text(page(a, INFO).getView(), R.id.nameTv));
        assertEquals(USER, text(page(a, INFO).getView(), R.id.accountTv));
        int[] rows = {R.id.nameLay, R.id.changePasLay, R.id.userPicLay};
        String[] pages = {NICK, PASSWORD, LOGO};
        for (int i = 0; i < rows.length; i++) {
            // performClick without idling, so the page's animation can be checked before the
            // looper runs.
            view(a, INFO, rows[i]).performClick();
            assertNotNull(page(a, pages[i]).getView().getAnimation());
            shown(a, pages[i]);
            back(a);
            // Going back animates the info page in again.
            assertNotNull(page(a, INFO).getView().getAnimation());
            shown(a, INFO);
        }
        // The nickname page was prefilled with the current server name while the loop opened it.
        assertEquals(TestSupport.server().nickName(USER), ((EditText) view(a, NICK, R.id.nameEt)).getText().toString());
        assertFalse(a.isFinishing());
        back(a);
        // Back on the info page with no other page open leaves the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void newNicknameIsStoredAndShownOnTheProfileAndTheMineTab() {
        MineActivity a = openProfile();
        // The suffix is nanoTime mod 1000, e.g. 321 for a time ending in ...4321, so the name
        // differs between runs.
        String name = "新 昵称" + System.nanoTime() % 1000;  // the space comes back from the server too
        click(view(a, INFO, R.id.nameLay));
        ((EditText) view(a, NICK, R.id.nameEt)).setText(name);
        click(view(a, NICK, R.id.sumbitBtn));
        waitForToast(a.getString(R.string.update_user_info_success));
        shown(a, INFO);
        assertEquals(name, text(page(a, INFO).getView(), R.id.nameTv));
        assertEquals(name, TestSupport.server().nickName(USER));
        // The mine tab is expected to show the new name after the main screen resumes; the wait
        // covers its reload.
        mainController.pause().resume();
        TestSupport.waitFor(() -> name.equals(text(mine.getView(), R.id.userNameTv)));
    }

    @Test
    public void emptyNicknameShowsTheTipAndSendsNothing() {
        MineActivity a = openProfile();
        String before = TestSupport.server().nickName(USER);
        click(view(a, INFO, R.id.nameLay));
        ((EditText) view(a, NICK, R.id.nameEt)).setText("");
        // No waitFor is needed after this tap: the empty-name tip appears at once because nothing
        // is sent.
        click(view(a, NICK, R.id.right_btn));
        assertEquals(a.getString(R.string.input_effective_nickname), ShadowToast.getTextOfLatestToast());
        shown(a, NICK);
        assertEquals(before, TestSupport.server().nickName(USER));
    }

    @Test
    public void newPasswordIsStoredAndTheNextChangeNeedsIt() {
        MineActivity a = openProfile();
        click(view(a, INFO, R.id.changePasLay));
        fillPassword(a, PASS, "new12345", "new12345");
        waitForToast(a.getString(R.string.update_pass_success));
        shown(a, INFO);
        // The server keeps the MD5 of the password, not the plain text.
        assertEquals(Md5Utils.md5("new12345"), TestSupport.server().password(USER));
        // the stored password is now the new one: it, not the old, opens the next change (which puts the seed back)
        ShadowToast.reset();
        click(view(a, INFO, R.id.changePasLay));
        // The old-password field starts empty when the page is reopened.
        assertEquals("", ((EditText) view(a, PASSWORD, R.id.oldPassEt)).getText().toString());
        fillPassword(a, "new12345", PASS, PASS);
        waitForToast(a.getString(R.string.update_pass_success));
        assertEquals(Md5Utils.md5(PASS), TestSupport.server().password(USER));
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessage() {
        MineActivity a = openProfile();
        click(view(a, INFO, R.id.changePasLay));
        fillPassword(a, "wrong000", "new12345", "new12345");
        // This text comes from the server's reply, not from a string resource, so it is compared
        // literally.
        waitForToast("原密码错误");
        shown(a, PASSWORD);
        // The stored hash is still that of PASS.
        assertEquals(Md5Utils.md5(PASS), TestSupport.server().password(USER));
    }

    @Test
    public void emptySameOrMismatchedPasswordsShowTheFragmentsTips() {
        MineActivity a = openProfile();
        click(view(a, INFO, R.id.changePasLay));
        // Each of the three checks below shows its toast without a server request. Empty fields
        // are tested first, then new equals old, then the two new entries differing.
        fillPassword(a, PASS, "", "");
        assertEquals(a.getString(R.string.input_every_item), ShadowToast.getTextOfLatestToast());
        fillPassword(a, PASS, PASS, PASS);
        assertEquals(a.getString(R.string.old_pass_new_pass_same), ShadowToast.getTextOfLatestToast());
        fillPassword(a, PASS, "new12345", "new54321");
        assertEquals(a.getString(R.string.password_is_not_identical), ShadowToast.getTextOfLatestToast());
        shown(a, PASSWORD);
        assertEquals(Md5Utils.md5(PASS), TestSupport.server().password(USER));
    }
}
