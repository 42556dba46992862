// Stand-in for the AMap location SDK AMapLocationListener (com.amap.api:location, it needs the phone's location service).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
