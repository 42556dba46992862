// Stand-in for the AMap 3D map SDK BitmapDescriptor (com.amap.api:3dmap, its native renderer cannot load here): an icon image.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
