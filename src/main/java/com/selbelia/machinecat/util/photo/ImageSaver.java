/*
 * Ensures the target folder exists, then compresses the bitmap into the file, raising IOException
 * on any failure.
 */
package com.selbelia.machinecat.util.photo;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a file: PNG for a ".png" path, JPEG otherwise.
 */
public class ImageSaver {

    public static void save(Context context, String path, Bitmap bitmap) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // A bare file name has no parent and skips this check; if the folder cannot be created,
        // the method stops before the file is opened.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 applies to JPEG; PNG is lossless and ignores it.
            if (!bitmap.compress(format, 90, out)) {
                throw new IOException("cannot write " + path);
            }
        }
    }
}
