// Stand-in for Mob ShareSDK's ShareSDK (not on Maven Central): plain stand-in, there is no share service.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ShareSDK {
    /** What was handed to share(), in order. */
    public static final List<Platform.ShareParams> shared = new ArrayList<>();

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
