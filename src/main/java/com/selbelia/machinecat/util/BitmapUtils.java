package com.selbelia.machinecat.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.selbelia.machinecat.ProApplication;
import com.selbelia.machinecat.util.photo.ImageSaver;

import java.io.File;
import java.io.IOException;

public class BitmapUtils {

    /** The file path behind a file or media store uri; null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Writes the bitmap under that name in the app's cache folder (PNG for a ".png" name); null if it cannot. */
    public static File saveToFile(Bitmap bitmap, String fileName) {
        File file = new File(ProApplication.getInstance().getCacheDir(), fileName);
        try {
            ImageSaver.save(ProApplication.getInstance(), file.getPath(), bitmap);
            return file;
        } catch (IOException e) {
            LogUtils.logInfo("BitmapUtils", e.toString());
            return null;
        }
    }

    /** Decodes the image file; null if it cannot. */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
