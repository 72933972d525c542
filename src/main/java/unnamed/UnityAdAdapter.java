/*
 * Base class for Unity Ads loaders. It finds an Activity before handing the request to a subclass,
 * bridges Unity callbacks to BaseAdLoader hooks, and shows the placement. register points the
 * shared UnityAdListener at this adapter and sets the static isShowing flag. resetShowing clears
 * both when an ad finishes or fails while showing. While isShowing is set, doRequest refuses new
 * requests in every instance. Subclasses supply onActivityReady, onReady and onUnityError.
 */
package unnamed;

import android.app.Activity;

import com.build.ads.EActivity;
import com.calrero.ads.AdLog;
import com.unity3d.ads.UnityAds;

public abstract class UnityAdAdapter extends BaseAdLoader {
    /**
     * Static, so one showing ad blocks requests in all Unity adapters until resetShowing runs.
     */
    private static boolean isShowing;
    UnityAdListener listener;
    protected Activity activity;

    @Override
    public void register()
    {
        UnityAdListener.sharedListener.setCallback(this);
        isShowing = true;
    }

    protected abstract void onActivityReady(Activity activity);

    abstract void onUnityError(UnityAds.UnityAdsError error, String message);

    public void onFinish(String placementId/*unitId*/, UnityAds.FinishState result) {
        RewardResult errorInfo2 = new RewardResult();
        // COMPLETED and SKIPPED both leave the result unfailed; any other state marks it failed.
        // onRewarded, onClosed and the reset run in that order either way.
        if (result != UnityAds.FinishState.COMPLETED && result != UnityAds.FinishState.SKIPPED) {
            errorInfo2.markFailed();
        }

        onRewarded(errorInfo2);
        onClosed();
        resetShowing();
    }

    public void onPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {
    }

    /**
     * 处理错误
     */
    public void handleError(UnityAds.UnityAdsError error, String message) {
        // The subclass hears every error. The showing state is reset only if an ad was showing,
        // and the show failure is passed on only when getListener has created a listener.
        onUnityError(error, message);
        if (isShowing) {
            resetShowing();
            if (listener!=null){
                handleShowFailed(message);
            }
        }
    }

    /**
     * The placement is ready to show.
     */
    abstract void onReady(String placementId);

    protected void onPause() {

    }

    public void onAdClicked(String placementId/*unitId*/) {
        onClicked();
    }

    public void onAdReady(String placementId) {
        onReady(placementId);
    }

    public void onAdStarted(String placementId) {
        onShowed();

    }

    @Override
    protected boolean canRequest() {
        try {
            // Checks for the Unity class first; catching Throwable also covers the class-loading
            // errors raised when the SDK is not bundled.
            Class.forName("com.unity3d.ads.UnityAds");
            if (!UnityAds.isSupported()) {
                this.log("Unity Sdk isSupported(false)");
                return false;
            } else {
                return true;
            }
        } catch (Throwable e) {
            this.log("without Unity sdk:" + e.getMessage());
            return false;
        }
    }
    /**
     *请求广告
     */
    @Override
    protected void doRequest() {
        // Fails at once rather than queueing the request while another Unity ad is on screen.
        if (isShowing) {
            onFailed("unity is showing, unable to request another ad.");
            return;
        }
        EActivity.ActivityCallback callback = new EActivity.ActivityCallback() {
            @Override
            public void onNoActivity() {
                onFailed("activity = NULL");
            }

            @Override
            public void onActivity(Activity activity) {
                UnityAdAdapter.this.activity = activity;
                onActivityReady(activity);
            }
        };
        // With a current Activity the subclass is called synchronously; otherwise EActivity is
        // asked for one, and onNoActivity turns into a failure.
        Activity current = getActivity();
        if (current != null) {
            callback.onActivity(current);
        } else {
            EActivity.requestActivity(getContext(), callback);
        }
    }
    /**
     * Unity Ads 3 loads each placement by itself.
     */
    boolean supportsPlacementLoad() {
        return true;
    }

    UnityAdListener getListener() {
        // Created on first call and reused; until then isLoaded returns false and handleError
        // skips handleShowFailed.
        if (this.listener == null) {
            this.listener = new UnityAdListener(this);
        }

        return this.listener;
    }

    public void resetShowing() {
        UnityAdListener.sharedListener.setCallback(null);
        isShowing = false;
    }

    /**
     * 判断是否加载完成
     */
    public boolean isLoaded() {
        // True only after getListener has run and the listener reports this unitId as ready.
        return listener!=null&&listener.isAdReady(unitId);
    }

    /**
     *展示广告
     */
    public boolean showAd() {
        // Uses the Activity from the last request first, then getActivity, then EActivity's top
        // Activity.
        Activity ac = activity!=null?activity:getActivity();
        if(ac==null){
            ac =EActivity.getTopActivity();
        }
        if (ac == null) {
            AdLog.debug("AdsAPI", "play UnityAd activity=null");
            return false;
        } else if(!isLoaded()){
            return false;
        } else {
            try {
                // A valid unitId is shown as that placement, otherwise the default one; an
                // exception from show returns false.
                if(isUnitIdValid()) {
                    UnityAds.show(ac, unitId);
                }else{
                    UnityAds.show(ac);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
