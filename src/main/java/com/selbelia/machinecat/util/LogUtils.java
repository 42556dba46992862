package com.selbelia.machinecat.util;

/**
 * Log helper class; logging is switched off, so both methods do nothing
 */
public class LogUtils {


    /**
     * Callers still build their message strings before calling.
     */
    public static void logInfo(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }


}
