/*
 * Connects the game's SdkBridge calls to Android ads, reward tasks, analytics and dialogs, and
 * moves almost all work onto the UI thread through runOnActivity or activity.runOnUiThread. The
 * constructor reads the launch switches and language into two ObjectMaps, registers an analytics
 * interceptor and schedules a first ad load. initSdk then attaches the listeners, sets
 * sdkInitialized and pushes load, network and switch state to the game; many task calls do nothing
 * until that flag is set. Results go back asynchronously through sdkListener, so calls such as
 * requestServerTime and showRewardVideo return a fixed value at once. onLoadingEnd prepares the
 * reward features and the intercept check, and destroy detaches what the other methods registered.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cat.like.mouse.AppActivity;

import com.badlogic.gdx.utils.ObjectMap;
import com.idle.lucky.cat.tycoon.R;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.LanguageManager;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.rewardsdk.taskmodule.view.activity.CashOutActivity;
import com.lordetra.xmuso.xfly.sdk.EntranceButtonType;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;
import com.lordetra.xmuso.xfly.sdk.SdkBridge;
import com.lordetra.xmuso.xfly.sdk.SdkListener;
import com.lordetra.xmuso.xfly.sdk.TaskSnapshot;
import com.calrero.ads.AdCallback;
import com.calrero.ads.AdListeners;
import com.calrero.ads.AdSystem;
import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;
import com.calrero.fwk.utils.ObbConfig;
import com.calrero.fwk.utils.InstallTimeUtil;
import com.calrero.fwk.utils.IntentUtils;
import com.calrero.fwk.utils.LogUtils;
import com.calrero.fwk.utils.NetworkUtils;
import com.calrero.fwk.utils.UpgradeChecker;

import java.util.HashMap;

import org.cocos2dx.cpp.task.module.GameZhuanActivity;
import org.json.JSONObject;

import unnamed.ABConfig;
import unnamed.AdEventContext;
import unnamed.AdListenerAdapter;
import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.AdSlotConfig;
import unnamed.Analytics;
import unnamed.AnalyticsEvent;
import unnamed.EventBuilder;
import unnamed.EventInterceptor;
import unnamed.InterceptDialog;
import unnamed.CoinChangeListener2;
import unnamed.RewardFeatures;
import unnamed.RewardResult;
import unnamed.ScratchCountListener;
import unnamed.AdManager3;
import unnamed.ServiceLocator;
import unnamed.StateChangeListener;
import unnamed.TurntableListener;
import unnamed.TurntableManager;

/**
 * The activity field is assigned only in the constructor, so isActivityValid and runOnActivity
 * guard against a null passed in there, and runOnActivity also guards against a finishing
 * activity.
 */
public class GameSdkController implements SdkBridge {

    AppActivity activity;
    /**
     * Set through setListener. Queued runnables read this field when they run, not when they are
     * posted, so a listener set later still receives results that were already queued. Most call
     * sites check it for null first.
     */
    public SdkListener sdkListener;
    private RewardCenter sdkHelper;
    /**
     * Set to true only inside initSdk, and before sdkHelper.init runs. Guarded methods return or
     * skip without any signal while it is false.
     */
    private boolean sdkInitialized;
    /**
     * Passed to the game through onLoadStateChanged by initSdk and requestLoadState.
     */
    private boolean loadFinished;
    /**
     * Set by the banner listener's onAdEvent and cleared by resumeBanner, which then calls
     * showBanner once. This gives one banner retry per flagged event on the next resume.
     */
    private boolean bannerPendingShow = false;
    /**
     * Bound to the main looper, so removeCallbacks and postDelayed for bannerRetryTask always act
     * on the same queue, whichever thread calls onBannerVisibilityChanged.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private final String logTag = GameSdkController.class.getSimpleName();

    /**
     * Read by getSwitch. The keys testmode, skipguide, isLog and isFirstOpen are all fixed during
     * construction and never change afterwards.
     */
    private final ObjectMap<String, Boolean> switchStates = new ObjectMap<>();
    /**
     * Live state shared with the game through getStateValues. The constructor seeds isNetworkOK,
     * language and isJiSwitchOpen. isTimeOk appears only once refreshNetworkState has run after
     * init, so the getters use containsKey to avoid unboxing a missing value.
     */
    private final ObjectMap<String, Object> stateValues = new ObjectMap<>();

    /**
     * Last visibility actually applied to bannerLayout. setBannerVisible compares against it so
     * the view is touched only when the state flips.
     */
    private boolean bannerVisible = true;
    /**
     * Visibility counter that starts at 1. Each show adds one, each hide subtracts one, and the
     * banner is visible only while the count is above zero.
     */
    private int bannerHideCount = 1;

    /**
     * Created once by registerCoinListener. destroy removes it from Analytics.
     */
    private EventInterceptor coinChangeListener;

    /**
     * Both fields are written by showRewardVideo just before it posts. The posted runnable reads
     * them back when it runs, so a second call made before that uses the newer reward.
     */
    private int rewardPlacementId;
    private int eventValue;
    /**
     * These three listeners stay null until initAdListeners runs. showRewardVideo, showBanner,
     * showInterstitial and destroy pass them on as they are.
     */
    private AdCallback rewardedAdListener;
    private int interstitialPlacementId;
    private AdCallback interstitialAdListener;
    private AdCallback bannerAdListener;
    /**
     * Created in initListeners; refreshListeners and destroy pass them to the managers.
     */
    private ScratchCountListener scratchCardListener;
    private TurntableListener turntableListener;

    //拦截
    private int interceptServerId = -1;
    /**
     * Latest callback registered by setupIntercept; destroy removes it when interceptServerId is
     * positive.
     */
    private StateChangeListener interceptCallback;

    /**
     * Built in the constructor around this controller. initSdk and refreshListeners attach it to
     * AdManager, and destroy detaches it.
     */
    private final CoinChangeListener2 adEventListener;

    /**
     * Static flag that must be true for onBannerVisibilityChanged to schedule bannerRetryTask. The
     * task clears it after its one run.
     */
    public static boolean bannerAllowed;

    /**
     * Static game level written by setGameLevel and raised by setStatsParams. The analytics
     * interceptor copies it into every c_withdraw event.
     */
    public static int maxGameLevel;


    /**
     * Order matters here. The interceptor and the BuySwitchManager start come before isFirstOpen
     * is read. startTimeSeconds is recorded for reportStartupDuration. The last step posts a first
     * load of placement 1101 two seconds later.
     */
    public GameSdkController(AppActivity activity) {
        this.activity = activity;
        // Launch switches are copied once. Later changes to ObbConfig or LogUtils are not seen by
        // getSwitch.
        switchStates.put("testmode", ObbConfig.getBoolean("testmode"));
        switchStates.put("skipguide", ObbConfig.getBoolean("skipguide"));
        switchStates.put("isLog", LogUtils.isEnabled());
        stateValues.put("isNetworkOK", true);
        // The system language is the default. A stored app language replaces it unless that
        // language is set to auto; for example, a non-auto app language overrides any system
        // language.
        String language = LanguageManager.getSystemLanguage(activity);
        LanguageManager.Language mAppLanguage = LanguageManager.getInstance().getAppLanguage();
        if (mAppLanguage != null && !mAppLanguage.isAuto()) {
            language = mAppLanguage.getLocale().getLanguage();
        }
        LanguageManager.getInstance().setLanguageByTag(this.activity, language);
        stateValues.put("language", language);
        stateValues.put("isJiSwitchOpen", false);
        // Registers the c_withdraw interceptor before anything below can send analytics events.
        registerCoinListener();
        // A value that is not positive turns setupIntercept and the intercept removal in destroy
        // into no-ops.
        interceptServerId = ServiceLocator.getInstance().getServerId(AppConfig.AbKeys.jiAbKey);
        BuySwitchManager.getInstance().start(ServiceLocator.getInstance().getServerId(AppConfig.AbKeys.buySwitchAbKey), this.activity);
        // sdkHelper is constructed here but only initialised later, in initSdk.
        adEventListener = new CoinChangeListener(this);
        sdkHelper = new RewardCenter(this);
        AdDataStore.getInstance().init(this.activity);
        // Read after BuySwitchManager.start, so it reflects the state that start leaves behind.
        switchStates.put("isFirstOpen", BuySwitchManager.getInstance().isPending());
        startTimeSeconds = System.currentTimeMillis() / 1000L;
        // Uses new Handler() on the constructing thread's looper, not the main-looper field.
        scheduleInitialLoad();
        BuySwitchManager.getInstance().showNetworkDialog(this.activity);
    }

    /**
     * Only checks for null. Unlike runOnActivity, it does not reject a finishing activity.
     */
    private boolean isActivityValid() {
        if (activity == null) {
            if (LogUtils.isEnabled()) {
                LogUtils.i("AndriodGameSdk", "checkActivity false");
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Detaches and then re-attaches the same three listeners. Called from onLoadingEnd once reward
     * features are prepared, and from refreshJiSwitch when the switch opens. It relies on
     * initListeners having created the turntable and scratch listeners.
     */
    private void refreshListeners() {
        AdManager.getInstance().removeListener(adEventListener);
        TurntableManager.getInstance().removeCoinListener(turntableListener);
        AdManager3.getInstance().removeListener(scratchCardListener);
        AdManager.getInstance().addListener(adEventListener);
        TurntableManager.getInstance().addCoinListener(turntableListener);
        AdManager3.getInstance().addListener(scratchCardListener);
    }

    /**
     * Sends one starup_in_game event only while loadingInProgress is true, which is between
     * onLoadingEnd and onLoadingExit. The elapsed seconds since construction are clamped to 0..61.
     * For example, with a start at 100 s and a call at 170 s, the raw 70 s is sent as 61 s, and a
     * clock moved backwards sends 0.
     */
    private void reportStartupDuration() {
        if (!loadingInProgress) {
            return;
        }
        long now = System.currentTimeMillis() / 1000L;
        long duration = now - startTimeSeconds;
        if (duration < 0L) {
            duration = 0L;
        }
        if (duration >= 61L) {
            duration = 61L;
        }
        AnalyticsEvent event = Analytics.getInstance().createEvent("starup_in_game");
        event.setEbKey1(Integer.valueOf(BuySwitchManager.getInstance().getStatus()));
        event.setEbKey2(Long.valueOf(duration));
        event.send();
    }

    /**
     * Called from initSdk before the listeners are attached. Both listeners turn a count change
     * into a task step through doTask, which itself waits for sdkInitialized.
     */
    private void initListeners() {
        turntableListener = new TurntableListener() {
            @Override
            public void onCoinChange(long coins) {

            }

            @Override
            public void onRewardCoinChange(long coins) {

            }

            @Override
            public void onTruntableFinishTurnsChange() {
                GameSdkController.this.doTask(JiTaskBean.play_turntable);
            }
        };

        scratchCardListener = new ScratchCountListener() {
            @Override
            public void onScratchCountChange(int count) {
                GameSdkController.this.doTask(JiTaskBean.play_scratchcard);
            }
        };
    }

    /**
     * The null check keeps the interceptor from being added twice. Only events named c_withdraw
     * are selected for interception.
     */
    private void registerCoinListener() {
        if (coinChangeListener == null) {
            coinChangeListener = new EventInterceptor() {
                @Override
                public boolean shouldIntercept(int sourceId, String eventName) {
                    return eventName.equals("c_withdraw");
                }

                @Override
                public void intercept(EventBuilder eventBuilder) {
                    if (eventBuilder == null) {
                        return;
                    }
                    String name = eventBuilder.getName();
                    switch (name) {
                        case "c_withdraw":
                            // The current static maxGameLevel is stamped into eb_key2 at send
                            // time. Other names pass through unchanged.
                            eventBuilder.setEbKey2(Integer.valueOf(maxGameLevel));
                            break;
                        case "coins_number":
                            break;
                    }
                }

            };
            Analytics.getInstance().addInterceptor(coinChangeListener);
        }
    }

    @Override
    public void scheduleNotification(final String phone, final String period) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                NotificationHelper.scheduleOfficeNotification(activity, phone, period, R.mipmap.a);
            }
        });
    }

    @Override
    public void setLanguage(String langStr) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("MultiLanguageAPI", "Game Call Set Language : " + langStr);
                LanguageManager.getInstance().setLanguageByTag(activity, langStr);
            }
        });
    }

    @Override
    public void scheduleNotification(final String phone, final String period, final int secs) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                runOnActivity(new Runnable() {
                    @Override
                    public void run() {
                        NotificationHelper.scheduleTaskNotification(activity, phone, period, R.mipmap.a, secs);
                    }
                });
            }
        });
    }

    @Override
    public void handleRequest(final String request) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                RequestHandler.getInstance().handle(activity, request, new RequestCallback(GameSdkController.this));
            }
        });
    }

    @Override
    public void refreshTasks() {
        if (!isActivityValid()) {
            return;
        }
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (sdkInitialized) {
                    sdkHelper.refresh();
                }
            }
        });
    }

    @Override
    public void reportVideoEntrance(final int entrance) {
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
                builder.setAdTag("" + entrance);
                StaticsEvents.sendWithConfig(1101, builder.build());
            }
        });
    }

    @Override
    public void showNativeAd() {
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdEventContext ec = AdLoader.getInstance().getAd(1003);
                ec.setContainer(activity.nativeAdLayout, 0);
                ec.setActivity(activity);
                ec.show();
            }
        });
    }

    @Override
    public void initSdk() {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                try {
                    // adEventListener is attached here and not by the constructor, so coin events
                    // are not received before initSdk.
                    AdManager.getInstance().addListener(adEventListener);
                    initListeners();
                    TurntableManager.getInstance().addCoinListener(turntableListener);
                    AdManager3.getInstance().addListener(scratchCardListener);
                    if (sdkListener != null) {
                        // Reported before sdkInitialized is set, so the game learns the load state
                        // even if a later step throws.
                        sdkListener.onLoadStateChanged(loadFinished);
                    }
                    // Must come before refreshNetworkState and refreshJiSwitch, since both return
                    // early while the flag is false.
                    sdkInitialized = true;
                    sdkHelper.init();
                    sdkHelper.refresh();
                    refreshNetworkState();
                    refreshJiSwitch();
                    if (sdkListener != null) {
                        sdkListener.onSdkReady();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean isJiSwitchOpen() {
        if (!sdkInitialized) {
            return false;
        }
        refreshJiSwitch();
        if (stateValues.containsKey("isJiSwitchOpen")) {
            return (boolean) stateValues.get("isJiSwitchOpen");
        }
        return false;
    }


    @Override
    public boolean isTimeOk() {
        if (stateValues.containsKey("isTimeOk")) {
            return (boolean) stateValues.get("isTimeOk");
        }
        return false;
    }

    @Override
    public void onGameIdle() {
    }

    /**
     * Loads the given placement on the UI thread. The returned value does not report the load's
     * outcome, which happens later.
     */
    public boolean loadAdById(int placementId) {
        if (!isActivityValid()) {
            return false;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdLoader.getInstance().getAd(placementId).load();
            }
        });
        return false;
    }

    @Override
    public long requestServerTime() {
        if (!sdkInitialized) {
            return 0;
        }
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                long serverTime = CommonUtils.getServerTime();
                if (sdkListener != null) {
                    sdkListener.onServerTime(serverTime);
                }
            }
        });
        return 0;
    }

    @Override
    public void sendFeedback() {
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent data;
                Context ctx = activity;
                String packageName = ctx.getPackageName();
                // A missing mail key leaves an empty address rather than failing.
                String mail = AppConfig.loadClientConfig(activity).optString(AppConfig.UrlKeys.mailKey, "");
                data = new Intent(Intent.ACTION_SEND);
                int versionCode = UpgradeChecker.getVersionCode(ctx, packageName);
                String versionName = UpgradeChecker.getVersionName(ctx, packageName);
                // If the label lookup throws, name stays null and the string building below writes
                // the text null into the subject and body.
                String name = null;
                try {
                    PackageManager packageManager = ctx.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    if (applicationInfo != null) {
                        name = packageManager.getApplicationLabel(applicationInfo).toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Day count since install, measured against the current wall-clock time, and
                // written as the _D suffix.
                int installTime = InstallTimeUtil.getInstalledDays(ctx, System.currentTimeMillis());
                String phoneModel = Build.MODEL;
                String sdkVersion = Build.VERSION.RELEASE;
                String subject = "[" + name + "]";
                // The result has the form
                // [GP]-[label]-[V<versionName>(<versionCode>)_D<days>]-[<model>_<release>],
                // preceded by two blank lines so the user types above it.
                String text = "\n\n" + "[GP]-" + "[" + name + "]" + "-" + "[" + "V" + versionName + "(" + versionCode + ")_D" + installTime + "]" + "-" + "[" + phoneModel + "_" + sdkVersion + "]";
                data.setType("message/rfc822");
                data.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
                data.putExtra(Intent.EXTRA_SUBJECT, subject);
                data.putExtra(Intent.EXTRA_TEXT, text);
                // Catches Throwable so that a device with no handler for the intent does not crash
                // the game.
                try {
                    ctx.startActivity(data);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onLoadingEnd() {
        loadingInProgress = true;
        LogUtils.d("JiController", "loading回调结束...");
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                AdManager.getInstance().onGameLoaded();
            }
        });
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                // Reward features are prepared only when their switch is open for this activity.
                // setupIntercept still runs either way.
                if (RewardFeatures.isSwitchOpen(activity)) {
                    RewardFeatures.prepare();
                    // The turntable and scratch card take listeners only once prepared.
                    refreshListeners();
                    // Preloads with ad tag 6 only when AdManager reports nothing preloaded for the
                    // activity, so repeated loading ends do not preload twice.
                    if (activity != null && !AdManager.isPreloaded(activity)) {
                        AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
                        builder.setAdTag("6");
                        AdManager.preload(activity, false, builder.build());
                    }
                }
                // Registers a new intercept callback each time loading ends, as long as
                // interceptServerId is positive.
                setupIntercept();
            }
        });
    }

    @Override
    public void openTerms() {
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(AppConfig.loadClientConfig(activity).optString(AppConfig.UrlKeys.termsUrlKey, ""));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadingExit() {
        loadingInProgress = false;
    }

    @Override
    public ObjectMap<String, Object> getStateValues() {
        return stateValues;
    }

    @Override
    public void refreshNetworkState() {
        if (!sdkInitialized) {
            return;
        }
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                stateValues.put("isNetworkOK", NetworkUtils.isNetworkAvailable(activity));
                if (sdkInitialized) {
                    stateValues.put("isTimeOk", true);
                }
            }
        });
    }

    @Override
    public void loadNativeAd() {
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdEventContext ec = AdLoader.getInstance().getAd(1003);
                ec.setContainer(activity.nativeAdLayout, 0);
                ec.setActivity(activity);
                ec.load();
            }
        });
    }

    @Override
    public void requestLoadState() {
        if (!sdkInitialized) {
            return;
        }
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (sdkListener != null) {
                    sdkListener.onLoadStateChanged(loadFinished);
                }
            }
        });
    }

    @Override
    public TaskSnapshot getTaskSnapshot() {
        return sdkHelper.statsData;
    }

    @Override
    public boolean isFunRateEnabled() {
        FunRateConfig config = ServiceLocator.getInstance().getConfig(AppConfig.AbKeys.gateAbKey, FunRateConfig.class);
        if (config != null) {
            return config.getFunRateEnabled();
        } else {
            return false;
        }
    }

    @Override
    public void openPrivacyPolicy() {
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(AppConfig.loadClientConfig(activity).optString(AppConfig.UrlKeys.privacyUrlKey, ""));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public boolean isNetworkOk() {
        if (stateValues.containsKey("isNetworkOK")) {
            return (boolean) stateValues.get("isNetworkOK");
        }
        return false;
    }

    /**
     * Creates the rewarded, interstitial and banner callbacks. It must run before showRewardVideo,
     * showInterstitial or showBanner if those are to pass non-null listeners.
     */
    public void initAdListeners() {
        rewardedAdListener = new AdCallback() {
            @Override
            public void onAdRewarded(CachedAd ad, RewardResult result) {
                LogUtils.d(logTag, "onRewarded=======" + ad.getPositionId() + ": " + result.isRewarded());
                // Only a granted reward reaches the game, tagged with the ad's position id. Every
                // other callback of the three listeners goes to the matching AdListeners dispatch
                // method, except where overridden below.
                if (result.isRewarded()) {
                    if (sdkListener != null) {
                        sdkListener.onVideoRewarded(ad.getPositionId(), true);
                    }
                }
            }

            @Override
            public void onAdEvent(StatusCode code) {
                AdListeners.dispatchAdEvent(this, code);
            }

            @Override
            public void onAdLoaded(CachedAd ad) {
                AdListeners.dispatchAdLoaded(this, ad);
            }

            @Override
            public void onAdShown(CachedAd ad) {
                AdListeners.dispatchAdShown(this, ad);
            }

            @Override
            public void onAdClosed(CachedAd ad) {
                AdListeners.dispatchAdClosed(this, ad);
            }

            @Override
            public void onAdClicked(CachedAd ad) {
                AdListeners.dispatchAdClicked(this, ad);
            }
        };
        interstitialAdListener = new AdCallback() {
            @Override
            public void onAdClosed(CachedAd ad) {
                if (sdkListener != null) {
                    // Reports the id last stored in interstitialPlacementId, which
                    // showInterstitial sets, rather than anything read from the closed ad.
                    sdkListener.onInterstitialClosed(interstitialPlacementId);
                }
            }

            @Override
            public void onAdEvent(StatusCode code) {
                AdListeners.dispatchAdEvent(this, code);
            }

            @Override
            public void onAdLoaded(CachedAd ad) {
                AdListeners.dispatchAdLoaded(this, ad);
            }

            @Override
            public void onAdRewarded(CachedAd ad, RewardResult result) {
                AdListeners.dispatchAdRewarded(this, ad, result);
            }

            @Override
            public void onAdShown(CachedAd ad) {
                AdListeners.dispatchAdShown(this, ad);
            }

            @Override
            public void onAdClicked(CachedAd ad) {
                AdListeners.dispatchAdClicked(this, ad);
            }
        };
        bannerAdListener = new AdCallback() {
            @Override
            public void onAdEvent(StatusCode code) {
                // Any banner status event marks a pending show. The actual retry waits for
                // resumeBanner.
                bannerPendingShow = true;
            }

            @Override
            public void onAdLoaded(CachedAd ad) {
                AdListeners.dispatchAdLoaded(this, ad);
            }

            @Override
            public void onAdRewarded(CachedAd ad, RewardResult result) {
                AdListeners.dispatchAdRewarded(this, ad, result);
            }

            @Override
            public void onAdShown(CachedAd ad) {
                AdListeners.dispatchAdShown(this, ad);
            }

            @Override
            public void onAdClosed(CachedAd ad) {
                AdListeners.dispatchAdClosed(this, ad);
            }

            @Override
            public void onAdClicked(CachedAd ad) {
                AdListeners.dispatchAdClicked(this, ad);
            }
        };
    }

    /**
     * Loads placement 1101, the id showRewardVideo uses, two seconds after construction. It goes
     * through loadAdById, so nothing happens if the activity is null.
     */
    public void scheduleInitialLoad() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAdById(1101);
            }
        }, 2000L);
    }

    /**
     * Refreshes the helper's data before it handles the pause.
     */
    public void pause() {
        sdkHelper.refresh();
        sdkHelper.onPause();
    }

    @Override
    public void resumeBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity != null && activity.bannerLayout != null) {
                    LogUtils.w(GameSdkController.this.logTag, "onResume, show banner");

                    if (bannerPendingShow) {
                        bannerPendingShow = false;
                        showBanner();
                    }
                }
            }
        });
    }

    /**
     * Releases the helper, then detaches each listener from the manager or placement it was
     * attached to. It uses 1101 for rewarded ads, 1002 for the banner and the last stored
     * interstitial id.
     */
    public void destroy() {
        sdkHelper.release();
        if (adEventListener != null) {
            AdManager.getInstance().removeListener(adEventListener);
        }
        TurntableManager.getInstance().removeCoinListener(turntableListener);
        AdManager3.getInstance().removeListener(scratchCardListener);
        AdLoader.getInstance().removeListener(interstitialPlacementId, interstitialAdListener);
        AdLoader.getInstance().removeListener(1101, rewardedAdListener);
        AdLoader.getInstance().removeListener(1002, bannerAdListener);
        // Also destroys the banner placement's ad, so a later showBanner has to go through that
        // placement again.
        AdLoader.getInstance().getAd(1002).destroy();
        // Only removes the intercept callback when setupIntercept could have registered one,
        // meaning a positive server id.
        if (interceptServerId > 0) {
            ServiceLocator.getInstance().removeListener(interceptServerId, interceptCallback);
        }
        if (coinChangeListener != null) {
            Analytics.getInstance().removeInterceptor(coinChangeListener);
        }
    }

    /**
     * Registers a callback for the intercept server id. Each time its state changes, the callback
     * reads the JSON config and may show the intercept dialog.
     */
    public void setupIntercept() {
        LogUtils.d("AppActivity", "IntecepServerId = " + interceptServerId);
        if (interceptServerId > 0) {
            this.interceptCallback = new StateChangeListener() {
                @Override
                public void onStateChanged(int key, boolean flag) {
                    // The config is read afresh on each change, so the latest server values
                    // decide. A missing config only logs.
                    ABConfig abConfig = ServiceLocator.getInstance().getConfig(interceptServerId, ABConfig.class);
                    if (abConfig != null) {
                        JSONObject json = abConfig.getJsonObject();
                        if (json != null) {
                            if (LogUtils.isEnabled())
                                LogUtils.d("AppActivity", json.toString());
                            // refuse_switch equal to 1 shows the dialog for everyone. Otherwise
                            // only a VPN or proxy user is checked against vpn_refuse_switch. For
                            // example, refuse_switch 0 with vpn_refuse_switch 1 shows the dialog
                            // only when a VPN or proxy is detected.
                            if (json.optInt("refuse_switch", 0) == 1) {
                                if (LogUtils.isEnabled())
                                    LogUtils.d("AppActivity", "屏蔽关，弹拦截弹框");
                                showInterceptDialog();
                            } else {
                                if (NetworkUtils.isVpnConnected(activity.getApplicationContext())
                                        || NetworkUtils.isProxyEnabled()) {
                                    if (LogUtils.isEnabled()) {
                                        LogUtils.d("AppActivity", "vpn或者代理用户，需要再次判断开关");
                                    }
                                    if (json.optInt("vpn_refuse_switch", 0) == 1) {
                                        if (LogUtils.isEnabled()) {
                                            LogUtils.d("AppActivity", "vpn或者代理用户-屏蔽关，弹拦截弹框");
                                        }
                                        showInterceptDialog();
                                    }
                                }
                            }
                        }
                    } else {
                        LogUtils.d("AppActivity", "Intecep AB Failed !");
                    }
                }
            };
            // The callback is kept in interceptCallback so destroy can remove it with the same
            // server id.
            ServiceLocator.getInstance().addListener(interceptServerId, interceptCallback, true);
        }
    }

    /**
     * Skipped entirely when the passInt launch switch is set. Otherwise it shows a fresh dialog on
     * the UI thread, and repeated triggers create repeated dialogs.
     */
    private void showInterceptDialog() {
        if (ObbConfig.getBoolean("passInt")) {
            LogUtils.d("AppActivity", "拦截弹窗 过滤模式");
            return;
        }
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                new InterceptDialog(activity).show();
            }
        });
    }

    @Override
    public void updateCoins(int coins) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                sdkHelper.updateCoins(coins);
            }
        });
    }

    @Override
    public void rateApp(final int level) {
        if (!isActivityValid()) {
            return;
        }
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                IntentUtils.openUrl(activity, "market://details?id=" + activity.getPackageName(), true);
                sdkHelper.showRateDialog(level);
            }
        });
    }

    @Override
    public void onTaskEvent(String code) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                sdkHelper.onTaskAction(JiTaskBean.getTaskBean(code));
            }
        });
    }

    @Override
    public void reportTaskReward(final JiTaskBean taskName, final String rewardMethod,
                                 final String rewardCombo, final String rewardResult) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                sdkHelper.reportTaskReward(taskName, rewardMethod, rewardCombo, rewardResult);
            }
        });
    }

    @Override
    public void reportTaskReward(final JiTaskBean taskName, final String rewardMethod, final String rewardResult,
                                 final String rewardCombo,
                                 final String remark) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                sdkHelper.reportTaskReward(taskName, rewardMethod, rewardResult, rewardCombo, remark);
            }
        });
    }


    @Override
    public void finishTask(final JiTaskBean taskName) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                sdkHelper.onTaskAction(taskName);
            }
        });
    }

    @Override
    public void doTask(final JiTaskBean taskName) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                sdkHelper.onTaskAction(taskName);
            }
        });
    }

    @Override
    public void startTask(final JiTaskBean taskName) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                sdkHelper.startTask(taskName);
            }
        });
    }

    @Override
    public boolean allowSkipLoading() {
        if (LogUtils.isEnabled()) {
            LogUtils.log("allowSkipLoading:" + BuySwitchManager.getInstance().isReady());
        }
        return BuySwitchManager.getInstance().isReady();
    }

    @Override
    public void updateTasks() {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                sdkHelper.sendDataToGame();
            }
        });
    }

    @Override
    public void refreshJiSwitch() {
        if (sdkInitialized) {
            runOnActivity(new Runnable() {
                @Override
                public void run() {
                    // The constructor seeds this key with false, so the unboxing here always has a
                    // value.
                    boolean wasOpen = (Boolean) stateValues.get("isJiSwitchOpen");
                    if (!wasOpen && RewardFeatures.isSwitchOpen(activity)) {
                        refreshListeners();
                        reportStartupDuration();
                    }
                    stateValues.put("isJiSwitchOpen", RewardFeatures.isSwitchOpen(activity));
                    if (wasOpen != RewardFeatures.isSwitchOpen(activity)) {
                        sdkListener.onJiSwitchChanged();
                    }
                }
            });
        }
    }

    @Override
    public void openEntrance(final EntranceButtonType type, final String eventPrefix) {
        switch (type) {
            case Head:
                break;
            case MoneyCountBg:
                break;
            case NewYear:
                break;
            case Roulette:
                runOnActivity(new Runnable() {
                    @Override
                    public void run() {
                        RewardFeatures.openTurntable(activity, eventPrefix);
                    }
                });
                break;
            case Withdraw:
                break;
            case ScratchCard:
                runOnActivity(new Runnable() {
                    @Override
                    public void run() {
                        RewardFeatures.openScratchCard(activity, eventPrefix);
                    }
                });
                break;
            default:
        }
    }

    @Override
    public void openEntrance(final EntranceButtonType type) {
        switch (type) {
            case Head:
                runOnActivity(new Runnable() {
                    @Override
                    public void run() {
                        GameZhuanActivity.start(activity);
                        EventLogger.getInstance().logGameStart();
                    }
                });
                break;
            case MoneyCountBg:
                runOnActivity(new Runnable() {
                    @Override
                    public void run() {
                        GameZhuanActivity.start(activity);
                        EventLogger.getInstance().logGameStart();
                    }
                });
                break;
            case NewYear:
                runOnActivity(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                break;
            case Roulette:
                runOnActivity(new Runnable() {
                    @Override
                    public void run() {
                        RewardFeatures.openTurntable(activity, "3");
                    }
                });
                break;
            case Withdraw:
                runOnActivity(new Runnable() {
                    @Override
                    public void run() {
                        CashOutActivity.start(activity);
                    }
                });
                break;
            case ScratchCard:
                runOnActivity(new Runnable() {
                    @Override
                    public void run() {
                        RewardFeatures.openScratchCard(activity, "3");
                    }
                });
                break;
            default:
        }
    }

    @Override
    public void updateTaskProgress(final JiTaskBean taskName, final int progress) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                sdkHelper.updateTaskProgress(taskName, progress);
            }
        });

    }

    @Override
    public void updateProgress(final int value) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                sdkHelper.updateProgress(value);
            }
        });
    }

    @Override
    public void reportProgress(final int first, final int second) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                sdkHelper.reportProgress(first, second);
            }
        });
    }

    @Override
    public void reportAchievement(final int achievementId, final String level, final int times, final int remainTimes) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                sdkHelper.onPlaneLevelReached(achievementId, level, times, remainTimes);
            }
        });
    }

    @Override
    public void checkTasks() {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (!sdkInitialized) {
                    return;
                }
                sdkHelper.syncStatsData();
            }
        });
    }

    @Override
    public void setGameLevel(int level) {
        maxGameLevel = level;
    }

    @Override
    public boolean showRewardVideo(final int reward, final boolean showLoading) {
        if (!isActivityValid()) {
            return false;
        }
        eventValue = reward;
        rewardPlacementId = 1101;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSlotConfig.Builder builder = new AdSlotConfig.Builder("app_");
                builder.setAdTag(String.valueOf(eventValue));
                AdSlotConfig adSlotConfig = builder.build();
                if (showLoading) {
                    AdManager.nativeAds().preload(rewardPlacementId, adSlotConfig);
                }
                AdManager
                        .nativeAds()
                        .show(rewardPlacementId, activity, new AdListenerAdapter(rewardedAdListener), adSlotConfig);
            }
        });
        return false;
    }

    @Override
    public void loadAd(int placementId) {
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdLoader.getInstance().getAd(placementId).load();
            }
        });
    }


    @Override
    public boolean getSwitch(String key, boolean defaultValue) {
        if (switchStates.containsKey(key)) {
            return switchStates.get(key);
        }
        return defaultValue;
    }

    @Override
    public void setBannerVisible(boolean paramBoolean) {
        if (paramBoolean) {
            bannerHideCount++;
        } else {
            bannerHideCount--;
        }
        if (!isActivityValid()) {
            return;
        }
        boolean visible = bannerHideCount > 0;
        // Posts only when the visibility flips. The posted runnable shows the requested
        // paramBoolean in its log, while the view follows the computed visible value.
        if (bannerVisible != visible) {
            bannerVisible = visible;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isActivityValid()) {
                        return;
                    }
                    if (LogUtils.isEnabled()) {
                        LogUtils.i("AndriodGameSdk", "setBannerVisible :" + paramBoolean);
                    }
                    if (visible) {
                        activity.bannerLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.bannerLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * Requires an activity and a completed initSdk. Hiding cancels any pending bannerRetryTask.
     * Showing refreshes the game's task data and, while bannerAllowed is set, restarts the 500 ms
     * task.
     */
    public void onBannerVisibilityChanged(boolean visible) {
        if (!isActivityValid()) {
            return;
        }
        if (!sdkInitialized) {
            return;
        }
        if (!visible) {
            handler.removeCallbacks(bannerRetryTask);
            return;
        }
        updateTasks();
        if (!bannerAllowed) {
            return;
        }
        // Removing first means only one task is ever pending, even after several show events
        // within 500 ms.
        handler.removeCallbacks(bannerRetryTask);
        handler.postDelayed(bannerRetryTask, 500L);
    }

    @Override
    public void showBanner() {
        try {
            if (!(activity == null || activity.bannerLayout == null)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (activity != null && activity.bannerLayout != null) {
                                    LogUtils.d(logTag, "showBanner, " + activity.bannerLayout);
                                    AdEventContext ec = AdLoader.getInstance().getAd(1002);
                                    ec.setActivity(activity);
                                    ec.setListener(bannerAdListener);
                                    ec.setContainer(activity.bannerLayout, R.layout.a6);
                                    ec.showBanner();
                                }
                            }
                        }, 2000L);
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Runs on the main-looper handler. It applies the hourly rate once through the helper and
     * clears bannerAllowed, so it stays off until bannerAllowed is set true again.
     */
    private Runnable bannerRetryTask = () -> {
        if (isActivityValid()) {
            sdkHelper.applyHourRateOnce();
            bannerAllowed = false;
        }
    };

    @Override
    public void showInterstitial(int placementId) {
        if (!isActivityValid()) {
            return;
        }
        interstitialPlacementId = 1001;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdEventContext ec = AdLoader.getInstance().getAd(placementId);
                ec.setListener(interstitialAdListener);
                ec.show();
            }
        });
    }

    /**
     * Logs the id and the current listener, then after one second runs SdkCallTask with this
     * controller and the id. The Handler is created on the UI thread, so the task runs there too.
     */
    public void dispatchNotification(int placementId) {
        runOnActivity(new Runnable() {
            @Override
            public void run() {
                if (LogUtils.isEnabled()) {
                    LogUtils.i("Notification", "gamesdk：" + placementId + "," + sdkListener);
                }
                new Handler().postDelayed(new SdkCallTask(GameSdkController.this, placementId), 1000L);
            }
        });
    }

    @Override
    public void logEvent(int type, String paramString) {
        if (LogUtils.isEnabled()) {
            LogUtils.d(logTag, "logEvent:" + type + "," + paramString);
        }
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isActivityValid()) {
                    return;
                }
                switch (type) {
                    case 512:
                        AnalyticsEvent event = Analytics.getInstance().createEvent(paramString);
                        event.send();
                        break;
                    case 513:
                        Analytics.getInstance().createEvent(paramString).send();
                        break;
                }
            }
        });
    }

    @Override
    public void logEvent(int type, String paramString, int param1) {
        if (LogUtils.isEnabled()) {
            LogUtils.d(logTag, "logEvent:" + type + "," + paramString + "," + param1);
        }
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isActivityValid()) {
                    return;
                }
                switch (type) {
                    case 512:
                        AnalyticsEvent event = Analytics.getInstance().createEvent(paramString);
                        event.putParam("eb_key1", param1);
                        event.send();
                        break;
                    case 513:
                        event = Analytics.getInstance().createRealtimeEvent(paramString);
                        event.putParam("eb_key1", param1);
                        event.send();
                        break;
                }
            }
        });
    }

    @Override
    public void logEvent(int type, String paramString, int param1, int param2) {
        if (LogUtils.isEnabled()) {
            LogUtils.d(logTag, "logEvent:" + type + "," + paramString + "," + param1 + "," + param2);
        }
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isActivityValid()) {
                    return;
                }
                switch (type) {
                    case 512:
                        AnalyticsEvent event =
                                Analytics.getInstance().createEvent(paramString);
                        event.putParam("eb_key1", param1);
                        event.putParam("eb_key2", param2);
                        event.send();
                        break;
                    case 513:
                        event = Analytics.getInstance().createRealtimeEvent(paramString);
                        event.putParam("eb_key1", param1);
                        event.putParam("eb_key2", param2);
                        event.send();
                        break;
                }
            }
        });
    }

    @Override
    public void logEvent(int type, String paramString, String param1, ObjectMap<String, Object> extras) {
        if (extras != null && extras.containsKey("g_ad_rewards_all")) {
            extras.put("g_ad_rewards_all", getTotalRewards(extras));
        }
        if (LogUtils.isEnabled()) {
            LogUtils.d(logTag, "logEvent:" + type + "," + paramString + "," + param1 + "(" + extras + ")");
        }
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isActivityValid()) {
                    return;
                }
                switch (type) {
                    case 512:
                        AnalyticsEvent event =
                                Analytics.getInstance().createEvent(paramString);
                        event.putParam("eb_key1", param1);
                        if (extras != null) {
                            for (ObjectMap.Entry<String, Object> ps : extras) {
                                event.getParams().put(ps.key, ps.value);
                            }
                        }
                        event.send();
                        break;
                    case 513:
                        event = Analytics.getInstance().createRealtimeEvent(paramString);
                        event.putParam("eb_key1", param1);
                        if (extras != null) {
                            for (ObjectMap.Entry<String, Object> ps : extras) {
                                event.getParams().put(ps.key, ps.value);
                            }
                        }
                        event.send();
                        break;
                }
            }
        });
    }

    @Override
    public void logEvent(int type, String paramString, ObjectMap<String, Object> extras) {
        if (extras != null && extras.containsKey("g_ad_rewards_all")) {
            extras.put("g_ad_rewards_all", getTotalRewards(extras));
        }
        if (LogUtils.isEnabled()) {
            LogUtils.d(logTag, "logEvent:" + type + "," + paramString + "(" + extras + ")");
        }
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isActivityValid()) {
                    return;
                }
                switch (type) {
                    case 512:
                        AnalyticsEvent event =
                                Analytics.getInstance().createEvent(paramString);
                        if (extras != null) {
                            for (ObjectMap.Entry<String, Object> ps : extras) {
                                event.getParams().put(ps.key, ps.value);
                            }
                        }
                        event.send();
                        break;
                    case 513:
                        event = Analytics.getInstance().createRealtimeEvent(paramString);
                        if (extras != null) {
                            for (ObjectMap.Entry<String, Object> ps : extras) {
                                event.getParams().put(ps.key, ps.value);
                            }
                        }
                        event.send();
                        break;
                }
            }
        });
    }

    @Override
    public void logEvent(int type, String paramString, int param1, ObjectMap<String, Object> extras) {
        if (extras != null && extras.containsKey("g_ad_rewards_all")) {
            extras.put("g_ad_rewards_all", getTotalRewards(extras));
        }
        if (LogUtils.isEnabled()) {
            LogUtils.d(logTag, "logEvent:" + type + "," + paramString + "," + param1 + "(" + extras + ")");
        }
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isActivityValid()) {
                    return;
                }
                switch (type) {
                    case 512:
                        AnalyticsEvent event =
                                Analytics.getInstance().createEvent(paramString);
                        event.putParam("eb_key1", param1);
                        if (extras != null) {
                            for (ObjectMap.Entry<String, Object> ps : extras) {
                                event.getParams().put(ps.key, ps.value);
                            }
                        }
                        event.send();
                        break;
                    case 513:
                        event = Analytics.getInstance().createRealtimeEvent(paramString);
                        event.putParam("eb_key1", param1);
                        if (extras != null) {
                            for (ObjectMap.Entry<String, Object> ps : extras) {
                                event.getParams().put(ps.key, ps.value);
                            }
                        }
                        event.send();
                        break;
                }
            }
        });
    }

    @Override
    public void logEvent(int type, String paramString, int param1, int param2, ObjectMap<String, Object> extras) {
        if (extras != null && extras.containsKey("g_ad_rewards_all")) {
            extras.put("g_ad_rewards_all", getTotalRewards(extras));
        }
        if (LogUtils.isEnabled()) {
            LogUtils.d(logTag, "logEvent:" + type + "," + paramString + "," + param1 + "," + param2 + "(" + extras + ")");
        }
        if (!isActivityValid()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isActivityValid()) {
                    return;
                }
                switch (type) {
                    case 512:
                        AnalyticsEvent event =
                                Analytics.getInstance().createEvent(paramString);
                        event.putParam("eb_key1", param1);
                        event.putParam("eb_key2", param2);
                        if (extras != null) {
                            for (ObjectMap.Entry<String, Object> ps : extras) {
                                event.getParams().put(ps.key, ps.value);
                            }
                        }
                        event.send();
                        break;
                    case 513:
                        event = Analytics.getInstance().createRealtimeEvent(paramString);
                        event.putParam("eb_key1", param1);
                        event.putParam("eb_key2", param2);
                        if (extras != null) {
                            for (ObjectMap.Entry<String, Object> ps : extras) {
                                event.getParams().put(ps.key, ps.value);
                            }
                        }
                        event.send();
                        break;
                }
            }
        });
    }

    /**
     * Work is dropped, not queued, when the activity is null or finishing. On the UI thread
     * runOnUiThread runs it at once; otherwise it is posted.
     */
    private void runOnActivity(Runnable runnable) {

        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * True between onLoadingEnd and onLoadingExit; reportStartupDuration sends only inside that
     * window.
     */
    private boolean loadingInProgress;

    @Override
    public void setListener(SdkListener listener) {
        sdkListener = listener;
    }

    /**
     * Adds AdDataStore's ad play count to the value the game supplied; for example, 5 plus 3 plays
     * gives 8. The entry must hold an Integer, or the cast fails.
     */
    private int getTotalRewards(ObjectMap<String, Object> extras) {
        return (Integer) extras.get("g_ad_rewards_all") + AdDataStore.getInstance().getAdPlayCount();
    }

    /**
     * Wall-clock seconds taken in the constructor; used as the start point by
     * reportStartupDuration.
     */
    private long startTimeSeconds;
    /**
     * Holds the last map passed to setStatsParams, including the four counters written into it.
     */
    public static HashMap<String, String> statsParams;

    @Override
    public void setStatsParams(final HashMap<String, String> params) {
        statsParams = params;
        statsParams.put("video_times", "" + AdSystem.getInstance().getShowRecorder().getVideoTimes());
        statsParams.put("native_times", "" + AdSystem.getInstance().getShowRecorder().getNativeTimes());
        statsParams.put("full_times", "" + AdSystem.getInstance().getShowRecorder().getFullTimes());
        statsParams.put("banner_times", "" + AdSystem.getInstance().getShowRecorder().getBannerTimes());
        int level = Integer.parseInt(params.get("g_level"));
        if (level > maxGameLevel) {
            maxGameLevel = level;
        }
    }


    @Override
    public void spendCoin(final int requestId, final int cost) {
        runOnActivity(() -> sdkHelper.spendCoin(requestId, cost));
    }

    @Override
    public void addTestCoin(final int coins) {
        runOnActivity(() -> sdkHelper.addTestCoin(coins));
    }

    @Override
    public void showVideoRewardDialog(final JiTaskBean bean, final int rewardCoins) {
        runOnActivity(() -> sdkHelper.showVideoRewardDialog(bean, rewardCoins));
    }

    @Override
    public void showTaskDialog(final JiTaskBean bean, final String text1, final String text2, final String text3, final String text4) {
        runOnActivity(() -> sdkHelper.showTaskDialog(bean, text1, text2, text3, text4));
    }

    @Override
    public void showDoubleCoinDialog(final JiTaskBean bean, final String text1, final String text2, final String text3) {
        runOnActivity(() -> sdkHelper.showDoubleCoinDialog(bean, text1, text2, text3));
    }

    @Override
    public void onPlaneLevelReached(final int planeLevel, final String planeName, final int rewardCoins, final int extra) {
        runOnActivity(() -> sdkHelper.onPlaneLevelReached(planeLevel, planeName, rewardCoins, extra));
    }

    @Override
    public void claimCheckInReward(final int dayIndex) {
        runOnActivity(() -> sdkHelper.claimCheckInReward(dayIndex));
    }

    @Override
    public void handleTaskClick(final JiTaskBean bean) {
        runOnActivity(() -> sdkHelper.handleTaskClick(bean));
    }

    @Override
    public void onTaskCollect(final JiTaskBean bean) {
        runOnActivity(() -> sdkHelper.onTaskCollect(bean));
    }

    @Override
    public void onAchievementCollect(final String achievementId) {
        runOnActivity(() -> sdkHelper.onAchievementCollect(achievementId));
    }

    @Override
    public void downloadWxHeadIcon(final String path) {
        runOnActivity(() -> BitmapDownloader.getInstance().requestBitmap(activity, path, new CallbackAdapter(this)));
    }

}
