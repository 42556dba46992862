/*
 * Reports whether external storage is mounted with read and write access.
 */
package com.selbelia.machinecat.util;

import android.os.Environment;

public final class StorageUtils {

    // whether external storage is mounted
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
