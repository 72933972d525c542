/*
 * Builds the file-system paths ads use. The paths sit under the external storage root or, from API
 * 11, under the app's OBB directory when one can be had. configure sets the cache directory that
 * getCacheDir returns. getCacheDir falls back to the external-root ad cache when configure has not
 * run.
 */
package com.calrero.ads;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class AdStorage {
    /**
     * Read once when the class loads, so every later path derives from the external storage root
     * as it was then.
     */
    private static final String externalRoot = Environment.getExternalStorageDirectory().getPath();
    /**
     * Caches the OBB directory; it stays null or empty until a lookup succeeds.
     */
    private static String obbPath = null;
    private static final String configDir = externalRoot + "/Ads/config/";
    private static final String adCacheDir = externalRoot + "/Ads/adcach/ad/";
    private static final String imageCacheDir = externalRoot + "/Ads/adcach/Image/";
    private static String cacheDir = null;

    /**
     * Before configure runs, this returns the ".../Ads/adcach/ad/" path under the external root.
     */
    public static String getCacheDir () {
        if ( cacheDir == null ) {
            cacheDir = adCacheDir;
        }
        return cacheDir;
    }

    public static void configure ( Context appContext ) {
        // From API 11 the cache moves to root + "/Ads/advert/cacheFile/". With an OBB dir
        // "/s/obb/p" that is "/s/obb/p/Ads/advert/cacheFile/".
        if ( Build.VERSION.SDK_INT >= 11 ) {
            String root = getObbPath( appContext );
            // Without an OBB path the external root is used instead.
            if ( TextUtils.isEmpty( root ) ) {
                root = externalRoot;
            }
            String configPath = root + "/Ads/config/";
            cacheDir = root + "/Ads/advert/cacheFile/";
            String cacheImageDir = root + "/Ads/advert/cacheImage/";
            return;
        }
        cacheDir = adCacheDir;

    }

    private static String getObbPath ( Context appContext ) {
        String storage = null;
        // The lookup runs only while nothing is cached. A failed lookup stores null, so the next
        // call tries again.
        if ( TextUtils.isEmpty( obbPath ) && Build.VERSION.SDK_INT >= 11 ) {
            File file = null;
            // Any Throwable from getObbDir is caught and printed, and the method then returns
            // null.
            try {
                file = appContext.getApplicationContext().getObbDir();
            } catch ( Throwable e ) {
                e.printStackTrace();
            }
            if ( file != null ) {
                storage = file.getAbsolutePath();
            }
            obbPath = storage;
        }
        return obbPath;
    }
}
