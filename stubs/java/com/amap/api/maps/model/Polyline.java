// Stand-in for the AMap 3D map SDK Polyline (com.amap.api:3dmap, its native renderer cannot load here): plain stand-in for a line
// the map renderer draws. The map that adds it supplies removal.
package com.amap.api.maps.model;

public abstract class Polyline {
    protected Polyline() {
    }

    public abstract void remove();
}
