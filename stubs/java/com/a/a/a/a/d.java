// Stand-in for xUtils 2 BitmapLoadCallBack (com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack, obfuscated
// com.a.a.a.a.d; not served by Maven Central): working replacement, the callback a display reports to.
package com.a.a.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.a.a.a.c_2;

public abstract class d<T extends View> {
    /** onLoadCompleted(container, uri, bitmap, config, from). */
    public abstract void a(T container, String uri, Bitmap bitmap, c_2 config, b_2 from);

    /** onLoadFailed(container, uri, failedDrawable). */
    public abstract void a(T container, String uri, Drawable failedDrawable);

    /** onLoading(container, uri, config, total, current): download progress; local files report none. */
    public void a(T container, String uri, c_2 config, long total, long current) {
    }
}
