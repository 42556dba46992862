// Stand-in for Mob ShareSDK's ShareSDK (not on Maven Central): plain stand-in, there is no share service.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
