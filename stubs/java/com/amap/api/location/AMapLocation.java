// Stand-in for the AMap location SDK AMapLocation (com.amap.api:location, it needs the phone's location service): a fix, or an
// error code saying why there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;

    /** errorCode 0 is a good fix; 12 means no location permission, 13 no fix from the phone. */
    AMapLocation(Location fix, int errorCode) {
        super(fix);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
