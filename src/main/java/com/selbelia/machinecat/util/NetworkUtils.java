package com.selbelia.machinecat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class NetworkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * True when address is on the host of home, the page a screen was opened with (its own server).
     */
    public static boolean isSameHost(String home, String address) {
        String host = Uri.parse(home).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(address).getHost());
    }
}
