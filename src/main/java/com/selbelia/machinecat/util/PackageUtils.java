/*
 * Reads the version name or version code of an installed package through PackageManager. A package
 * that is not installed gives null or 0 after the exception is printed.
 */
package com.selbelia.machinecat.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {

    public static String getVersionName(Context context, String packageName) {
        String version = null;
        try {
            // Flag 0 asks for basic package info only, which already includes the version fields.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static int getVersionCode(Context context, String packageName) {
        int version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
