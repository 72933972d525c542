/*
 * Loads a Mintegral interstitial video for this loader's unit id and turns the SDK callbacks into
 * the base loader's events. doRequest builds a handler, attaches a listener and then calls load.
 * The loaded ad is handed on only from onVideoLoadSuccess, wrapped around the same handler so it
 * can be shown later. Clicks, shows, closes and failures map to the matching base methods, while
 * completion, reward, end card and plain load-success callbacks do nothing.
 */
package unnamed;

import com.mintegral.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mintegral.msdk.interstitialvideo.out.MTGInterstitialVideoHandler;

public class MintegralInterstitialVideoAd extends BaseAdLoader {

    @Override
    protected void doRequest() {
        try {
            // The request's context is used; any exception while building or loading is
            // reported as a load failure.
            MTGInterstitialVideoHandler interstitialVideoHandler = new MTGInterstitialVideoHandler(getContext(), this.unitId);
            interstitialVideoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {

                //广告被点击回调
                @Override
                public void onVideoAdClicked(String campaignId, String s1) {
                    onClicked();

                }

                //广告结束回调
                @Override
                public void onVideoComplete(String compaignId, String s1) {

                }

                @Override
                public void onAdCloseWithIVReward(boolean completeView, int rewardAmout) {
                }

                //广告关闭回调
                @Override
                public void onAdClose(boolean completeView) {
                    onClosed();
                }

                @Override
                public void onEndcardShow(String compaignId, String s1) {

                }


                @Override
                public void onLoadSuccess(String compaignId, String s1) {

                }

                //广告加载失败回调
                @Override
                public void onVideoLoadFail(String errorMsg) {
                    // The SDK message gets a prefix; for example, a message of timeout becomes
                    // onError,Msg:timeout.
                    onFailed("onError,Msg:" + errorMsg);
                }

                //广告展示成功回调
                @Override
                public void onAdShow() {
                    onShowed();
                }

                //视频加载成功回调
                @Override
                public void onVideoLoadSuccess(String unitId, String cid) {
                    // The callback's unitId parameter shadows the field, so the tag uses the
                    // qualified loader field rather than the id the SDK passes back.
                    AdWrapper<MintegralAdAdapter> ad = new AdLoadTask(new MintegralAdAdapter(interstitialVideoHandler));
                    ad.setTag(MintegralInterstitialVideoAd.this.unitId);
                    onLoaded(ad);
                }


                //广告展示失败回调
                @Override
                public void onShowFail(String errorMsg) {
                    // Show failures go to handleShowFailed rather than onFailed, which keeps them
                    // apart from load failures.
                    handleShowFailed(errorMsg);
                }
            });
            interstitialVideoHandler.load();

        } catch (Exception e) {
            onFailed("onError :" + ", Msg:" + e.getMessage());
        }

    }
}
