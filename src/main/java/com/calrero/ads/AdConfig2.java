/*
 * Holds two ad settings read from a JSON config: a click-limit flag and a comma-separated list of
 * excluded packages. A null config keeps whatever values were there before.
 */
package com.calrero.ads;

import android.text.TextUtils;

import org.json.JSONObject;

import unnamed.ConfigBase;

public class AdConfig2 extends ConfigBase {
    /**
     * Stays 2 until configured, and only 1 turns the limit on, so the default leaves it off.
     */
    int clickLimit = 2;
    String excludePkgList;

    @Override
    public void onConfigure( int msgId, JSONObject jo ) {
        if ( jo != null ) {
            clickLimit = jo.optInt( "fb_adcrl", 2 );
            excludePkgList = jo.optString( "exclude_pkg_list" );
        }
    }

    /**
     * Parts are not trimmed, so "a, b" gives "a" and " b"; a null or empty list gives an empty
     * array.
     */
    public String[] getExcludedPackages() {
        String[] array = new String[0];
        if ( !TextUtils.isEmpty( excludePkgList ) ) {
            array = this.excludePkgList.split( "," );
        }
        return array;
    }

    public boolean isClickLimitEnabled() {
        return clickLimit == 1;
    }

}
