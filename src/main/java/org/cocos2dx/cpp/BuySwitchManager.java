/*
 * Decides a startup status from a persisted flag, connectivity, a LoadTimeConfig delivered through
 * ServiceLocator, and attribution data. If the stored get_buy_switch flag is already true, status
 * 0 is set at once. Otherwise start stores the flag, reports starup_icon, and sets status 1 when
 * offline. When online, it races the config against two Handler timeouts: message 99 caps the wait
 * for the config at 5 s, and message 100 sets the status after a delay taken from load_time.
 * markReady is the only place that sets status and ready.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calrero.fwk.utils.AttributionInfo;
import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.NetworkUtils;
import com.calrero.fwk.utils.PrefsFactory;
import com.calrero.fwk.utils.PrefsStore;

import unnamed.AdManager;
import unnamed.Analytics;
import unnamed.AnalyticsEvent;
import unnamed.NetworkDialog;
import unnamed.ServiceLocator;
import unnamed.StateChangeListener;

public class BuySwitchManager implements StateChangeListener {

    /**
     * The volatile field lets the unlocked first read see a fully built object, and the lock stops
     * two threads from both constructing one.
     */
    public static BuySwitchManager getInstance() {
        if (BuySwitchManager.instance == null) {
            synchronized (BuySwitchManager.class) {
                if (BuySwitchManager.instance == null) {
                    BuySwitchManager.instance = new BuySwitchManager();
                }
            }
        }

        return BuySwitchManager.instance;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isPending() {
        return this.pending;
    }

    /**
     * Status 0 sends no event, and every positive status sends starup_enter with elapsed seconds
     * capped at 15. This can run more than once, for example 2 from the 99 timeout and then 4 when
     * the config arrives later; the last value wins.
     */
    private void markReady(final int status) {
        if (status > 0) {
            this.reportEvent("starup_enter", String.valueOf(status), "" + this.elapsedSeconds(15));
        }

        this.status = status;
        this.ready = true;

        if (LogUtils.isEnabled()) {
            LogUtils.debug("BuySwitchMagager", "status ready--time:" + this.elapsedSeconds(100));
        }

    }

    private BuySwitchManager() {
        // A no-argument Handler binds to the calling thread's Looper, so the first getInstance
        // call needs a thread that has one.
        this.timeoutHandler = new Handler();
    }

    public void start(final int switchId, final Context context) {
        if (LogUtils.isEnabled()) {
            LogUtils.debug("BuySwitchMagager", "start");
        }

        this.switchId = switchId;
        this.appContext = context.getApplicationContext();
        this.store = PrefsFactory.getPrefs(context);
        this.startTime = System.currentTimeMillis();
        this.pending = true;
        this.ready = false;
        this.status = 0;
        this.cachedBuy = this.store.getBoolean("get_buy_switch", false);

        // pending is cleared only on this path; the other paths leave it true.
        if (this.cachedBuy) {
            this.pending = false;
            this.markReady(0);
        } else {
            // The flag is stored before any network check, so a later start call takes the cached
            // branch even if this run never got a config.
            this.cachedBuy = true;
            this.store.putBoolean("get_buy_switch", this.cachedBuy);
            this.reportEvent("starup_icon", "", "");

            if (!NetworkUtils.isConnected(context)) {
                this.markReady(1);

                if (LogUtils.isEnabled()) {
                    LogUtils.debug("BuySwitchMagager", "network fail：time：" + this.elapsedSeconds(100));
                }
            } else {
                // 99: the time config did not arrive in time; 100: the switch config did not arrive in time
                this.timeoutHandler = new Handler() {

                    @Override
                    public void handleMessage(final Message msg) {
                        int switchVal = 0;
                        switch (msg.what) {
                        	case 99:
                        		// Status 2 means the config missed the 5 s window. starup_abtime
                        		// carries 2, and markReady then sends starup_enter too.
                        		switchVal = 2;
                        		BuySwitchManager.this.reportEvent("starup_abtime", String.valueOf(switchVal), "" + BuySwitchManager.this.elapsedSeconds(5));

                        		BuySwitchManager.this.markReady(switchVal);

                        		if (LogUtils.isEnabled()) {
                        			LogUtils.debug("BuySwitchMagager", "get time ab fail：time：" + BuySwitchManager.this.elapsedSeconds(100));
                        		}
                        		break;

                        	case 100:
                        		boolean isBuy = AttributionInfo.get(BuySwitchManager.this.appContext).isBuy();
                        		// Status 5 for a buy-attributed user, 3 otherwise.
                        		switchVal = isBuy ? 5 : 3;
                        		BuySwitchManager.this.markReady(switchVal);

                        		if (LogUtils.isEnabled()) {
                        			LogUtils.debug("BuySwitchMagager", "get switch ab fail：time：" + BuySwitchManager.this.elapsedSeconds(100));
                        		}

                        		break;

                        	default:
                        }
                    }
                };



                this.timeoutHandler.sendEmptyMessageDelayed(99, 5000L);
                ServiceLocator.getInstance().addListener(switchId, this, true);

            }
        }
    }

    public int getStatus() {
        return this.status;
    }

    public boolean showNetworkDialog(final Activity activity) {
        boolean b = NetworkUtils.isConnected(activity);
        if (!b) {
            b = true;
            new NetworkDialog(activity).show();
        } else b = false;
        return b;
    }

    private void reportEvent(final String category, final String eb_key1, final String eb_key2) {
        // An empty category sends nothing, and empty extras are left out. Analytics is initialized
        // on demand from appContext, so start must already have run.
        if (!TextUtils.isEmpty(category)) {
            Analytics analytics;
            if ((analytics = Analytics.getInstance()) == null) {
                analytics = Analytics.init(this.appContext.getApplicationContext());
            }
            final AnalyticsEvent event = analytics.newEvent(category);
            if (!TextUtils.isEmpty(eb_key1)) {
                event.put("eb_key1", eb_key1);
            }
            if (!TextUtils.isEmpty(eb_key2)) {
                event.put("eb_key2", eb_key2);
            }
            event.send();
        }
    }

    private int elapsedSeconds(final int maxsec) {
        long absMilSec;
        absMilSec = System.currentTimeMillis() - this.startTime;
        absMilSec = Math.abs(absMilSec);
        // The result is whole seconds plus 1: 0–999 ms gives 1 and 2300 ms gives 3. With maxsec
        // 15, 20000 ms gives 21, which is capped to 15. Math.abs turns a backwards clock change
        // into a positive span.
        final int seconds = 1 + (int)absMilSec / 1000;

        if (seconds > maxsec) {
            return maxsec;
        }

        return seconds;
    }

    @Override
    public void onStateChanged(final int id, final boolean changed) {
        // Relies on switchId, appContext and timeoutHandler from start. A null config changes
        // nothing.
        final LoadTimeConfig config = ServiceLocator.getInstance().getConfig(this.switchId, LoadTimeConfig.class);
        if (config != null) {
            if (LogUtils.isEnabled()) {
                LogUtils.debug("BuySwitchMagager",
                        "ab onSuccess：time：" + this.elapsedSeconds(100) + "--content:" + config.toString()
                        + "--isbuy:" + AttributionInfo.get(this.appContext).isBuy()
                        + "--mediasource:" + AttributionInfo.get(this.appContext).getMediaSource()
                        + "--compaign:" + AttributionInfo.get(this.appContext).getCampaign());
            }
            // A pending 99 means the config beat the timeout, so it is cancelled and starup_abtime
            // is sent with 1 instead of 2.
            if (this.timeoutHandler.hasMessages(99)) {
                this.timeoutHandler.removeMessages(99);
                this.reportEvent("starup_abtime", String.valueOf(1), "" + this.elapsedSeconds(5));
                if (LogUtils.isEnabled()) {
                    LogUtils.debug("BuySwitchMagager", "get time ab success：time：" + this.elapsedSeconds(100));
                }
            }
            // A buy-attributed user with rewards enabled settles at status 4 at once, cancelling
            // any queued 100.
            if (AttributionInfo.get(this.appContext).isBuy() && AdManager.isRewardEnabled()) {
                this.timeoutHandler.removeMessages(100);
                this.markReady(4);
                if (LogUtils.isEnabled()) {
                    LogUtils.debug("BuySwitchMagager", "get switch ab success：time：" + this.elapsedSeconds(100));
                }
                return;
            }
            // The check stops repeated callbacks from queuing a second 100. The delay is load_time
            // seconds capped at 15 s: 3 gives 3000 ms, 15 and 20 both give 15000 ms, and 0 fires
            // at once.
            if (!this.timeoutHandler.hasMessages(100)) {
                final long delay = Math.min(15000L, config.getLoadTime() * 1000L);
                this.timeoutHandler.sendEmptyMessageDelayed(100, delay);
            }
        }
    }

    private static volatile BuySwitchManager instance = null;
    private Context appContext;
    private boolean cachedBuy;
    private boolean pending;
    private boolean ready;
    private long startTime;
    private int status;
    private PrefsStore store;
    private int switchId;
    private Handler timeoutHandler;


}
