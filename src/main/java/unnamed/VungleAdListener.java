/*
 * Loads a Vungle ad for unitId when the SDK is initialized. A successful load wraps a
 * VungleAdCallbackAdapter in a CustomAdWrapper and reports onLoaded once per request. handleError,
 * handleAdEnd and handleAdStart turn Vungle callbacks into the BaseVideoAdNetwork hooks. The
 * loaded flag is reset on each request and decides whether a load or an error is the first result
 * reported.
 */
package unnamed;

import com.calrero.ads.AdLog;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAdListener extends BaseVideoAdNetwork {

    private boolean loaded=false;

    @Override
    public void doRequest() {
        // Clears the flag from the previous request so that the next load or error counts as the
        // first result.
        loaded=false;
        if (Vungle.isInitialized()) {
            AdConfig adConfig = new AdConfig();
            com.vungle.warren.Vungle.loadAd(unitId, adConfig, new LoadAdCallback() {

                @Override
                public void onAdLoad(String placementReferenceId) {
                    AdLog.debug("vungle request onAdLoad");
                    // A repeated load callback for the same request is ignored.
                    if (loaded){
                        return;
                    }
                    VungleAdCallbackAdapter oldAdapter = new VungleAdCallbackAdapter(VungleAdListener.this);
                    oldAdapter.setPlacementId(unitId);

                    AdWrapper<VungleAdCallbackAdapter> wrapper = new CustomAdWrapper(oldAdapter);
                    wrapper.setTag(unitId);
                    wrapper.setExtra(style);
                    onLoaded(wrapper);
                    loaded=true;
                }

                @Override
                public void onError(String placementReferenceId, VungleException exception) {
                    handleError(placementReferenceId,exception);
                }
            });
        }else {
            onFailed("Vungle SDK no init ");
        }

    }

    public void handleError(String placementReferenceId, VungleException exception) {
        AdLog.debug("vungle onError="+exception.getLocalizedMessage());
        // After a load or an earlier error, later errors report only the raw message, and only
        // when a listener is set.
        if (loaded){
            if (listener!=null) {
                onFailed(exception.getMessage());
            }
            return;
        }

        String failReason="onError-code:";
        // For example, code 1 gives "onError-code:1,Msg:" followed by the localized message.
        failReason +=exception!=null? exception.getExceptionCode() + ",Msg:" + exception.getLocalizedMessage() :"null";
        onFailed(failReason);
        // Marks the request as settled, so a second error takes the branch above.
        loaded=true;
    }

    public void handleAdEnd(String placementReferenceId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
        AdLog.debug("vungle onAdEnd complete="+wasSuccessfulView+" "+"isCTAClicked="+wasCallToActionClicked);
        if (wasCallToActionClicked) {
            onClicked();
        }
        // A reward is granted only for rewarded-video styles whose view completed, carrying a
        // RewardResult built with null.
        if (style.isRewardsVedioAd()&&wasSuccessfulView){
            RewardResult  result = new RewardResult();
            result.with(null);
            onRewarded(result);
        }
        // onClosed always fires last, after any click and reward.
        onClosed();
    }

    public void handleAdStart(String placementReferenceId) {
        AdLog.debug("vungle onAdStart");
        onShowed();
    }

}
