/*
 * Pairs a Facebook NativeAd with the FacebookNativeLoader that loaded it, so outside code can
 * report close and impression back to that loader; both notifications do nothing when no loader
 * was given.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import com.facebook.ads.NativeAd;

/**
* 用于Facebook广告展示
* */
public class NativeAdWrapper2 {
    public NativeAd nativeAd;
    FacebookNativeLoader listener;
    public NativeAdWrapper2(FacebookNativeLoader listener, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    /**
     * 提供外部通知内部广告已关闭
     * */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void notifyClose() {
        if(listener != null) listener.fireClose();
    }

    /**
     * 提供外部通知内部广告已展示
     * */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void notifyImpression() {
        if(listener != null) listener.fireImpression();
    }
}
