// Stand-in for xUtils 2 BitmapLoadCallBack (com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack; not served
// by Maven Central): working replacement, the callback a display reports to.
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends View> {
    public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    public abstract void onLoadFailed(T container, String uri, Drawable failedDrawable);

    /** Download progress; local files report none. */
    public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
    }
}
