// Stand-in for the AMap location SDK CoordinateConverter (com.amap.api:location, it needs the phone's location service): working
// replacement for isAMapDataAvailable, a test against a coarse outline of mainland China (with Hainan).
package com.amap.api.location;

import android.content.Context;

public class CoordinateConverter {
    /** Longitude, latitude pairs, clockwise from the northern tip. */
    private static final double[] CHINA = {
            120.8, 53.3, 123.3, 53.6, 125.6, 53.1, 127.6, 50.2, 130.7, 48.9, 132.6, 48.0, 134.8, 48.5,
            134.0, 47.3, 133.1, 45.3, 131.9, 45.3, 131.3, 44.8, 131.3, 43.3, 130.7, 42.3, 129.0, 42.1,
            128.1, 41.9, 127.0, 41.6, 126.0, 40.9, 124.2, 39.6, 121.0, 38.5, 122.8, 37.3, 121.0, 36.0,
            119.6, 34.6, 121.2, 32.6, 122.2, 31.6, 122.2, 30.8, 122.6, 30.0, 121.9, 28.6, 120.8, 27.0,
            120.0, 25.5, 118.5, 24.2, 116.9, 23.1, 114.8, 22.3, 113.4, 21.9, 112.0, 21.5, 111.2, 19.6,
            109.6, 18.0, 108.5, 19.2, 108.0, 21.5, 106.7, 22.0, 106.8, 22.8, 105.9, 22.9, 105.4, 23.4,
            103.9, 22.5, 102.1, 22.4, 101.8, 21.15, 101.1, 21.6, 99.9, 21.7, 99.2, 22.1, 99.5, 22.9,
            97.5, 23.9, 97.7, 25.0, 98.6, 26.0, 98.7, 27.5, 97.5, 28.3, 96.0, 27.3, 92.0, 26.9, 91.6, 27.8,
            89.6, 28.2, 89.0, 27.3, 88.8, 28.0, 86.0, 28.0, 84.0, 28.6, 81.0, 30.2, 78.7, 31.5, 78.8, 32.8,
            78.0, 35.5, 75.8, 36.7, 74.6, 37.3, 74.8, 38.3, 73.6, 39.4, 74.2, 40.1, 75.5, 40.6, 76.8, 41.0,
            80.2, 42.2, 80.8, 43.2, 80.4, 44.6, 80.1, 45.0, 82.5, 45.2, 82.7, 46.8, 83.0, 47.2, 85.5, 47.1,
            85.7, 48.4, 87.3, 49.1, 88.6, 48.3, 90.1, 47.8, 91.0, 46.5, 90.7, 45.3, 93.5, 44.9, 95.4, 44.2,
            96.4, 42.7, 100.0, 42.6, 104.5, 41.8, 106.8, 42.3, 109.3, 42.4, 111.9, 43.7, 113.6, 44.8,
            116.0, 45.7, 117.4, 46.6, 119.9, 46.7, 118.5, 47.9, 115.6, 47.9, 116.7, 49.9, 117.9, 49.6,
            119.3, 50.3, 120.1, 51.6
    };

    public CoordinateConverter(Context context) {
    }

    /** True inside the outline (ray casting), false overseas. */
    public static boolean isAMapDataAvailable(double latitude, double longitude) {
        boolean inside = false;
        // The answer comes from a coarse fixed outline, so near a border or coast it can differ
        // from the SDK's own coverage check.
        for (int i = 0, j = CHINA.length - 2; i < CHINA.length; j = i, i += 2) {
            double lng1 = CHINA[i], lat1 = CHINA[i + 1], lng2 = CHINA[j], lat2 = CHINA[j + 1];
            if ((lat1 > latitude) != (lat2 > latitude)
                    && longitude < lng1 + (latitude - lat1) * (lng2 - lng1) / (lat2 - lat1)) {
                inside = !inside;
            }
        }
        return inside;
    }
}
