/*
 * Process-wide ad entry point. The first getInstance(Context) builds it from the application
 * context, configures AdStorage's paths, takes the AdRecorder singleton and reads the stored "ad"
 * config. Later calls return that same object whatever context they pass.
 */
package com.calrero.ads;

import android.content.Context;

import com.calrero.fwk.utils.PrefsHelper;

import org.json.JSONObject;

import unnamed.AdSlotInfo;

public class AdSystem {

    /**
     * Written only inside the synchronized createInstance.
     */
    public static AdSystem instance;
    private Context appContext;
    private AdRecorder recorder;
    private boolean enabled = true;

    /**
     * Storage is configured before the recorder and config are touched. The application context is
     * kept, not the caller's.
     */
    private AdSystem( Context context ) {
        appContext = context.getApplicationContext();
        AdStorage.configure( context );
        recorder = AdRecorder.getInstance( appContext );
        loadConfig();
    }

    /**
     * Reads the JSON stored under the "ad" key through PrefsHelper.
     */
    public static JSONObject getAdConfig( Context context ) {
        return PrefsHelper.getJson( context, "ad" );
    }

    /**
     * Synchronized so concurrent first calls construct only one AdSystem.
     */
    private static synchronized AdSystem createInstance( Context context ) {
        if ( instance == null ) instance = new AdSystem( context );
        return instance;
    }

    public static AdSystem getInstance( Context context ) {
        return createInstance( context );
    }

    private void loadConfig() {
        JSONObject adConfig = getAdConfig( appContext );
        JSONObject jSdk = adConfig.optJSONObject( "ads_sdk" );
        if ( jSdk != null ) {
            int ctrl = jSdk.optInt( "ctrl" );
        }
    }

    /**
     * Returns null until getInstance(Context) has run once; it never creates an instance.
     */
    public static synchronized AdSystem getInstance() {
        return instance;
    }

    /**
     * Each call gives a new AdSlotInfo tied to this system.
     */
    public AdSlotInfo createRequest() {
        return new AdSlotInfo( this );
    }

    /**
     * Returns the recorder that counts shows, clicks and rewards.
     */
    public AdRecorder getShowRecorder() {
        return recorder;
    }

    public Context getContext() {
        return appContext;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
