// Stand-in for xUtils 2 BitmapDisplayConfig (com.lidroid.xutils.bitmap.BitmapDisplayConfig, obfuscated
// com.a.a.a.c_2; not served by Maven Central): working replacement, the settings a display uses.
package com.a.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class c_2 {
    private Drawable loadingDrawable;
    private Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;

    public Drawable getLoadingDrawable() {
        return loadingDrawable;
    }

    public void setLoadingDrawable(Drawable loadingDrawable) {
        this.loadingDrawable = loadingDrawable;
    }

    public Bitmap.Config getBitmapConfig() {
        return bitmapConfig;
    }

    public void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }
}
