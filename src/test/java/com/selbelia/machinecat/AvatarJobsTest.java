/*
 * Tests the avatar flow end to end under Robolectric: MineActivity's avatar page, its
 * PhotoPickDialog, the SelectPhotoFrag picker with folders, camera and crop, the
 * PictureBrowseActivity preview, and the upload that changes the avatar the server stores.
 * MediaRows is registered under the MediaStore authority, so the picker's scans read the paths the
 * tests list, and a camera request gets a fresh row whose path the test then fills with a real
 * picture file. Tests read through the shadows the intent a screen started for result, build or
 * feed the next screen from it, and hand results back with receiveResult. Upload checks compare
 * storedAvatar before and after.
 */
package com.selbelia.machinecat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selbelia.machinecat.activity.MineActivity;
import com.selbelia.machinecat.activity.SelectPhotoFrag;
import com.selbelia.machinecat.fragment.MineFragment;
import com.selbelia.machinecat.picture.NoScrollViewPager;
import com.selbelia.machinecat.picture.PictureBrowseActivity;
import com.selbelia.machinecat.util.photo.ImagePathUtil;
import com.selbelia.machinecat.view.PhotoPickDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The avatar page, the photo picker and its preview, the camera and the upload, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AvatarJobsTest extends TestSupport {
    /**
     * The logged-in account whose avatar the tests read and change on the server.
     */
    private static final String USER = "13800000002";
    /**
     * Static, so the static photo() helpers reach the provider instance that Robolectric created;
     * it is assigned in onCreate.
     */
    private static MediaRows media;
    /**
     * The profile screen opened by openAvatarPage; page() and waitForUpload read from it.
     */
    private MineActivity mine;

    /** The system's media store: one row per image, its file path in DATA; an insert gets a new row and file path. */
    public static class MediaRows extends ContentProvider {
        /**
         * Row i has _ID i+1 and path paths.get(i); photo() appends listed pictures here and
         * insert() appends camera targets.
         */
        final List<String> paths = new ArrayList<>();
        /**
         * DCIM/Camera under the app's cache directory, created in onCreate; photo() writes there
         * unless it is given another folder.
         */
        File dir;

        @Override
        public boolean onCreate() {
            // Publishes this instance as soon as setUp registers the provider, before any test
            // helper uses media.
            media = this;
            dir = new File(getContext().getCacheDir(), "DCIM/Camera");
            dir.mkdirs();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A null projection gives the two columns _ID and DATA.
            MatrixCursor rows = new MatrixCursor(projection != null ? projection
                    : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            // A Uri ending in digits asks for that one row; any other Uri, such as the table's,
            // gives id 0 and every row. For example, a Uri ending in /2 returns only the second
            // path.
            long id = uri.getLastPathSegment().matches("\\d+") ? ContentUris.parseId(uri) : 0; // one row, or all
            for (int i = 0; i < paths.size(); i++) {
                if (id == 0 || id == i + 1)
                    rows.newRow().add(MediaStore.Images.Media._ID, i + 1).add(MediaStore.Images.Media.DATA, paths.get(i));
            }
            return rows;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The path is named after the row it becomes: the first insert into an empty list
            // gives IMG_1.jpg and a Uri ending in 1. No file is written here; the tests write it
            // with photo().
            paths.add(new File(dir, "IMG_" + (paths.size() + 1) + ".jpg").getPath());
            return ContentUris.withAppendedId(uri, paths.size());
        }

        /**
         * Every row is reported as JPEG.
         */
        @Override public String getType(Uri uri) { return "image/jpeg"; }

        /**
         * Nothing is ever deleted; zero rows are reported.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        /**
         * Nothing is ever updated; zero rows are reported.
         */
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        // Logs USER in before any screen needs the account.
        TestSupport.logIn(USER);
        // Makes the app's queries and inserts on MediaStore Uris reach MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        // Code that checks the external storage state sees it as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Writes a picture file (as a camera would) and, when listed, its media store row. */
    private static String photo(String name, int color, boolean listed) throws IOException {
        // Writes into the provider's camera folder by default.
        return photo(media.dir, name, color, listed);
    }

    private static String photo(File dir, String name, int color, boolean listed) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // A 40x30 picture in one colour, saved as PNG; pickedPictureIsUploadedAndBecomesTheAvatar
        // reads pixel (0,0) back and expects RED.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only listed pictures get a media row; camera output is written unlisted because insert()
        // already added its row.
        if (listed) media.paths.add(file.getPath());
        return file.getPath();
    }

    private static String storedAvatar() {
        // The image file id the server holds for USER; openAvatarPage and the mine-tab check
        // append it to a host to form the avatar url.
        return TestSupport.server().imgFileid(USER);
    }

    /** Opens the profile as the mine tab does and goes to the avatar page. */
    private Fragment openAvatarPage() throws Exception {
        // The intent carries the extras the mine tab passes: the avatar url built from the stored
        // id, a name and USER's phone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class)
                .putExtra("url", "http://app.example" + storedAvatar()).putExtra("name", "李工").putExtra("phone", USER);
        mine = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        // Tapping the picture row on the user-info page brings up userLogoFragment, which the wait
        // checks is no longer hidden.
        page("userInfoFragment").getView().findViewById(R.id.userPicLay).performClick();
        TestSupport.waitFor(() -> !page("userLogoFragment").isHidden());
        return page("userLogoFragment");
    }

    private Fragment page(String tag) {
        return mine.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Taps the avatar page's "more" button and returns the dialog it shows. */
    private Dialog openDialog() throws Exception {
        openAvatarPage().getView().findViewById(R.id.right_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PhotoPickDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Opens the picker the way the album button does, with storage permission granted or not. */
    private SelectPhotoFrag openPicker(Intent intent, boolean granted) {
        // Without the grant the picker asks for storage permission instead of scanning, which
        // refusedStoragePermissionClosesThePicker relies on.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        SelectPhotoFrag picker = Robolectric.buildActivity(SelectPhotoFrag.class, intent).setup().get();
        if (granted) {
            // The grid's adapter is set only once the scan has finished, so the helper waits for
            // it when the scan can run.
            TestSupport.waitFor(() -> ((GridView) picker.findViewById(R.id.id_gridView)).getAdapter() != null);
        }
        return picker;
    }

    /** A copy of the intent as the system hands it over: through a Parcel, so no list is shared between screens. */
    private static Intent parceled(Intent intent) {
        // Written and then rewound to position 0 before reading back; the parcel is recycled in
        // finally even if reading fails.
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static void tapGridItem(SelectPhotoFrag picker, int position) {
        GridView grid = picker.findViewById(R.id.id_gridView);
        // getView builds the cell for that position directly, so a tap works without laying the
        // grid out; the click goes to the cell's image.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.id_item_image).performClick();
    }

    private static String gridPath(SelectPhotoFrag picker, int position) {
        // Each grid item is a picture's file path.
        return (String) ((GridView) picker.findViewById(R.id.id_gridView)).getAdapter().getItem(position);
    }

    private void waitForUpload(String before) {
        // Waits for the success toast; the server's stored id must then differ from before and the
        // user-info page must be back in front.
        TestSupport.waitFor(() -> mine.getString(R.string.update_user_info_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNotEquals(before, storedAvatar());
        assertFalse(page("userInfoFragment").isHidden());
    }

    @Test
    public void moreButtonOffersAlbumCameraAndCancel() throws Exception {
        Dialog dialog = openDialog();
        // Cancel closes the dialog and starts nothing.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void albumScansTheMediaStoreAndReturnsTheTappedPicture() throws Exception {
        photo("a.png", Color.RED, true);
        photo("b.png", Color.BLUE, true);
        openDialog().findViewById(R.id.pickPhotoBtn).performClick();
        ShadowActivity.IntentForResult album = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(SelectPhotoFrag.class.getName(), album.intent.getComponent().getClassName());
        // The album button starts the picker with requestType 10 and the camera extra false.
        assertEquals(10, album.intent.getIntExtra("requestType", 0));
        assertFalse(album.intent.getBooleanExtra("camera", true));

        SelectPhotoFrag picker = openPicker(album.intent, true);
        // The two listed photos give two grid items and a total count of "2".
        assertEquals(2, ((GridView) picker.findViewById(R.id.id_gridView)).getAdapter().getCount());
        assertEquals("2", ((TextView) picker.findViewById(R.id.id_total_count)).getText().toString());
        String tapped = gridPath(picker, 1);
        tapGridItem(picker, 1);
        // With requestType 10 a single tap finishes the picker at once, with result code 10 and
        // the tapped path in picList.
        assertTrue(picker.isFinishing());
        assertEquals(10, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(tapped), shadowOf(picker).getResultIntent().getStringArrayListExtra("picList"));
    }

    @Test
    public void folderListSwitchesTheGridToThatFolder() throws Exception {
        photo("a.png", Color.RED, true);
        // A second folder, Screenshots beside Camera, holding one listed picture.
        String shot = photo(new File(media.dir.getParentFile(), "Screenshots"), "s.png", Color.BLUE, true);
        SelectPhotoFrag picker = openPicker(new Intent().putExtra("requestType", 10).putExtra("camera", false), true);
        assertEquals(2, ((GridView) picker.findViewById(R.id.id_gridView)).getAdapter().getCount());
        // The centre count opens the folder popup; clicking item 1 picks the second folder and
        // closes it.
        picker.findViewById(R.id.id_total_count_center_tv).performClick();
        PopupWindow folders = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(folders.isShowing());
        ((ListView) folders.getContentView()).performItemClick(null, 1, 1);   // the second folder
        assertFalse(folders.isShowing());
        // The grid then holds only that folder's one picture.
        assertEquals(1, ((GridView) picker.findViewById(R.id.id_gridView)).getAdapter().getCount());
        assertEquals(shot, gridPath(picker, 0));
        tapGridItem(picker, 0);
        assertEquals(Arrays.asList(shot), shadowOf(picker).getResultIntent().getStringArrayListExtra("picList"));
    }

    @Test
    public void cancelledCameraKeepsThePickerOpenAndATakenPhotoIsReturned() throws Exception {
        photo("a.png", Color.RED, true);
        // An empty intent leaves requestType and camera unset; the camera entry id_camera_dir is
        // tapped directly.
        SelectPhotoFrag picker = openPicker(new Intent(), true);
        picker.findViewById(R.id.id_camera_dir).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A cancelled capture leaves the picker open.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertFalse(picker.isFinishing());

        picker.findViewById(R.id.id_camera_dir).performClick();
        camera = shadowOf(picker).getNextStartedActivityForResult();
        // The EXTRA_OUTPUT Uri ends in the row id that insert() returned, so id - 1 indexes paths
        // and gives the file the camera is meant to write.
        String path = media.paths.get((int) ContentUris.parseId((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)) - 1);
        photo(new File(path).getName(), Color.GREEN, false);
        // Once the file exists, RESULT_OK finishes the picker with that path in picList.
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        assertEquals(Arrays.asList(path), shadowOf(picker).getResultIntent().getStringArrayListExtra("picList"));
    }

    @Test
    public void croppedPickReturnsTheSavedCropAndKeepsThePickedPicture() throws Exception {
        String picked = photo("a.png", Color.RED, true);
        // requestType 15 makes a tap start the system crop action instead of returning the
        // picture.
        SelectPhotoFrag picker = openPicker(new Intent().putExtra("requestType", 15).putExtra("camera", false), true);
        tapGridItem(picker, 0);
        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Bitmap cropped = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        // The crop answer carries a Bitmap under "data". The picker returns result 15 with the
        // path ImagePathUtil.getCropPath gives for the picked file, that file is written, and the
        // picked picture is not deleted.
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals(15, shadowOf(picker).getResultCode());
        String path = shadowOf(picker).getResultIntent().getStringExtra("cropimgpath");
        assertEquals(ImagePathUtil.getCropPath(picked), path);
        assertTrue(new File(path).exists());
        assertTrue(new File(picked).exists());
    }

    @Test
    public void refusedStoragePermissionClosesThePicker() {
        SelectPhotoFrag picker = openPicker(new Intent().putExtra("requestType", 10).putExtra("camera", false), false);
        // The picker asked for storage with request code 1; answering with both denied makes it
        // finish.
        assertEquals(1, shadowOf(picker).getLastRequestedPermission().requestCode);
        picker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(picker.isFinishing());
    }

    @Test
    public void previewPagesThroughTheSelectionAndReturnsIt() throws Exception {
        photo("a.png", Color.RED, true);
        photo("b.png", Color.BLUE, true);
        SelectPhotoFrag picker = openPicker(new Intent(), true);
        String first = gridPath(picker, 0), second = gridPath(picker, 1);
        tapGridItem(picker, 0);
        tapGridItem(picker, 1);
        // Two taps select two pictures, and the position text shows the selection count.
        assertEquals("2", ((TextView) picker.findViewById(R.id.id_current_pic_position_tv)).getText().toString());
        picker.findViewById(R.id.id_look_big_dir).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(picker).getNextStartedActivityForResult();
        // The preview starts with request code 40 and gets both selected paths in order.
        assertEquals(40, preview.requestCode);
        assertEquals(Arrays.asList(first, second), preview.intent.getStringArrayListExtra("all_paths"));

        // Fed a parcelled copy, so the preview cannot change the picker's own list.
        PictureBrowseActivity browse = Robolectric.buildActivity(PictureBrowseActivity.class, parceled(preview.intent)).setup().get();
        TextView hint = browse.findViewById(R.id.current_position_hint);
        // The hint is 1-based page over total: moving to item 1 of 2 shows "2 / 2".
        assertEquals("1 / 2", hint.getText().toString());
        ((NoScrollViewPager) browse.findViewById(R.id.viewpager_picture)).setCurrentItem(1);
        assertEquals("2 / 2", hint.getText().toString());
        // Toggling the select state on the second page and committing makes the preview finish
        // with code 45.
        browse.findViewById(R.id.select_image_state_picker).performClick();
        browse.findViewById(R.id.select_image_commit_picker).performClick();
        assertTrue(browse.isFinishing());
        assertEquals(45, shadowOf(browse).getResultCode());

        // The result also passes through a Parcel, as it would between screens.
        shadowOf(picker).receiveResult(preview.intent, 45, parceled(shadowOf(browse).getResultIntent()));
        assertTrue(picker.isFinishing());
        // Given code 45 the picker finishes with code 20, and picList keeps only the first path
        // because the second was toggled off.
        assertEquals(20, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(first), shadowOf(picker).getResultIntent().getStringArrayListExtra("picList"));
    }

    @Test
    public void cameraPhotoComesBackAndIsUploaded() throws Exception {
        String before = storedAvatar();
        openDialog().findViewById(R.id.takePhotoBtn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(mine).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // As in the picker test, the Uri's id names the media row whose path the camera must
        // write.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String path = media.paths.get((int) ContentUris.parseId(output) - 1);
        photo(new File(path).getName(), Color.GREEN, false);
        // RESULT_OK from the camera makes MineActivity upload the written file.
        shadowOf(mine).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitForUpload(before);
    }

    @Test
    public void pickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        String before = storedAvatar();
        String picked = photo("a.png", Color.RED, true);
        openDialog().findViewById(R.id.pickPhotoBtn).performClick();
        ShadowActivity.IntentForResult album = shadowOf(mine).getNextStartedActivityForResult();
        // The picker is skipped: a picList result with code 10 goes straight to MineActivity.
        Intent result = new Intent().putStringArrayListExtra("picList", new ArrayList<>(Arrays.asList(picked)));
        shadowOf(mine).receiveResult(album.intent, 10, result);
        waitForUpload(before);
        Bitmap shown = ((BitmapDrawable) ((ImageView) page("userLogoFragment").getView().findViewById(R.id.logoIv))
                .getDrawable()).getBitmap();
        // The red pixel shows that the logo view displays the uploaded file.
        assertEquals(Color.RED, shown.getPixel(0, 0));
        // the mine tab, opened again, loads the new picture: the url its picture loads is the one it hands on when tapped
        String url = "http://app.example" + storedAvatar();
        // A fresh MainActivity; child 3 of its tab bar is the mine tab, found afterwards by the
        // mine string tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.mNavigateTabBar).getChildAt(3).performClick();
        MineFragment tab = (MineFragment) main.mNavigateTabBar.findFragmentByTag(main.getString(R.string.mine));
        // The tap is repeated until the profile intent carries the new url, because the tab may
        // still be loading the old data when first tapped.
        TestSupport.waitFor(() -> {
            tab.getView().findViewById(R.id.userPicImg).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // re-arms ButterKnife's click
            Intent profile = shadowOf(main).getNextStartedActivity();
            return profile != null && url.equals(profile.getStringExtra("url"));
        });
    }

    @Test
    public void failedUploadKeepsTheOldAvatar() throws Exception {
        String before = storedAvatar();
        String picked = photo("a.png", Color.RED, true);
        Fragment logo = openAvatarPage();
        ImageView picture = logo.getView().findViewById(R.id.logoIv);
        Glide.clear(picture);  // Glide's own load of the old avatar changes the picture no more
        Object oldPicture = picture.getDrawable();
        logo.getView().findViewById(R.id.right_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pickPhotoBtn).performClick();
        ShadowActivity.IntentForResult album = shadowOf(mine).getNextStartedActivityForResult();
        withServer(answering("/actions/none", ""), () -> {  // the upload is refused
            shadowOf(mine).receiveResult(album.intent, 10,
                    new Intent().putStringArrayListExtra("picList", new ArrayList<>(Arrays.asList(picked))));
            // The upload is over once the latest dialog is no longer showing; waiting inside
            // withServer keeps the refusing answer in place for this request.
            TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        // The very same Drawable object is still shown, so the failed upload replaced nothing. The
        // page stays, the network-failure toast shows and the server keeps the old id.
        assertSame(oldPicture, ((ImageView) logo.getView().findViewById(R.id.logoIv)).getDrawable());
        assertFalse(logo.isHidden());
        assertEquals(mine.getString(R.string.get_data_fail_check_network), ShadowToast.getTextOfLatestToast());
        assertEquals(before, storedAvatar());
    }
}
