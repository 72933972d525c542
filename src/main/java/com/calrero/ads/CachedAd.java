/*
 * Wraps one loaded ad entry for the adapter that owns it. bind attaches the entry, makes this
 * object its listener and fixes an expiry time. isCacheValid later checks that expiry together
 * with the closed flag and the entry's own validity. show registers with the owner, stamps the
 * timer, shows the entry and may mark the cache closed. Request data is not held here but in the
 * owner's AdSlotInfo, which load fills and the getters read.
 */
package com.calrero.ads;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.calrero.fwk.utils.DateUtils;
import com.calrero.fwk.utils.LogUtils;

import unnamed.AdSlotInfo;
import unnamed.AdSourceConfig;
import unnamed.AdWrapper;
import unnamed.BaseAdAdapter;
import unnamed.CacheClearConfig;
import unnamed.ServiceLocator;

public class CachedAd {
    /**
     * Every request getter goes through this adapter's slot info, so it is shared with the
     * adapter, not copied.
     */
    private BaseAdAdapter owner;
    private int position;
    private long loadedAt;
    /**
     * Counted on the clock picked by expiresOnWallClock: wall-clock milliseconds or
     * elapsed-realtime milliseconds.
     */
    private long expiresAt;
    private boolean expiresOnWallClock;
    /**
     * Set by close, markClosed and show's cache clearing, and cleared nowhere here. Once set,
     * isCacheValid is always false.
     */
    private boolean closed;
    private AdTimer timer = new AdTimer();
    private boolean ignoreCache;
    private AdSourceConfig source;
    private AdWrapper entry;

    public CachedAd( BaseAdAdapter owner ) {
        this.owner = owner;
    }

    /**
     * Non-rewarded entries always return false. Otherwise a CacheClearConfig looked up by reward
     * id decides, and the default is true when none is configured.
     */
    private boolean shouldClearCacheAfterShow() {
        if ( entry != null && !entry.style.isRewardsVedioAd() ) {
            LogUtils.info( "AdsAPI", "非激励视频，不需要立即清除缓存" );
            return false;
        }
        boolean ret = true;
        // getRewardId gives -1 when the owner has no slot info, and that -1 is the id looked up.
        CacheClearConfig cacheConfig = ServiceLocator.getInstance().getConfig( getRewardId(), CacheClearConfig.class );
        if ( cacheConfig != null ) {
            ret = cacheConfig.isCacheClearEnabled();
        } else {
            LogUtils.info( "AdsAPI", "未配置展示缓存无效处理业务ID，默认强制无效处理" );
        }
        LogUtils.info( "AdsAPI", "展示缓存无效处理=" + ret );
        return ret;
    }

    /**
     * The click time is stamped here, so once shown, the timer's durations run from this moment.
     */
    public void release() {
        owner.reportClientShow();
        timer.markClick();
    }

    /**
     * Only copies the arguments into the owner's slot info; nothing is fetched here.
     */
    public void load( Activity activity, int adModule, String name, int sceneId, int positionId, final int rewardId, int holderType, AdListener2 listener ) {
        AdSlotInfo request = getRequest();
        request.setAdModule( adModule );
        request.setName( name );
        request.setActivity( activity );
        request.setSceneId( sceneId );
        request.setPositionId( positionId );
        request.setRewardId( rewardId );
        request.setHolderType( holderType );
        request.setListener( listener );
    }

    /**
     * Does nothing until an entry is bound.
     */
    public void showIn( final ViewGroup container, int position ) {
        if ( this.entry == null ) {
            return;
        }
        entry.showIn( container, position );
    }

    /**
     * Expiry is load time plus the configured duration, on the wall clock once NTP time is synced
     * and on the elapsed-time clock before; isCacheValid must use that same clock. For example,
     * loaded at 10,000 with a 3,600,000 duration, the ad expires at 3,610,000.
     */
    public void bind( AdSourceConfig source, AdWrapper entry, int position ) {
        this.source = source;
        this.position = position;

        this.entry = entry;
        // From here the entry reports its events to this CachedAd.
        entry.setAdListener( this );
        this.expiresOnWallClock = ServiceLocator.getInstance().getTimeSync().isSynced();
        this.loadedAt = SystemClock.elapsedRealtime();
        if ( expiresOnWallClock ) {
            this.loadedAt = System.currentTimeMillis();
        }
        long duration = getRequest().getCacheExpireMillis();
        this.expiresAt = this.loadedAt + duration;

        // Any failure while formatting the log is caught, so binding still finishes.
        try {
            LogUtils.info( "AdsCache", "缓存[" + entry.style + "]有效时间到" + (ServiceLocator.getInstance().getTimeSync().isSynced() ? (Object) DateUtils.format( DateUtils.toDate( expiresAt ) ) : (Object) expiresAt) );
        } catch ( Exception ignored ) {
            LogUtils.info( "AdsCache", ignored.getMessage() );
        }
        // The timer's load time is wall clock even when expiry uses elapsed time.
        markLoaded();
    }

    public void setIgnoreCache( boolean ignoreCache ) {
        this.ignoreCache = ignoreCache;
    }

    /**
     * When unbound this returns at once and closed stays false.
     */
    public void close() {
        if ( entry == null ) return;
        closed = true;
        AdLog.info( "关闭:" + getStyle() );

        entry.close();
    }

    public void dismiss() {
        close();
    }

    public int getPosition() {
        return position;
    }

    public BaseAdAdapter getOwner() {
        return owner;
    }

    /**
     * Gives Style.unknown before bind.
     */
    public Style getStyle() {
        return source == null ? Style.unknown : source.getStyle();
    }

    public String getAdName() {
        if ( entry == null ) return "";
        return entry.getTag();
    }

    public AdWrapper getEntry() {
        return entry;
    }

    public AdSlotInfo getRequest() {
        return owner.getSlotInfo();
    }

    /**
     * The request getters return -1 when the owner has no slot info.
     */
    public int getSlotType() {
        AdSlotInfo request = getRequest();
        return request != null ? request.getSlotType() : -1;
    }

    public int getSceneId() {
        AdSlotInfo request = getRequest();
        return request != null ? request.getSceneId() : -1;
    }

    public int getPositionId() {
        AdSlotInfo request = getRequest();
        return request != null ? request.getPositionId() : -1;
    }

    public int getRewardId() {
        AdSlotInfo request = getRequest();
        return request != null ? request.getRewardId() : -1;
    }

    public boolean isIgnoreCache() {
        return ignoreCache;
    }

    /**
     * An unbound object counts as valid here, unlike the expiry-aware isCacheValid.
     */
    public boolean isValid() {
        return entry == null || entry.isValid();
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Three checks run in order: closed, expiry, then the entry's own validity. Expiry is strict:
     * with expiresAt 3,610,000, now 3,609,999 passes and 3,610,000 fails.
     */
    public boolean isCacheValid() {
        boolean valid = !closed;
        if ( valid ) {
            long now = SystemClock.elapsedRealtime();
            // The same clock as bind must be used, or the comparison mixes elapsed time with epoch
            // time.
            if ( expiresOnWallClock ) {
                now = System.currentTimeMillis();
            }
            valid = now < expiresAt;
            LogUtils.info( "AdsCache", "当前时间=" + now + ", 缓存[" + entry.style + "]有效时间=" + expiresAt + ", 有效性=" + valid );
        }
        if ( valid ) {
            valid = entry.isValid();
            LogUtils.info( "AdsCache", "广告源缓存有效性:" + valid );
        }
        return valid;
    }

    /**
     * Each duration getter stamps a timer field as a side effect; this one calls getEndDuration.
     */
    public long getShowDuration() {
        if ( entry == null ) return 0;
        return timer.getEndDuration();
    }

    /**
     * Calls the timer's getRewardDuration.
     */
    public long getClickDuration() {
        if ( entry == null ) return 0;
        return timer.getRewardDuration();
    }

    public void markLoaded() {
        timer.markLoad();
    }

    /**
     * Calls the timer's getCloseDuration.
     */
    public long getRewardDuration() {
        if ( entry == null ) return 0;
        return timer.getCloseDuration();
    }

    /**
     * Sets the timer's show time and returns the milliseconds since load.
     */
    public long getCloseDuration() {
        if ( entry == null ) return 0;
        return timer.markShow();
    }

    /**
     * Does nothing when there is no owner or no slot info.
     */
    public void reportClick() {
        BaseAdAdapter owner = getOwner();
        if ( owner == null || owner.getSlotInfo() == null ) {
            return;
        }
        owner.getSlotInfo().reportClick();
    }

    /**
     * Unlike close, this does not close the entry and works even when unbound.
     */
    public void markClosed() {
        closed = true;
    }

    /**
     * The order matters: owner.register, then release (which records the click time), then the
     * entry is shown, then the cache may be invalidated. Returns false only when unbound.
     */
    public boolean show() {
        if ( entry == null ) {
            return false;
        }
        AdLog.info( "展示:" + getStyle() );
        owner.register();
        release();
        entry.showAsync();
        if ( shouldClearCacheAfterShow() ) {
            markClosed();//清除缓存
        }
        return true;
    }

    /**
     * All stamps are wall-clock milliseconds, with 0 meaning not stamped yet. The getters measure
     * from clickTime once set, else from showTime. For example, load at 1,000 and release at
     * 5,000, then getShowDuration at 12,000 returns 7,000.
     */
    public class AdTimer {
        long loadTime;
        long showTime;
        long clickTime;
        long rewardTime;
        long closeTime;
        long endTime;

        AdTimer() {
        }

        long getEndDuration() {
            endTime = System.currentTimeMillis();
            if ( clickTime > 0 ) {
                return endTime - clickTime;
            } else {
                return endTime - showTime;
            }
        }

        long getRewardDuration() {
            rewardTime = System.currentTimeMillis();
            if ( clickTime > 0 ) {
                return rewardTime - clickTime;
            } else {
                return rewardTime - showTime;
            }
        }

        void markLoad() {
            loadTime = System.currentTimeMillis();
        }

        long getCloseDuration() {
            closeTime = System.currentTimeMillis();
            if ( clickTime > 0 ) {
                return closeTime - clickTime;
            } else {
                return closeTime - showTime;
            }
        }

        /**
         * Measured from loadTime, so with no markLoad it returns the full epoch time.
         */
        long markShow() {
            showTime = System.currentTimeMillis();
            return showTime - loadTime;
        }

        long markClick() {
            clickTime = System.currentTimeMillis();
            return clickTime - loadTime;
        }
    }
}
