/*
 * Turns an ordered ad source list into ad adapters and hands them out one at a time. start stores
 * the list and rebuilds the adapters. Each config entry is filtered by the slot's excluded and
 * allowed styles, mapped to an adapter type by its style, and wired with the slot info, its own
 * config and this sink. nextAdapter then walks that list in config order and returns null once it
 * runs out.
 */
package unnamed;

import com.calrero.ads.Style;
import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 广告工厂
 */
public class AdEventSink {

    /**
     * Slot whose style filters are applied to every candidate source and which is passed to each
     * adapter.
     */
    private AdSlotInfo adContext;
    /**
     * 当前执行的广告源
     */
    private int currentIndex = -1;
    /**
     * 广告执行单位列表
     */
    private List<BaseAdAdapter> adapters = new ArrayList<>();
    //广告源配置列表
    private AdOrderList config;

    /**
     * Only stores the slot; adapters are built later by start.
     */
    protected AdEventSink(AdSlotInfo adContext) {
        this.adContext = adContext;
        long ntpTime = System.currentTimeMillis();
    }

    /**
     * 按样式过滤配置中的广告源，为可用的样式创建广告适配器
     */
    private void createAdapters() {
        // config must have been set by start before this runs.
        for (AdSourceConfig ad : config.getAds()) {
            if (ad == null) {
                continue;
            }
            Style style = ad.getStyle();
            // Entries with an empty style are logged and dropped, as they cannot be mapped to an
            // adapter.
            if( Style.isEmpty(style)) {
                LogUtils.info("AdsAPI", "错误配:" + ad);
                continue;
            }
            LogUtils.info("AdsAPI", "当前操作样式：:" + style);
            // The exclusion set is checked before the allow set, and a null or empty set imposes
            // no limit. For example, with excluded {A} and allowed {B}, style A is dropped here, C
            // is dropped by the allow check and only B is kept.
            Set<Style> posix = adContext.getExcludedStyles();
            if (posix != null && posix.size() > 0) {
                if (posix.contains(style)) {
                    LogUtils.info("AdsAPI", "过滤:" + style);
                    continue;
                }
            }

            Set<Style> white = adContext.getAllowedStyles();
            if (white != null && white.size() > 0) {
                if (!white.contains(style)) {
                    LogUtils.info("AdsAPI", "不支持:" + style);
                    continue;
                }
            }
            LogUtils.info("AdsAPI", "可用样式:" + style);

            BaseAdAdapter adapter = null;
            // The first matching predicate picks the adapter; a style that matches none yields no
            // adapter and is skipped without a log.
            if (style.isFbBanner()) {
                adapter = new FacebookBannerLoader();
            } else if (style.isFbInterstitial()) {
                adapter = new FacebookInterstitialAdapter();
            } else if (style.isFbNative()) {
                adapter = new FacebookNativeLoader();
            } else if (style.isFbNativeBanner()) {
                adapter = new FacebookNativeBannerAd();
            } else if (style.isFbRewardsVedio()) {
                adapter = new FacebookRewardedAd();
            } else if (style.isUnityInterstitialVideo()) {
                adapter = new UnityAdLoader();
            } else if (style.isUnityRewardsVedio()) {
                adapter = new UnityRewardedAd();
            } else if (style.isApplovinBanner()) {
                adapter = new AppLovinBannerAd();
            } else if (style.isApplovinInterstitial()) {
                adapter = new AppLovinInterstitialLoader();
            } else if (style.isApplovinRewardsVedio()) {
                adapter = new AppLovinRewardedAd();
            } else if (style.isMtgBanner()) {
                adapter = new MintegralBannerAd();
            } else if (style.isMtgInterstitial()) {
                adapter = new MintegralInterstitialLoader();
            } else if (style.isMtgInterstitialVideo()) {
                adapter = new MintegralInterstitialVideoAd();
            } else if (style.isVungleBanner()) {
                adapter = new VungleBanner();
            } else if (style.isVungleVideo()) {
                adapter = new VungleAdListener();
            } else if (style.isVungleMrec()) {
                adapter = new VungleAd();
            } else if (style.isIronsourceBanner()) {
                adapter = new IronSourceBannerAd();
            } else if (style.isIronsourceFull()) {
                adapter = new IronSourceInterstitial2();
            } else if (style.isIronsourceRewardVideo()) {
                adapter = new IronSourceAd();
            } else if (style.isAdColonyBanner()) {
                adapter = new AdColonyBanner();
            } else if (style.isAdColonyFull()) {
                adapter = new AdColonyInterstitialLoader();
            } else if (style.isAdColonyRewardVideo()) {
                adapter = new AdColonyRewardAd();
            } else if (style.isTopOnRewardVideo()) {
                adapter = new ToponRewardVideoLoader();
            }
            // Adapters are appended in config order, which is the order nextAdapter hands them
            // out.
            if (adapter != null) {
                adapter.setSlotInfo(adContext);
                adapter.setConfig(ad);
                adapter.setEventSink(this);
                adapters.add(adapter);
            }
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Replaces the source list and rebuilds all adapters from it, dropping any built before.
     */
    public void start(AdOrderList list) {
        this.config = list;
        adapters.clear();
        createAdapters();
    }

    /**
     * 取下一个广告适配器
     *
     * @return 下一个适配器，没有时返回 null
     */
    BaseAdAdapter nextAdapter() {
        BaseAdAdapter current = null;
        if (currentIndex >= 0 && currentIndex < adapters.size()) {
            current = adapters.get(currentIndex);
        }
        // The index starts at -1, so the first call returns adapter 0; past the end it keeps
        // growing and returns null. With two adapters, calls return adapter 0, then adapter 1,
        // then null every time after that.
        currentIndex++;
        if (currentIndex >= adapters.size()) {
            return null;
        }
        return adapters.get(currentIndex);
    }
}
