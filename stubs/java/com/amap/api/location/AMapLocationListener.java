// Stand-in for the AMap location SDK AMapLocationListener (com.amap.api:location, not served here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
