/*
 * Process-wide holder for an ad play count read from private shared preferences. init must run
 * before loadCounts, because prefs stays null until init sets it. Until init runs, getAdPlayCount
 * returns 0.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

import cat.like.mouse.AppActivity;

public class AdDataStore {
    private int adPlayCount;
    static final AdDataStore INSTANCE = new AdDataStore();
    private SharedPreferences prefs;

    public static AdDataStore getInstance() {
        return INSTANCE;
    }

    public void init(AppActivity activity) {
        this.prefs = activity.getSharedPreferences("GameSdkAdData", Context.MODE_PRIVATE);
        this.prefs.edit();
        this.loadCounts();
    }

    public void loadCounts() {
        this.prefs.getInt("OpenCount", 0);
        this.adPlayCount = this.prefs.getInt("AdPlayCount", 0);
    }

    public int getAdPlayCount() {
        return this.adPlayCount;
    }

}
