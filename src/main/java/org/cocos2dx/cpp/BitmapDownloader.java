/*
 * Eagerly created singleton that lazily opens a private SharedPreferences file named
 * BitmapDownloader and caches the stored head icon URL from it. requestBitmap first makes sure
 * that setup has run, then logs when logging is enabled.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.calrero.fwk.utils.LogUtils;

public class BitmapDownloader {

    public static BitmapDownloader getInstance() {
        return BitmapDownloader.instance;
    }

    void initPrefs(final Activity activity) {
        // The loaded flag makes setup run once, so later calls with other activities reuse the
        // first preferences and editor.
        if (!(this.loaded)) {
            this.loaded = true;

            this.prefs = activity.getSharedPreferences("BitmapDownloader", Context.MODE_PRIVATE);
            this.editor = this.prefs.edit();
            this.loadHeadIconUrl();
        }
    }

    void loadHeadIconUrl() {
        // Gives an empty string when the key was never stored.
        this.headIconUrl = this.prefs.getString("WXHeadIconUrl", "");
    }

    public void requestBitmap(final Activity activity, final String url, final Callback2 callback) {
        this.initPrefs(activity);
        try {
            final String c = null;
            if (LogUtils.isEnabled()) {
                LogUtils.info("BitmapDownloader", "get url:" + c);
            }

            return;
        }

        catch (Exception runtimeException) {
            runtimeException.printStackTrace();
            return;
        }
    }

    /**
     * Built at class initialization, so getInstance never returns null.
     */
    static final BitmapDownloader instance = new BitmapDownloader();
    private SharedPreferences.Editor editor;
    private String headIconUrl;
    private boolean loaded;
    private SharedPreferences prefs;

    public interface Callback2 {}
}
