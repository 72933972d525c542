/*
 * Keeps persistent counters of ad shows, clicks and rewards in the "ads_adrecorder" preferences.
 * Each counter lives under a key made of a prefix plus a style name or a position id. onShown,
 * onClicked and onRewarded each increment the style's counter and then the position's counter. The
 * get*Times methods add up show counts over a group of styles. Nothing here resets a counter.
 */
package com.calrero.ads;

import android.content.Context;

import com.calrero.fwk.utils.PrefsStore;
import com.calrero.fwk.utils.PrefsFactory;

import unnamed.AdSlotInfo;

public class AdRecorder {

    /**
     * Set by the first getInstance call; the Context passed on that call is the one the store is
     * opened with.
     */
    public static AdRecorder instance;
    private PrefsStore prefs;

    private AdRecorder( Context context ) {
        prefs = PrefsFactory.getPrefs( context, "ads_adrecorder" );
    }

    /**
     * Synchronized, so racing first calls still build only one recorder.
     */
    public static synchronized AdRecorder getInstance( Context context ) {
        if ( instance == null ) instance = new AdRecorder( context );
        return instance;
    }

    /**
     * Sums the show counters of every banner style. For example, two banner styles shown 3 and 4
     * times give 7.
     */
    public int getBannerTimes() {
        int total = 0;
        Style[] styles = Style.getAllBanner();
        for ( Style style : styles ) {
            total += getStyleShowTimes( style );
        }
        return total;
    }

    /**
     * Reads the count, adds one and writes it back, returning the new value: a position clicked
     * twice before returns 3.
     */
    public int addPositionClick( int positionId ) {
        int clickTimes = getPositionClickTimes( positionId ) + 1;
        prefs.putInt( "adPosition_clicktimes_" + positionId, clickTimes );
        return clickTimes;
    }

    public int getStyleClickTimes( Style style ) {
        return prefs.getInt( "adStyle_clicktimes_" + style.getName(), 0 );
    }

    /**
     * Both counters move on every click, so a per-style total and a per-position total stay
     * available.
     */
    public void onClicked( Style style, AdSlotInfo request ) {
        int clickTimes = getStyleClickTimes( style ) + 1;
        prefs.putInt( "adStyle_clicktimes_" + style.getName(), clickTimes );

        addPositionClick( request.getPositionId() );
    }

    /**
     * Like getBannerTimes, this counts shows, here over the full-screen styles.
     */
    public int getFullTimes() {
        int total = 0;
        Style[] styles = Style.getAllFull();
        for ( Style style : styles ) {
            total += getStyleShowTimes( style );
        }
        return total;
    }

    public int addPositionReward( int positionId ) {
        int rewardTimes = getPositionRewardTimes( positionId ) + 1;
        prefs.putInt( "adPosition_rewardtimes_" + positionId, rewardTimes );
        return rewardTimes;
    }

    public int getStyleRewardTimes( Style style ) {
        return prefs.getInt( "adStyle_rewardtimes_" + style.getName(), 0 );
    }

    /**
     * Shown twice under style name "x" and position 5 (no earlier shows) leaves
     * adStyle_showtimes_x at 2 and adPosition_showtimes_5 at 2.
     */
    public void onShown( Style style, AdSlotInfo request ) {
        int showTimes = getStyleShowTimes( style ) + 1;
        prefs.putInt( "adStyle_showtimes_" + style.getName(), showTimes );

        addPositionShow( request.getPositionId() );
    }

    /**
     * Sums show counters over the native styles.
     */
    public int getNativeTimes() {
        int total = 0;
        Style[] styles = Style.getAllNative();
        for ( Style style : styles ) {
            total += getStyleShowTimes( style );
        }
        return total;
    }

    public int addPositionShow( int positionId ) {
        int showTimes = getPositionShowTimes( positionId ) + 1;
        prefs.putInt( "adPosition_showtimes_" + positionId, showTimes );
        return showTimes;
    }

    /**
     * Unknown keys read as 0, so a style never shown counts 0.
     */
    public int getStyleShowTimes( Style style ) {
        return prefs.getInt( "adStyle_showtimes_" + style.getName(), 0 );
    }

    /**
     * Increments the reward counters, not the show counters, despite the local name.
     */
    public void onRewarded( Style style, AdSlotInfo request ) {
        int showTimes = getStyleRewardTimes( style ) + 1;
        prefs.putInt( "adStyle_rewardtimes_" + style.getName(), showTimes );

        addPositionReward( request.getPositionId() );
    }

    /**
     * Adds up show counts of the rewarded styles, not their reward counts.
     */
    public int getVideoTimes() {
        int total = 0;
        Style[] styles = Style.getAllReward();
        for ( Style style : styles ) {
            total += getStyleShowTimes( style );
        }
        return total;
    }

    /**
     * The position getters read 0 for any position not yet recorded.
     */
    public int getPositionClickTimes( int positionId ) {
        return prefs.getInt( "adPosition_clicktimes_" + positionId, 0 );
    }

    public int getPositionRewardTimes( int positionId ) {
        return prefs.getInt( "adPosition_rewardtimes_" + positionId, 0 );
    }

    public int getPositionShowTimes( int positionId ) {
        return prefs.getInt( "adPosition_showtimes_" + positionId, 0 );
    }


}
