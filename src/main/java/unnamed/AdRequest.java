package unnamed;

import com.calrero.ads.AdListener2;
import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;

/**
 * One ad request: gets the order list of the request's module, then asks its ad sources in turn
 * until one loads. The request's listener hears the loaded ad and then every event of it, or a
 * status code when the list can't be had or no source loaded. An ad that comes in after another
 * was delivered goes to the pool.
 */
public class AdRequest implements AdCallback, AdListener2 {
    private final AdSlotInfo slot;
    private AdEventSink sink;
    /**
     * Set by the first ad delivered and never cleared for this request.
     */
    private boolean loaded;

    AdRequest(AdSlotInfo slot) {
        this.slot = slot;
    }

    public void start() {
        new AdLoadDispatcher().setListener(this).load(slot);
    }

    public boolean isLoaded() {
        return loaded;
    }

    private AdListener2 target() {
        return slot.getListener();
    }

    private void next() {
        // Sources are asked one at a time. When the list runs out, the listener hears
        // ADORDER_USED_UP.
        BaseAdAdapter adapter = sink.nextAdapter();
        if (adapter == null) {
            onAdEvent(StatusCode.ADORDER_USED_UP);
            return;
        }
        // The adapter reports to this request, so its ad comes back through onAdLoaded(CachedAd).
        adapter.setListener(this);
        adapter.request();
    }

    @Override
    public void onAdLoaded(AdOrderList orders) {
        // The order list may arrive on any thread. Sorting and asking the sources happen on the
        // main thread.
        ThreadHelper.postToMain(() -> {
            orders.sortAds(slot.getCallback());
            sink = new AdEventSink(slot);
            sink.start(orders);
            next();
        });
    }

    @Override
    public void onAdFailed(StatusCode code) {
        // Failures also reach the listener on the main thread.
        ThreadHelper.postToMain(() -> onAdEvent(code));
    }

    @Override
    public void onAdEvent(StatusCode status) {
        if (target() != null) target().onAdEvent(status);
    }

    @Override
    public void onAdLoaded(CachedAd ad) {
        // A null ad means the source failed. The next source is asked only while nothing has been
        // delivered.
        if (ad == null) {
            if (!loaded) next();
            return;
        }
        if (loaded) {
            // An ad that arrives after one was delivered is released through its owner, not
            // delivered.
            ad.getOwner().release();
            return;
        }
        loaded = true;
        if (target() != null) target().onAdLoaded(ad);
    }

    @Override
    public void onAdRewarded(CachedAd ad, RewardResult result) {
        if (target() != null) target().onAdRewarded(ad, result);
    }

    @Override
    public void onAdClosed(CachedAd ad) {
        if (target() != null) target().onAdClosed(ad);
    }

    @Override
    public void onAdShown(CachedAd ad) {
        if (target() != null) target().onAdShown(ad);
    }

    @Override
    public void onAdClicked(CachedAd ad) {
        if (target() != null) target().onAdClicked(ad);
    }
}
