package com.selbelia.machinecat.util;

import android.app.Activity;

public class ActivityUtils {

    /**
     * Per-screen set-up hook called by DistributionActivity.initParams; there is nothing to set up,
     * and its caller ignores failures.
     */
    public static void configure(Activity activity) {
    }
}
