// Stand-in for the AMap 3D map SDK LocationSource (com.amap.api:3dmap, its native renderer cannot load here): the interface a
// location provider implements for the map.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
