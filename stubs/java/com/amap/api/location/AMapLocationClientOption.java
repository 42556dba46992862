// Stand-in for the AMap location SDK AMapLocationClientOption (com.amap.api:location, it needs the phone's location service).
package com.amap.api.location;

public class AMapLocationClientOption {
    /** The stand-in asks the phone's GPS and network providers in every mode. */
    public enum AMapLocationMode {
        Battery_Saving
    }

    private AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;
    private long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setInterval(long intervalMs) {
        interval = intervalMs;
        return this;
    }

    long getInterval() {
        return interval;
    }
}
