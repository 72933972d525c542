package com.calrero.fwk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * Device ids. Ids the system withholds (no phone permission, no Google Play services advertising
 * id) come back as "".
 */
public class DeviceIdUtil {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from the system becomes "".
        return id == null ? "" : id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            // getImei throws a SecurityException without the phone permission, and on newer
            // Android to ordinary apps. That exception lands in the catch and gives "".
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getImei();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId is guarded by the same permission as getImei and fails the same way.
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The advertising id comes from Google Play services, which this build doesn't hold.
     */
    public static String getGoogleAdId(Context context) {
        return "";
    }

    public static String getGoogleAid(Context context) {
        return getGoogleAdId(context);
    }

    /**
     * A random id made on first use and kept in the "device_id" store.
     */
    public static synchronized String getUuid(Context context) {
        PrefsStore store = PrefsFactory.getPrefs(context, "device_id");
        String uuid = store.getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            store.putString("uuid", uuid);
        }
        return uuid;
    }

    public interface IdCallback {
        void onId(String id);
    }

    /**
     * Hands the device's id (getUuid) to the callback; here it is known at once.
     */
    public static void requestId(Context context, IdCallback callback) {
        // The callback runs synchronously on the caller's thread.
        callback.onId(getUuid(context));
    }
}
