// Stand-in for the AMap location SDK AMapLocationClient (com.amap.api:location, it needs the phone's location service): plain
// stand-in for the location device. Fixes come from the phone's LocationManager (GPS and network providers);
// from startLocation until stopLocation the listener gets one AMapLocation every interval on the main looper.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Location latest;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latest = location;
        }
    };
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Posted before delivering, so a listener that stops the client also cancels the next tick.
            handler.postDelayed(this, option.getInterval());
            deliver();
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * The option's location mode is ignored here; only its interval is used.
     */
    public void startLocation() {
        stopLocation();
        if (permitted()) {
            for (String provider : providers()) {
                // Fixes come straight from the phone's providers, so coordinates stay as the phone
                // reports them; the AMap SDK instead returns GCJ-02 coordinates inside China.
                manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
            }
        }
        handler.post(tick);
    }

    public void stopLocation() {
        handler.removeCallbacks(tick);
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver() {
        AMapLocation result;
        if (!permitted()) {
            // This stub only ever yields codes 0, 12 and 13, while the SDK reports many other
            // failure codes, such as network errors.
            result = new AMapLocation(new Location("lbs"), 12);
        } else {
            Location fix = latest;
            for (String provider : providers()) {
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (fix == null || known.getTime() > fix.getTime())) {
                    fix = known;
                }
            }
            result = fix == null ? new AMapLocation(new Location("lbs"), 13) : new AMapLocation(fix, 0);
        }
        if (listener != null) {
            listener.onLocationChanged(result);
        }
    }

    private boolean permitted() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The enabled GPS and network providers. */
    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        for (String provider : manager.getProviders(true)) {
            if (LocationManager.GPS_PROVIDER.equals(provider) || LocationManager.NETWORK_PROVIDER.equals(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }
}
