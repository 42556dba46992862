package com.selbelia.machinecat.api;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * What the web pages' bridge reports about this phone. Ids the app cannot read stay empty.
 */
public class DeviceInfo {
    private static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    public static String udid = "";
    public static String brand = Build.BRAND;
    public static String model = Build.MODEL;
    public static String imei = "";
    public static String mac = "";
    public static String systemVersion = Build.VERSION.RELEASE;
    public static String resolution = metrics.widthPixels + "x" + metrics.heightPixels;
}
