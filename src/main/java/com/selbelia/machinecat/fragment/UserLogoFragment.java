/*
 * Shows the user's avatar inside MineActivity and lets the user replace it from an album picker or
 * the camera. initData loads the image named by the activity's "url" extra and wires the title
 * bar: back calls the activity's showUserInfo, and the right button opens a PhotoPickDialog.
 * Either choice starts an activity for a result, with request code 10 for the album and 1 for the
 * camera. onActivityResult sends each non-cancelled result to handlePickResult, which resolves a
 * file path, decodes it into logoBitmap and passes it to the activity's uploadAvatar. photoUri is
 * shared between openCamera and the result handling, and logoBitmap lives until onDestroy recycles
 * it.
 */
package com.selbelia.machinecat.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.activity.MineActivity;
import com.selbelia.machinecat.activity.SelectPhotoFrag;
import com.selbelia.machinecat.base.BaseFragment;
import com.selbelia.machinecat.util.BitmapUtils;
import com.selbelia.machinecat.util.LogUtils;
import com.selbelia.machinecat.util.StorageUtils;
import com.selbelia.machinecat.util.ToastUtils;
import com.selbelia.machinecat.image.ImageLoader;
import com.selbelia.machinecat.view.PhotoPickDialog;

import java.util.ArrayList;

public class UserLogoFragment extends BaseFragment{

    /**
     * Set in initParams by casting the host activity, so this fragment only works inside
     * MineActivity; any other host throws ClassCastException.
     */
    private MineActivity mineActivity;

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.logoIv)
    ImageView logoIv;

    private Button backButton;
    private Button moreButton;
    /**
     * Media store row created by openCamera. It is read back in handlePickResult, or deleted if
     * the camera is cancelled.
     */
    private Uri photoUri;
    private String photoPath;
    /**
     * Bitmap decoded from the last chosen file. It is kept for showLogo and recycled in onDestroy.
     */
    private Bitmap logoBitmap;


    @Override
    protected void initParams() {
        mineActivity = (MineActivity) getActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_logo_layout;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleText(R.string.user_head_portrait);
        ImageLoader.load(getContext(),mineActivity.extras.get("url"),logoIv);
        moreButton = getRightButton();
        backButton = getBackButton();
        // The right title button is reused as a "more" button that opens the photo source dialog.
        moreButton.setVisibility(View.VISIBLE);
        moreButton.setBackgroundResource(R.mipmap.more);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mineActivity.showUserInfo();
            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click. Each listener callback dismisses it before
                // acting.
                PhotoPickDialog dialog = new PhotoPickDialog(getActivity());
                dialog.setPhotoPickListener(new PhotoPickDialog.PhotoPickListener() {
                    @Override
                    public void onPickPhoto() {
                        dialog.dismiss();
                        openAlbum();
                    }

                    @Override
                    public void onTakePhoto() {
                        dialog.dismiss();
                        openCamera();
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    /**
     * Does nothing until handlePickResult has decoded a bitmap.
     */
    public void showLogo(){
        if (logoBitmap != null){
            logoIv.setImageBitmap(logoBitmap);
        }
    }

    /**
     * Request code 10 means the album picker, whose paths arrive in the "picList" extra. Any other
     * code is treated as the camera, whose photo was written to photoUri, so the result intent is
     * not read.
     */
    private void handlePickResult(int requestCode, Intent data) {
        if (requestCode == 10) {
            Bundle dataBundle = data.getExtras();
            ArrayList<String> photoPaths = dataBundle
                    .getStringArrayList("picList");
            // Only the first selected path is used. For example, picking three photos keeps the
            // first.
            if (photoPaths.size() > 0) {
                photoPath = photoPaths.get(0);
            } else {
                // An empty pick leaves no path, so an earlier pick is not uploaded again.
                photoPath = null;
            }
        } else {
            // The camera wrote into photoUri through EXTRA_OUTPUT, so the path comes from that
            // Uri, not from the result intent.
            photoPath = BitmapUtils.getPathFromUri(getActivity(), photoUri);
        }
        // A null path covers both an empty album pick and a Uri that could not be resolved; both
        // show the same error toast.
        if (photoPath != null) {
            logoBitmap = BitmapUtils.decodeFile(photoPath);
            LogUtils.logInfo("userLogoFragment", photoPath);
            mineActivity.uploadAvatar(logoBitmap);
        } else {
            ToastUtils.showLong(getString(R.string.select_phone_error));
        }
    }
    /**
     * The value 10 goes both in the "requestType" extra and in the request code, so
     * handlePickResult can tell this result apart from the camera's.
     */
    private void openAlbum() {
        Intent intent = new Intent(getActivity(),SelectPhotoFrag.class);
        Bundle  extras = new Bundle();
        extras.putInt("requestType", 10);
        extras.putBoolean("camera",false);
        intent.putExtras(extras);
        startActivityForResult(intent,10);
    }
    /**
     * 打开相机
     */
    private void openCamera() {
        // An empty media store row is inserted first, and the camera is told to write its full
        // image there. Without mounted external storage, only an error toast is shown.
        if (StorageUtils.isExternalStorageMounted()){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            ContentValues values = new ContentValues();
            photoUri = getActivity().getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 1 matches the cancel branch in onActivityResult, which deletes the
            // unused row.
            startActivityForResult(intent, 1);
        } else {
            ToastUtils.showLong(getString(R.string.open_camera_error));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED, including custom codes, is handled as a
        // successful pick.
        if (resultCode != Activity.RESULT_CANCELED) {
            handlePickResult(requestCode, data);
        } else if (requestCode == 1 && photoUri != null) {
            // The camera was cancelled: drop the empty media store row made for its photo.
            getActivity().getContentResolver().delete(photoUri, null, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory, and nulling the field makes showLogo skip the recycled
        // bitmap.
        if (logoBitmap != null){
            logoBitmap.recycle();
            logoBitmap = null;
        }
    }

}
