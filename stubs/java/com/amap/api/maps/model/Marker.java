// Stand-in for the AMap 3D map SDK Marker (com.amap.api:3dmap, its native renderer cannot load here): plain stand-in for a marker
// the map renderer draws. The map that adds it supplies removal and the info window.
package com.amap.api.maps.model;

public abstract class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;

    protected Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public abstract void remove();

    /** What a user's tap on the marker does: the map shows the window its InfoWindowAdapter builds. */
    public abstract void showInfoWindow();

    public abstract boolean isInfoWindowShown();
}
