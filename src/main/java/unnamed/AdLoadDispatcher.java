/*
 * Loads the ad order list for one module. It answers from the shared AdOrderCache when it can and
 * otherwise sends an AdsConfigRequest with itself as the result listener. Call setListener before
 * load. Each notify method clears the listener, so one listener gets at most one outcome even when
 * a cached result is followed by a network result. onResult stores successful payloads in the
 * cache whether or not anyone is still listening.
 */
package unnamed;

import android.content.Context;

import com.calrero.ads.AdAvailability;
import com.calrero.ads.AdLog;
import com.calrero.ads.StatusCode;
import com.calrero.fwk.utils.NetworkUtils;

public class AdLoadDispatcher implements AdsConfigRequest.ResultListener {
    private AdCallback listener;
    private AdSlotInfo adConfig;

    private AdOrderList findCache(int moduleId) {
        return this.cacheManager().get(moduleId);
    }

    private void requestAd() {
        AdsConfigRequest request = new AdsConfigRequest(this.adConfig.getContext());
        request.setModuleId(this.adConfig.getModuleId());
        request.setListener(this);
        request.send();
    }

    /**
     * Clearing the listener after the callback makes every later outcome for this load silent.
     */
    private void notifyFail(StatusCode error) {
        if (this.listener != null) {
            this.listener.onAdFailed(error);
            this.listener = null;
        }
    }

    private void notifyCached(AdOrderList result) {
        if (this.listener != null) {
            this.listener.onAdLoaded(result);
            this.listener = null;
        }
    }

    private AdOrderCache cacheManager() {
        return AdOrderCache.getInstance();
    }

    public AdLoadDispatcher setListener(AdCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The cache is consulted only when cacheExpireMillis is above zero. With a value of zero or
     * less, the load always goes to the network path below.
     */
    public void load(AdSlotInfo request) {
        this.adConfig = request;
        Context context = request.getContext();
        int duration = request.getCacheExpireMillis();
        int moduleId = request.getModuleId();
        AdOrderList cachedResult = null;
        // If the request's AdAvailability reports available, the load ends with CLIENT_CANCELLED
        // before any cache decision. This check is reached only when caching is enabled.
        if (request.getCacheExpireMillis() > 0) {
            cachedResult = this.findCache(moduleId);
            AdAvailability availability = request.getAdListener();
            if (availability != null && availability.isAvailable()) {
                this.notifyFail(StatusCode.CLIENT_CANCELLED);
                return;
            }
        }

        // A cached list whose needsRefresh is false ends the load with ADORDER_OFFLINE. Only a
        // cached list that needs a refresh is delivered.
        if (cachedResult != null && !cachedResult.needsRefresh()) {
            this.notifyFail(StatusCode.ADORDER_OFFLINE);
        } else {
            // The cached list is delivered first. A network refresh follows only if the list is
            // not valid within cacheExpireMillis and the device is connected. No error is sent
            // when offline, because the caller already has data.
            if (cachedResult != null) {
                AdLog.info("cache：" + cachedResult.toString());
                this.notifyCached(cachedResult);
                if (cachedResult.isValidWithin(duration)) {
                    return;
                }

                if (!NetworkUtils.isConnected(context)) {
                    return;
                }
            } else {
                // With no cache and no connection, the load fails with REQUEST_ERROR and no
                // request is sent.
                if (!NetworkUtils.isConnected(context)) {
                    this.notifyFail(StatusCode.REQUEST_ERROR);
                    AdLog.debug("AdsAPI", " module_id:" + moduleId + ", Network Request Error ");
                    return;
                }
            }
            requestAd();

        }
    }

    /**
     * A null payload fails with DATA_ERROR and an empty one with ADORDER_EMPTY. A non-empty
     * payload is cached and then delivered, and that delivery is dropped if a cached result
     * already consumed the listener.
     */
    @Override
    public void onResult(AdOrderList payload, String rawData) {
        if (payload == null) {
            this.notifyFail(StatusCode.DATA_ERROR);
            AdLog.debug("onNetFinish:" + StatusCode.DATA_ERROR);
        } else {
            if (payload.isEmpty()) {
                this.notifyFail(StatusCode.ADORDER_EMPTY);
                AdLog.debug("onNetFinish:" + StatusCode.DATA_ERROR);
            } else {
                cacheManager().put(payload);
                this.notifyCached(payload);
            }
        }
    }
}
