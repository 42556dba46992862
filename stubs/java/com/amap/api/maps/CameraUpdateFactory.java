// Stand-in for the AMap 3D map SDK CameraUpdateFactory (com.amap.api:3dmap, its native renderer cannot load here): plain stand-in
// for the map renderer's camera changes.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(CameraPosition.fromLatLngZoom(latLng, zoom), null);
    }

    /** The padding only matters for fitting the zoom to a screen, which this stand-in does not do. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, bounds);
    }
}
