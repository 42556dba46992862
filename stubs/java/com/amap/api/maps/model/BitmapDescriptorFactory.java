// Stand-in for the AMap 3D map SDK BitmapDescriptorFactory (com.amap.api:3dmap, its native renderer cannot load here): loads icon
// images from the application's assets and resources.
package com.amap.api.maps.model;

import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptorFactory {
    /** Null when the asset is missing. */
    public static BitmapDescriptor fromAsset(String path) {
        try (InputStream in = context().getAssets().open(path)) {
            return fromBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            return null;
        }
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int resId) {
        return fromBitmap(BitmapFactory.decodeResource(context().getResources(), resId));
    }

    private static Context context() {
        return ActivityThread.currentApplication();
    }
}
