// Stand-in for xUtils 2 BitmapUtils (com.lidroid.xutils.BitmapUtils; not served by Maven Central): working
// replacement for local image files. display shows the loading image, decodes the file with the configured
// Bitmap.Config and reports the result to the callback on the main looper.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.File;

public class BitmapUtils {
    private final Context context;
    private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        displayConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        displayConfig.setBitmapConfig(config);
        return this;
    }

    /** A missing or undecodable file fails, with no fail image configured. */
    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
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
                    callBack.onLoadFailed(container, uri, null);
                } else {
                    callBack.onLoadCompleted(container, uri, bitmap, displayConfig, BitmapLoadFrom.URI);
                }
            }
        });
    }
}
