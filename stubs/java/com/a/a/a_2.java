// Stand-in for xUtils 2 BitmapUtils (com.lidroid.xutils.BitmapUtils, obfuscated com.a.a.a_2; not served by
// Maven Central): working replacement for local image files. display shows the loading image, decodes the
// file with the configured Bitmap.Config and reports the result to the callback on the main looper.
package com.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.a.a.a.a.b_2;
import com.a.a.a.a.d;
import com.a.a.a.c_2;

import java.io.File;

public class a_2 {
    private final Context context;
    private final c_2 displayConfig = new c_2();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public a_2(Context context) {
        this.context = context;
    }

    /** configDefaultLoadingImage(int). */
    public a_2 a(int resId) {
        displayConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    /** configDefaultBitmapConfig(Bitmap.Config). */
    public a_2 a(Bitmap.Config config) {
        displayConfig.setBitmapConfig(config);
        return this;
    }

    /** display(container, uri, callBack); a missing or undecodable file fails, with no fail image configured. */
    public <T extends View> void a(final T container, final String uri, final d<T> callBack) {
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(displayConfig.getLoadingDrawable());
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = displayConfig.getBitmapConfig();
        final Bitmap bitmap = new File(uri).isFile() ? BitmapFactory.decodeFile(uri, options) : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bitmap == null) {
                    callBack.a(container, uri, null);
                } else {
                    callBack.a(container, uri, bitmap, displayConfig, b_2.URI);
                }
            }
        });
    }
}
