// Stand-in for the AMap 3D map SDK CameraUpdate (com.amap.api:3dmap, its native renderer cannot load here): plain stand-in for the
// map renderer's camera change.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;

    CameraUpdate(CameraPosition position, LatLngBounds bounds) {
        this.position = position;
        this.bounds = bounds;
    }

    /**
     * Bounds move the centre to theirs and keep the zoom (no screen to fit them to); empty bounds leave the
     * camera where it is.
     */
    CameraPosition apply(CameraPosition current) {
        if (position != null) {
            return position;
        }
        if (bounds.southwest == null) {
            return current;
        }
        return CameraPosition.fromLatLngZoom(new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2), current.zoom);
    }
}
