// Stand-in for Baidu Mobile Statistics' StatService (not on Maven Central): plain stand-in; there is no
// analytics server, so every call is a no-op.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void onEvent(Context context, String eventId, String label, int acc) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
