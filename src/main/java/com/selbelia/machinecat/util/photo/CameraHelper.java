package com.selbelia.machinecat.util.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Starts the camera for a photo (reply 2107 when a crop follows, 2109 when not) and the system
 * crop of a chosen image (reply 2356, the cropped bitmap under "data").
 */
public class CameraHelper {

    private final Activity activity;
    private final Uri uri;
    private String imagePath = "";

    public CameraHelper(Activity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public CameraHelper(Activity activity, String path) {
        this(activity, Uri.fromFile(new File(path)));
    }

    public void takePhoto(boolean crop) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, crop ? 2107 : 2109);
    }

    /** Keeps the image to crop and starts the crop of it. */
    public void setImagePath(String path) throws IOException {
        if (path == null || !new File(path).exists()) {
            throw new FileNotFoundException(path);
        }
        imagePath = path;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 2356);
    }

    /** The image being cropped, "" when none. */
    public String getImagePath() {
        return imagePath;
    }
}
