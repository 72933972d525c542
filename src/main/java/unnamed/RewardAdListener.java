package unnamed;

import com.ji.rewardsdk.common.utils.ThreadUtils;
import com.calrero.ads.Ad;
import com.calrero.ads.AdListener;
import com.calrero.ads.AdListenerHelper;
import com.calrero.ads.StatusCode;

/**
 * 快捷事件回调
 * 处理回调切到主线程
 */
public class RewardAdListener implements AdListener {

    // 安全回调到主线程
    private void postToMainThread(Runnable runnable) {
        // Null runnables are silently ignored.
        if (runnable == null) return;
        ThreadUtils.runOnMainThread(runnable);
    }

    @Override
    public void onAdFailed(Ad ad, AdError error) {
        // Each callback below maps to a differently named main-thread hook; the pairing is as
        // written, not by name.
        postToMainThread(this::onRewarded);
    }

    @Override
    public void onAdClosed(Ad ad) {
        postToMainThread(this::onOpened);
    }

    @Override
    public void onAdShown(Ad ad) {
        postToMainThread(this::onFinished);
    }

    @Override
    public void onAdEvent(StatusCode statusCode) {
        postToMainThread(this::onFailed);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // These two are forwarded through the helper rather than posted to the main thread.
        AdListenerHelper.dispatchAdShown(this, ad);
    }

    @Override
    public void onAdRewarded(Ad ad) {
        AdListenerHelper.dispatchAdLoaded(this, ad);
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
