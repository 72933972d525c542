/*
 * Most checks go through activeInfo, which yields null when the connectivity service is missing or
 * no network is active, and each caller reads null as offline. isVpnConnected uses the Network and
 * NetworkCapabilities calls instead. isProxyEnabled reads only the JVM's http.proxyHost property.
 */
package com.calrero.fwk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.text.TextUtils;

/**
 * Connection state from ConnectivityManager's active network.
 */
public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Requires a connected network; one still connecting counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        // An active network of any other type, such as ethernet, gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "wifi", "mobile", "other", or "none" when offline.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // Any connected type other than wifi or mobile, such as ethernet, lands here.
                return "other";
        }
    }

    public static boolean isVpnConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm == null ? null : cm.getActiveNetwork();
        // Capabilities come back null if the network went away between the two calls, which reads
        // as no VPN.
        NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }

    public static boolean isProxyEnabled() {
        // An unset property and an empty one both mean no proxy.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
