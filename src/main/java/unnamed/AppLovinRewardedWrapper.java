/*
 * Holds a preloaded AppLovin rewarded video, plus the context and four listeners that showDirect
 * passes to it.
 */
package unnamed;

import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

/**
 * Wraps a preloaded AppLovin rewarded video with the listeners its show reports to.
 */
public class AppLovinRewardedWrapper extends AdWrapper<AppLovinIncentivizedInterstitial> {
    /**
     * The constructor sets none of these public fields, so the caller fills them before
     * showDirect. The ad shows in this context and reports reward, playback, display and clicks to
     * these listeners.
     */
    public Context context;
    public AppLovinAdRewardListener rewardListener;
    public AppLovinAdVideoPlaybackListener playbackListener;
    public AppLovinAdDisplayListener displayListener;
    public AppLovinAdClickListener clickListener;

    public AppLovinRewardedWrapper(AppLovinIncentivizedInterstitial ad) {
        super(ad);
    }

    @Override
    public void showDirect() {
        ad.show(context, rewardListener, playbackListener, displayListener, clickListener);
    }
}
