/*
 * Ad listener adapter that moves reward, close, show and status events onto the main thread as
 * no-argument hooks, while load and click events go straight to AdListeners. Subclasses override
 * only the hooks they need.
 */
package unnamed;

import com.ji.rewardsdk.common.utils.ThreadUtils;
import com.calrero.ads.AdListener2;
import com.calrero.ads.AdListeners;
import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;

/**
 * 快捷事件回调
 * 处理回调切到主线程
 */
public class RewardAdListener implements AdListener2 {

    // 安全回调到主线程
    private void postToMainThread(Runnable runnable) {
        if (runnable == null) return;
        ThreadUtils.runOnMainThread(runnable);
    }

    @Override
    public void onAdRewarded(CachedAd ad, RewardResult result) {
        postToMainThread(this::onRewarded);
    }

    @Override
    public void onAdClosed(CachedAd ad) {
        // A close runs onOpened, a show runs onFinished and any status event runs onFailed; code
        // overriding the hooks must follow this mapping rather than the hook names.
        postToMainThread(this::onOpened);
    }

    @Override
    public void onAdShown(CachedAd ad) {
        postToMainThread(this::onFinished);
    }

    @Override
    public void onAdEvent(StatusCode statusCode) {
        postToMainThread(this::onFailed);
    }

    @Override
    public void onAdLoaded(CachedAd ad) {
        AdListeners.dispatchAdLoaded(this, ad);
    }

    @Override
    public void onAdClicked(CachedAd ad) {
        AdListeners.dispatchAdClicked(this, ad);
    }

    // 以下回调经主线程调用，默认空实现

    public void onOpened() {
    }

    public void onFailed() {
    }

    public void onRewarded() {
    }

    public void onFinished() {
    }
}
