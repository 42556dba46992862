/*
 * Lets the user pick photos from device storage and returns their paths to the caller. onCreate
 * reads the mode from the launching intent and, once the storage permission is held, scans the
 * media store on a worker thread, grouping images by folder. scanHandler brings the result back to
 * the main thread, fills the grid with every folder's images and builds the folder popup. Grid
 * taps edit the static selectedPaths list, which the result intent, the large-image browser and
 * the adapter all read. Results go back through setResult with the mode as result code, or with
 * code 15 for a crop, and camera, crop and browser replies arrive in onActivityResult.
 */
package com.selbelia.machinecat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selbelia.machinecat.R;
import com.selbelia.machinecat.picture.DirectoryPicker;
import com.selbelia.machinecat.picture.ImageDirectory;
import com.selbelia.machinecat.picture.PictureBrowseActivity;
import com.selbelia.machinecat.util.AppManager;
import com.selbelia.machinecat.util.BitmapUtils;
import com.selbelia.machinecat.util.ToastUtils;
import com.selbelia.machinecat.util.common.CommonAdapter;
import com.selbelia.machinecat.util.common.ViewHolder;
import com.selbelia.machinecat.util.photo.CameraHelper;
import com.selbelia.machinecat.util.photo.ImagePathUtil;
import com.selbelia.machinecat.util.photo.ImageSaver;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class SelectPhotoFrag extends FragmentActivity implements DirectoryPicker.OnDirectorySelectedListener {

    //返回请求过来的类型，如果类型为单选的话，点击图片，直接返回，不用选择完所有图片
    private int requestType = 20;
    //最多选择张数
    private int maxSelectCount = 9;
    //传递进来的已经选中的图片
    public static List<String> selectedPaths = new LinkedList<>();
    //选择完成之后临时存放位置，用于给activity传值
    private ArrayList<String> tempPaths = new ArrayList<>();
    //Grid
    private GridView gridView;
    //图片文件所在目录
    private File currentDir;
    //当前文件最大数量
    private int maxDirImageCount;
    //图片总数
    int totalImageCount = 0;
    //ImageAdapter
    private ImageGridAdapter imageAdapter;
    //用于过滤扫描到的文件夹
    private HashSet<String> dirSet = new HashSet<>();
    //总共的目录集合，包含图片路径，图片的数量
    private List<ImageDirectory> imageDirs = new ArrayList<>();
    //底部LY
    private RelativeLayout bottomLayout;
    //查看大图
    private TextView lookBigDirView;
    //文件夹总图片数量
    private TextView totalCountView;
    //当前选中张数
    private TextView currentPositionView;
    //图片总张数文字
    private TextView totalCountCenterView;
    //完成按钮
    private TextView okCommitView;
    //关闭按钮
    private ImageView closeDirView;
    //照相按钮
    private ImageView cameraView;
    //文件路径根目录
    private String rootDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/FS";
    //拍照图片保存路径
    private Uri cameraUri;
    //照相帮助类
    protected CameraHelper cameraHelper;
    //裁剪后图片路径
    private String cropImagePath;
    //是否裁剪
    private boolean cropEnabled = false;
    // 展示文件夹的popupWindow对象
    private DirectoryPicker dirPopup;
    // 加载图片动画
    private ProgressDialog loadingDialog;
    /**
     * Both are requested together, but onCreate checks only the write permission to decide whether
     * to ask.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Pixel height of the default display, read in onCreate before the scan starts; the folder
     * popup takes 70% of it.
     */
    private int screenHeight;


    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs there. The scan thread posts to it after filling imageDirs and
     * currentDir; the message code is not checked.
     */
    @SuppressLint("HandlerLeak")
    private Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is created in scanMediaStore before the thread starts, so it exists by
            // the time this runs.
            loadingDialog.dismiss();
            loadImages();
            showDirPopup();
        }
    };

    /**
     * Grid data: every folder's images after the first load, replaced by a single folder's images
     * in onDirectorySelected.
     */
    private List<String> imagePaths = new ArrayList<>();

    /**
     * A null currentDir means the scan found no folder, so only a toast shows and the grid is left
     * without an adapter. Otherwise each folder is listed again on disk with the same suffix
     * filter as the scan, and names are made absolute.
     */
    private void loadImages() {
        if (currentDir == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_has_pic), Toast.LENGTH_SHORT).show();
        } else {
            for (ImageDirectory dir : imageDirs) {
                // currentDir ends up on the last folder in imageDirs.
                currentDir = new File(dir.getPath());
                String absolutePath = currentDir.getAbsolutePath() + "/";
                String[] child = currentDir.list(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        // The suffix match is case sensitive, so a name ending in .JPG is left
                        // out.
                        if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
                            return true;
                        }
                        return false;
                    }
                });
                if (child != null) {
                    for (int i = 0; i < child.length; i++) {
                        child[i] = absolutePath + child[i];
                    }
                    // A folder whose listing returns null adds nothing and the loop moves on.
                    imagePaths.addAll(Arrays.asList(child));
                }
            }

            imageAdapter = new ImageGridAdapter(getApplicationContext(), imagePaths,
                    R.layout.grid_item, requestType);
            gridView.setAdapter(imageAdapter);
            // In mode 30 the total counter shows the cap (9 unless canSelectNumber says otherwise)
            // instead of the image count.
            if (requestType == 30) {
                totalCountView.setText("" + maxSelectCount);
            } else {
                totalCountView.setText("" + imagePaths.size());
            }
        }
    }

    /**
     * Takes the browser's reply. Its picList replaces the static selection, the grid redraws so
     * ticks and tints match, and the counter shows the new size. Needs data with extras and an
     * imageAdapter, which exists only if the scan found images.
     */
    private void restoreSelected(Intent intent) {
        Bundle data = intent.getExtras();
        tempPaths.clear();
        selectedPaths = data.getStringArrayList("picList");
        imageAdapter.notifyDataSetChanged();
        currentPositionView.setText("" + selectedPaths.size());
    }

    /**
     * 初始化展示文件夹的popupWindw
     */
    private void showDirPopup() {
        // Height example: a 1920-pixel screen gives (int)(1920 * 0.7) = 1344 pixels.
        dirPopup = new DirectoryPicker(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.7),
                imageDirs, LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null));
        dirPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Each time the popup closes, the window alpha goes back to fully opaque.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        // Folder taps in the popup come back to onDirectorySelected.
        dirPopup.setListener(this);
    }

    /**
     * 初始化选择好的
     */
    private void initSelectionFromIntent() {
        Bundle data = getIntent().getExtras();
        // Without extras the selection is cleared by default.
        boolean isClearSelectPic = true;
        if (data != null)
            isClearSelectPic = data.getBoolean("clearSelectPic", true);
        if (isClearSelectPic) {
            tempPaths.clear();
            selectedPaths.clear();
        }
    }

    /**
     * 读取INTENT数据
     */
    private void readIntentExtras() {
        // Must run after bindViews, since it changes cameraView and bottomLayout. With no extras
        // nothing changes: the mode stays 20 and the camera icon keeps its layout visibility.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            requestType = data.getInt("requestType", 20);
            if (data.getBoolean("camera", true)) {
                cameraView.setVisibility(View.VISIBLE);
            } else {
                cameraView.setVisibility(View.GONE);
            }
            switch (requestType) {
                case 10:
                    //单选模式点击图片直接返回，所以底部栏隐藏
                    bottomLayout.setVisibility(View.GONE);
                    cropEnabled = false;
                    break;
                case 15:
                    //单选并裁剪，底部栏同样隐藏
                    bottomLayout.setVisibility(View.GONE);
                    // Remapped so the adapter and the result code treat it as a single pick;
                    // cropEnabled alone records that a crop is wanted.
                    requestType = 10;
                    cropEnabled = true;
                    break;
                case 30:
                    // Only mode 30 reads a cap; other modes keep 9, which the adapter ignores
                    // outside mode 30.
                    maxSelectCount = data.getInt("canSelectNumber", 9);
                    break;
            }
        }
    }

    /**
     * 利用ContentProvider扫描系统图片
     */
    private void scanMediaStore() {
        //获取sd卡状态
        String state = Environment.getExternalStorageState();
        //判断sd卡是否可用
        if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            // Returns before the dialog or the thread, so nothing is loaded and scanHandler never
            // fires.
            Toast.makeText(this, getResources().getString(R.string.no_external_memory), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog stays up until scanHandler dismisses it.
        loadingDialog = ProgressDialog.show(this, null, getResources().getString(R.string.is_loading));
        //模拟异步来扫描系统文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                //查询条件的URI
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                //只查询JPEG和PNG类型
                ContentResolver mContentResolver = getContentResolver();
                // JPEG and PNG rows are sorted by date modified, so each folder's cover is the
                // first of its images met in that order.
                Cursor cursor = mContentResolver.query(mImageUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);
                //第一个文件路径
                String firstImage = null;
                while (cursor.moveToNext()) {
                    //文件路径
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    if (firstImage == null) {
                        firstImage = path;
                    }
                    //拿到图片所在目录
                    File parentFile = new File(path).getParentFile();

                    if (parentFile == null) {
                        continue;
                    }
                    //图片的Parent路径
                    String dirPath = parentFile.getAbsolutePath();
                    // Only the first image seen in a folder creates an entry; later rows from the
                    // same folder are skipped, so each folder appears once in imageDirs.
                    if (dirSet.contains(dirPath)) {
                        continue;
                    }
                    dirSet.add(dirPath);
                    ImageDirectory imageDirectory = new ImageDirectory();
                    imageDirectory.setPath(dirPath);
                    imageDirectory.setCover(path);
                    int size;
                    try {
                        // The count comes from listing the folder on disk with the suffix filter,
                        // not from the cursor rows. A null or empty listing, or any exception,
                        // counts as 0.
                        String[] children = parentFile.list(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
                                    return true;
                                return false;
                            }
                        });
                        if (children != null && children.length != 0) {
                            size = children.length;
                        } else {
                            size = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        size = 0;
                    }
                    totalImageCount += size;
                    imageDirectory.setCount(size);
                    //所有文件放到待选择集合
                    imageDirs.add(imageDirectory);

                    if (size > maxDirImageCount) {
                        maxDirImageCount = size;
                        currentDir = parentFile;
                    }
                }
                // Every shared field is written before the message is sent, and the handler reads
                // them only after that.
                cursor.close();
                //无用引用
                dirSet = null;
                //通知Handler扫描图片完成
                scanHandler.sendEmptyMessage(0x110);

            }
        }).start();
    }


    /**
     * findViewById
     */
    private void bindViews() {
        // Must run before readIntentExtras and bindListeners, which use these fields.
        gridView = (GridView) findViewById(R.id.id_gridView);
        lookBigDirView = (TextView) findViewById(R.id.id_look_big_dir);
        totalCountView = (TextView) findViewById(R.id.id_total_count);
        currentPositionView = (TextView) findViewById(R.id.id_current_pic_position_tv);
        totalCountCenterView = (TextView) findViewById(R.id.id_total_count_center_tv);
        bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
        okCommitView = (TextView) findViewById(R.id.id_ok_commit_tv);
        closeDirView = (ImageView) findViewById(R.id.id_close_dir);
        cameraView = (ImageView) findViewById(R.id.id_camera_dir);
    }


    /**
     * 绑定相关监听
     */
    private void bindListeners() {
        okCommitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the current selection with the mode as result code, for example 30 in
                // multi-pick.
                SelectPhotoFrag.this.setResult(SelectPhotoFrag.this.requestType, buildResultIntent());
                finish();
            }
        });

        closeDirView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totalCountCenterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder list exists once the scan is done; it drops down under the top bar.
                if (dirPopup != null) {
                    dirPopup.showAsDropDown(findViewById(R.id.id_top_ly));
                }
            }
        });

        lookBigDirView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the browser on a copy of the selection under all_paths with request code
                // 40. Its reply is matched by result code 40 or 45 in onActivityResult, and an
                // empty selection only shows a toast.
                if (selectedPaths.size() > 0) {
                    Intent intent = new Intent(SelectPhotoFrag.this, PictureBrowseActivity.class);
                    tempPaths.clear();

                    for (String s : selectedPaths) {
                        tempPaths.add(s);
                    }
                    intent.putStringArrayListExtra("all_paths", tempPaths);
                    startActivityForResult(intent, 40);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.select_one_pic));
                }
            }
        });

        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty media store row is inserted first so the camera has a uri to write
                // into; onActivityResult deletes that row when the shot is cancelled.
                ContentValues values = new ContentValues();
                cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                cameraHelper = new CameraHelper(SelectPhotoFrag.this, cameraUri);
                cameraHelper.takePhoto(cropEnabled);
            }
        });
    }


    /**
     * Packs the selection under picList as a copy held in tempPaths, so the static list itself is
     * not put into the intent.
     */
    private Intent buildResultIntent() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        tempPaths.clear();
        for (String s : selectedPaths) {
            tempPaths.add(s);
        }
        bundle.putStringArrayList("picList", tempPaths);
        data.putExtras(bundle);
        return data;
    }

    @Override
    public void onDirectorySelected(ImageDirectory imageDirectory) {
        // Shows a single folder. Its files are listed again with the suffix filter, and the
        // counter shows the count stored at scan time followed by the unit string, not the number
        // just listed.
        currentDir = new File(imageDirectory.getPath());
        String[] names = currentDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg"))
                    return true;
                return false;
            }
        });
        // Prefixed with the folder, as in loadImages, so the grid and the result hold absolute
        // paths. A folder that cannot be listed shows an empty grid.
        imagePaths = new ArrayList<>();
        for (int i = 0; names != null && i < names.length; i++) {
            imagePaths.add(currentDir.getAbsolutePath() + "/" + names[i]);
        }
        imageAdapter = new ImageGridAdapter(getApplicationContext(), imagePaths,
                R.layout.grid_item, requestType);
        gridView.setAdapter(imageAdapter);
        totalCountView.setText(imageDirectory.getCount() + getResources().getString(R.string.zhang));
        // Closing the popup also restores the window alpha through the dismiss listener.
        dirPopup.dismiss();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Browser replies are matched on the result code here. The second switch matches camera
        // and crop replies on the request code, and both switches run for every result but a
        // cancelled camera's.
        switch (resultCode) {
            // 40 and 45 are the browser's replies; 45 also ends the picker at once with the
            // restored selection.
            case 40:
                restoreSelected(data);
                break;

            case 45:
                restoreSelected(data);
                setResult(this.requestType, buildResultIntent());
                finish();
                break;

        }

        // A cancelled camera leaves no photo: its empty media store row is dropped and the picker
        // stays open.
        if ((requestCode == 2107 || requestCode == 2109) && resultCode != RESULT_OK) {
            if (cameraUri != null)
                getContentResolver().delete(cameraUri, null, null);
            return;
        }

        switch (requestCode) {
            // Camera shot meant for cropping: its file path is resolved and stored in the helper
            // and in cropImagePath, both of which the 2356 branch reads.
            case 2107:
                //拍照
                try {

                    cropImagePath = BitmapUtils.getPathFromUri(this, cameraUri);
                    cameraHelper.setImagePath(cropImagePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 2356:
                // 裁剪图片
                try {
                    Bitmap bitmap = null;
                    if (data != null) {
                        bitmap = data.getParcelableExtra("data");
                    }
                    // Acts only when the helper has a path and the reply carries a bitmap under
                    // "data". The source file is deleted if it is the camera's own shot (a picked
                    // picture stays), then the bitmap is saved to the crop path derived from it.
                    if (!"".equals(cameraHelper.getImagePath()) && bitmap != null) {
                        String path = ImagePathUtil.getCropPath(cameraHelper.getImagePath());
                        File file = new File(cameraHelper.getImagePath());
                        if (file.exists() && cameraHelper.getImagePath().equals(cropImagePath)) {
                            file.delete();
                        }
                        ImageSaver.save(SelectPhotoFrag.this, path, bitmap);
                        Intent mIntent = new Intent();
                        // Result code 15 marks a cropped pick, and the extra holds the path the
                        // crop was saved to.
                        mIntent.putExtra("cropimgpath", path);
                        setResult(15, mIntent);
                        finish();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 2109:
                //照相返回
                try {
                    // Plain camera shot: it is returned at once as a one-path picList with the
                    // mode as result code.
                    cropImagePath = BitmapUtils.getPathFromUri(this, cameraUri);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    tempPaths.clear();
                    tempPaths.add(cropImagePath);
                    bundle.putStringArrayList("picList", tempPaths);
                    intent.putExtras(bundle);
                    SelectPhotoFrag.this.setResult(this.requestType, intent);
                    finish();
                } catch (Exception e) {
                    // Any exception is only logged; if it comes before finish, the picker stays
                    // open.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_photo_main_layout);

        // Screen height must be known before the scan reply builds the popup.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        //初始化容器
        initSelectionFromIntent();
        //view实例
        bindViews();
        //读取数据
        readIntentExtras();
        // Scanning starts here only if the write permission is already held. Otherwise
        // onRequestPermissionsResult starts it on grant or closes the picker on denial. Either way
        // the scan result reaches the main thread later, after bindListeners has run.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        } else {
            scanMediaStore();
        }
        //监听
        bindListeners();
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults counts as a denial and closes the picker.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scanMediaStore();
                } else {
                    finish();
                }
                break;
            }
        }
    }


    /**
     * Grid 适配器
     */
    class ImageGridAdapter extends CommonAdapter<String> {

        /**
         * Copy of the mode taken when the adapter is built; mode 15 arrives here already changed
         * to 10.
         */
        private int requestType;

        public ImageGridAdapter(Context context, List<String> mDatas, int itemLayoutId, int requestType) {
            super(context, mDatas, itemLayoutId);
            this.requestType = requestType;
        }

        @Override
        public void convert(ViewHolder holder, final String path) {
            final ImageView imagePic = (ImageView) holder.getView(R.id.id_item_image);
            final ImageView imageSelect = (ImageView) holder.getView(R.id.id_item_select);
            // Each bind starts from the placeholder image, an unselected tick and no tint, then
            // reapplies the selected look at the end if path is in selectedPaths. A view bound
            // earlier to another path therefore carries over no tick or tint.
            holder.setImageResource(R.id.id_item_image, R.mipmap.pictures_no);
            holder.setImagePath(R.id.id_item_image, path);
            if (10 == requestType) {
                imageSelect.setVisibility(View.GONE);
            }
            holder.setImageResource(R.id.id_item_select, R.mipmap.picture_unselected);
            imagePic.setColorFilter(null);
            // Toggles path in the shared selection, then updates the icon, the tint and the
            // counter.
            imagePic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 已经选择过该图片
                    if (selectedPaths.contains(path)) {
                        selectedPaths.remove(path);
                        imageSelect.setImageResource(R.mipmap.picture_unselected);
                        imagePic.setColorFilter(null);
                    } else {
                        // 未选择该图片
                        selectedPaths.add(path);
                        imageSelect.setImageResource(R.mipmap.pictures_selected);
                        imagePic.setColorFilter(Color.parseColor("#77000000"));
                        switch (requestType) {
                            case 10:
                                // In single-pick mode the result is set at once. Without cropping
                                // the picker closes; with cropping it stays open while the helper
                                // is built for this path, which the 2356 branch later reads.
                                SelectPhotoFrag.this.setResult(10, buildResultIntent());
                                if (cropEnabled) {
                                    //需要裁剪
                                    try {
                                        //cropEnabled为ture，才能点击裁剪
                                        cameraHelper = new CameraHelper(SelectPhotoFrag.this, path);
                                        cameraHelper.setImagePath(path);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    finish();
                                }
                                break;
                            case 30:
                                // Adds first, then undoes. With a cap of 9, the tenth tap makes
                                // the size 10, which is over 9, so the path is removed again, the
                                // look is reset and a toast names the cap.
                                if (selectedPaths.size() > maxSelectCount) {
                                    ToastUtils.showShort(getResources().getString(R.string.more_select_pic) + maxSelectCount + getResources().getString(R.string.zhang));
                                    selectedPaths.remove(path);
                                    imageSelect.setImageResource(R.mipmap.picture_unselected);
                                    imagePic.setColorFilter(null);
                                }
                                break;
                        }
                    }
                    currentPositionView.setText(selectedPaths.size() + "");
                }
            });

            if (selectedPaths.contains(path)) {
                imageSelect.setImageResource(R.mipmap.pictures_selected);
                imagePic.setColorFilter(Color.parseColor("#77000000"));
            }

        }
    }

}
