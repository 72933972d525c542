/*
 * Catalogue of ad placements, each constant tying an ad network (Source) to the configuration name
 * used to look it up. getAdStyle turns incoming configuration names into a constant. The
 * parse*BannerSize methods turn banner names with a size suffix into each network library's size
 * object, and getBannerName maps those size objects back to a name. The getAll* methods and the
 * is* predicates group constants by network and by format, and the format predicates are OR-chains
 * of single-constant identity checks. The unknown constant has no source and is the fallback for
 * any name that does not match.
 */
package com.calrero.ads;

import android.text.TextUtils;

import com.adcolony.sdk.AdColonyAdSize;
import com.applovin.sdk.AppLovinAdSize;
import com.facebook.ads.AdSize;
import com.ironsource.mediationsdk.p;
import com.vungle.warren.AdConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * 广告信息.<br/>
 * <b>投放广告配置关键字是</b>
 * <ul>
 * <li>广告来源 {@link Source#name}, {@link Source#sourceId}</li> <li>类别 {@link #isBannerAd()},
 * {@link #isFullAd()}, {@link #isNativeAd()}, {@link #isRewardsVedioAd()}</li>
 * <li>名字 {@link #getName()}</li>
 * </ul>
 */
public enum Style {
    /**
     * The second argument is the lookup name, which differs from the constant identifier for
     * several entries: fb_interstitial is named fb_full, mtg_interstitial_video is mtg_full_video
     * and unity_interstitial_video is unity_full_video. Lookups through getAdStyle must therefore
     * use the name, not the identifier. unknown carries a null source.
     */
    fb_banner(Source.fb, "fb_banner"), fb_interstitial(Source.fb, "fb_full"), fb_native(
            Source.fb, "fb_native"), fb_native_banner(Source.fb, "fb_native_banner"), fb_rewards_vedio(
            Source.fb, "fb_rewards_vedio"), admob_banner(Source.admob,
            "admob_banner"), admob_native(Source.admob, "admob_native"), admob_interstitial(
            Source.admob, "admob_full"), admob_rewards_vedio(Source.admob,
            "admob_rewards_vedio"), mopub_banner(Source.mopub, "mopub_banner"), mopub_native(
            Source.mopub, "mopub_native"), mopub_interstitial(Source.mopub,
            "mopub_full"), mopub_rewards_vedio(Source.mopub,
            "mopub_rewards_vedio"), unity_rewards_vedio(Source.unity,
            "unity_rewards_vedio"), unity_vedio(Source.unity, "unity_vedio"), unity_interstitial_video(
            Source.unity, "unity_full_video"), upltv_reward(Source.upltv,
            "upltv_rewards_vedio"), applovin_banner(Source.applovin,
            "applovin_banner"), applovin_native(Source.applovin, "applovin_native"), applovin_interstitial(
            Source.applovin, "applovin_full"), applovin_rewards_vedio(
            Source.applovin,
            "applovin_rewards_vedio"), mtg_native(Source.mtg, "mtg_native"), mtg_native_video(
            Source.mtg, "mtg_native_video"), mtg_banner(Source.mtg, "mtg_banner"), mtg_splash(
            Source.mtg, "mtg_splash"), mtg_interstitial(Source.mtg, "mtg_full"), mtg_interstitial_video(
            Source.mtg, "mtg_full_video"), mtg_rewards_video(Source.mtg,
            "mtg_rewards_vedio"), vungle_banner(Source.vungle, "vungle_banner"), vungle_mrec(
            Source.vungle, "vungle_mrec"), vungle_interstitial_video(Source.vungle,
            "vungle_full_video"), vungle_rewards_vedio(Source.vungle,
            "vungle_rewards_vedio"), ironsource_banner(Source.ironsource,
            "ironsource_banner"), ironsource_full(Source.ironsource,
            "ironsource_full"), ironsource_reward_vedio(Source.ironsource,
            "ironsource_rewards_vedio"), adcolony_banner(Source.adcolony,
            "adcolony_banner"), adcolony_full(Source.adcolony,
            "adcolony_full"), adcolony_rewards_vedio(Source.adcolony,
            "adcolony_rewards_vedio"), topon_rewards_video(Source.topon,
            "topon_rewards_video"), unknown(null,
            "unknown");
    /**
     * Ad networks with a display name and a numeric id. The ids are not the ordinals: unity is
     * ordinal 3 but has id 5, and ironsource jumps to 14.
     */
    public enum Source {
        fb("fb", (short) 1),
        admob("ADMOB", (short) 2),
        mopub("MOPUB", (short) 3),
        unity("UNITY", (short) 5),
        upltv("UPLTV", (short) 6), applovin("applovin", (short) 7),
        mtg("MTG", (short) 8), vungle("vungle", (short) 9),
        ironsource("ironsource", (short) 14), adcolony(
                "adcolony", (short) 15),
        topon("topon", (short) 17);
        private short sourceId;
        private String name;

        Source(String name, short sourceId) {
            this.sourceId = sourceId;
            this.name = name;
        }

        /**
         * Case-insensitive match on the display name, so both "admob" and "ADMOB" match admob. A
         * null argument gives false, as String.equalsIgnoreCase does.
         */
        public boolean equalsNameIgnoreCase(String name) {
            return this.name.equalsIgnoreCase(name);
        }

    }

    private Source source;
    private String name;

    Style(Source source, String name) {
        this.source = source;
        this.name = name;
    }

    /**
     * A new array is built on each call, so a caller may reorder or overwrite it without affecting
     * later calls. vungle_mrec and mtg_splash are not listed here, although isBannerAd returns
     * true for mtg_splash.
     */
    public static Style[] getAllBanner() {
        Style[] ads = { fb_banner, admob_banner, mopub_banner, applovin_banner,
                vungle_banner, ironsource_banner, adcolony_banner, mtg_banner };
        return ads;
    }

    /**
     * Each getAll* set is rebuilt per call. Iteration order follows HashSet, not the order of the
     * add calls.
     */
    public static Set<Style> getAllFb() {
        Set<Style> set = new HashSet<Style>();
        set.add(fb_banner);
        set.add(fb_native);
        set.add(fb_interstitial);
        set.add(fb_native_banner);
        set.add(fb_rewards_vedio);
        return set;
    }

    /**
     * mtg_splash is listed here, but isInterstitial returns false for it and isBannerAd returns
     * true. Code that filters by this array and code that uses the predicates therefore treat that
     * constant differently.
     */
    public static Style[] getAllFull() {
        Style[] ads = { admob_interstitial, fb_interstitial, mopub_interstitial,
                applovin_interstitial, mtg_interstitial, mtg_interstitial_video,
                unity_interstitial_video, vungle_interstitial_video, ironsource_full, adcolony_full, mtg_splash };
        return ads;
    }

    public static Set<Style> getAllAdmob() {
        Set<Style> set = new HashSet<Style>();
        set.add(admob_banner);
        set.add(admob_native);
        set.add(admob_interstitial);
        set.add(admob_rewards_vedio);
        return set;
    }

    /**
     * mtg_native_video is absent, although isMtgNative, and therefore isNativeAd, return true for
     * it.
     */
    public static Style[] getAllNative() {
        Style[] ads = { fb_native, fb_native_banner, admob_native, mopub_native,
                applovin_native, mtg_native };
        return ads;
    }

    public static Set<Style> getAllMopub() {
        Set<Style> set = new HashSet<Style>();
        set.add(mopub_banner);
        set.add(mopub_native);
        set.add(mopub_interstitial);
        set.add(mopub_rewards_vedio);
        return set;
    }

    /**
     * unity_vedio is absent, although isUnityRewardsVedio, and so isRewardsVedioAd, return true
     * for it.
     */
    public static Style[] getAllReward() {
        Style[] ads = { fb_rewards_vedio, admob_rewards_vedio,
                mopub_rewards_vedio, unity_rewards_vedio, upltv_reward,
                applovin_rewards_vedio, vungle_rewards_vedio, ironsource_reward_vedio, adcolony_rewards_vedio, mtg_rewards_video, topon_rewards_video };
        return ads;
    }

    public static Set<Style> getAllUnity() {
        Set<Style> set = new HashSet<Style>();
        set.add(unity_rewards_vedio);
        set.add(unity_vedio);
        set.add(unity_interstitial_video);
        return set;
    }

    public static Set<Style> getAllUpltv() {
        Set<Style> set = new HashSet<Style>();
        set.add(upltv_reward);
        return set;
    }

    public static Set<Style> getAllApplovin() {
        Set<Style> set = new HashSet<Style>();
        set.add(applovin_banner);
        set.add(applovin_native);
        set.add(applovin_interstitial);
        set.add(applovin_rewards_vedio);
        return set;
    }

    /**
     * Holds six constants. mtg_native_video is not among them, although isMtg reports it through
     * isMtgNative.
     */
    public static Set<Style> getAllMtg() {
        Set<Style> set = new HashSet<Style>();
        set.add(mtg_native);
        set.add(mtg_banner);
        set.add(mtg_splash);
        set.add(mtg_interstitial);
        set.add(mtg_interstitial_video);
        set.add(mtg_rewards_video);
        return set;
    }

    public static Set<Style> getAllTopOn() {
        Set<Style> set = new HashSet<Style>();
        set.add(topon_rewards_video);
        return set;
    }

    public static Set<Style> getAllIronsource() {
        Set<Style> set = new HashSet<Style>();
        set.add(ironsource_banner);
        set.add(ironsource_full);
        set.add(ironsource_reward_vedio);
        return set;
    }

    public static Set<Style> getAllAdColony() {
        Set<Style> set = new HashSet<Style>();
        set.add(adcolony_banner);
        set.add(adcolony_full);
        set.add(adcolony_rewards_vedio);
        return set;
    }

    /**
     * The method first requires the exact lower-case prefix fb_banner, because startsWith is
     * case-sensitive, and then an exact suffixed name ignoring case. The bare name fb_banner,
     * unlisted sizes such as fb_banner_300_50, and null all return null.
     */
    public static AdSize parseFbBannerSize(String name) {
        if (name != null && name.startsWith("fb_banner")) {
            if ("fb_banner_320_50".equalsIgnoreCase(name)) {
                return AdSize.BANNER_320_50;
            }
            if ("fb_banner_height_50".equalsIgnoreCase(name)) {
                return AdSize.BANNER_HEIGHT_50;
            }
            if ("fb_banner_height_90".equalsIgnoreCase(name)) {
                return AdSize.BANNER_HEIGHT_90;
            }
            // The _height_250 name maps to the rectangle constant, not to a banner-height
            // constant.
            if ("fb_banner_height_250".equalsIgnoreCase(name)) {
                return AdSize.RECTANGLE_HEIGHT_250;
            }
            if ("fb_banner_interstitial".equalsIgnoreCase(name)) {
                return AdSize.INTERSTITIAL;
            }
            return null;
        }
        return null;
    }

    /**
     * The bare name applovin_banner maps to BANNER, like the _350_50 form, and both _300_250 and
     * _mrec map to MREC. Any other applovin_banner name returns null.
     */
    public static AppLovinAdSize parseAppLovinBannerSize(String name) {
        if (name != null && name.startsWith("applovin_banner")) {
            if ("applovin_banner".equalsIgnoreCase(name)
                    || "applovin_banner_350_50".equalsIgnoreCase(name)) {
                return AppLovinAdSize.BANNER;
            }
            if ("applovin_banner_300_250".equalsIgnoreCase(name)
                    || "applovin_banner_mrec".equalsIgnoreCase(name)) {
                return AppLovinAdSize.MREC;
            }
            if ("applovin_banner_728_90".equalsIgnoreCase(name)) {
                return AppLovinAdSize.LEADER;
            }
            if ("applovin_banner_full".equalsIgnoreCase(name)) {
                return AppLovinAdSize.INTERSTITIAL;
            }
            if ("applovin_banner_native".equalsIgnoreCase(name)) {
                return AppLovinAdSize.NATIVE;
            }
            return null;
        }
        return null;
    }

    /**
     * The prefix checked is only vungle, so every other vungle name falls through to
     * VUNGLE_DEFAULT, including vungle_rewards_vedio or an unlisted size. Only null and names
     * without that prefix give null.
     */
    public static AdConfig.AdSize parseVungleBannerSize(String name) {
        if (name != null && name.startsWith("vungle")) {
            if ("vungle_mrec".equalsIgnoreCase(name)) {
                return AdConfig.AdSize.VUNGLE_MREC;
            }
            if ("vungle_banner".equalsIgnoreCase(name)
                    || "vungle_banner_320_50".equalsIgnoreCase(name)) {
                return AdConfig.AdSize.BANNER;
            }
            if ("vungle_banner_300_50".equalsIgnoreCase(name)) {
                return AdConfig.AdSize.BANNER_SHORT;
            }
            if ("vungle_banner_728_90".equalsIgnoreCase(name)) {
                return AdConfig.AdSize.BANNER_LEADERBOARD;
            }
            return AdConfig.AdSize.VUNGLE_DEFAULT;
        }
        return null;
    }

    /**
     * Unlisted ironsource_banner names fall back to p.d, the same constant returned for the bare
     * and _320_50 names. Null or any other prefix gives null.
     */
    public static p parseIronSourceBannerSize(String name) {
        if (name != null && name.startsWith("ironsource_banner")) {
            if ("ironsource_banner".equalsIgnoreCase(name)
                    || "ironsource_banner_320_50".equalsIgnoreCase(name)) {
                return p.d;
            }
            if ("ironsource_banner_320_90".equalsIgnoreCase(name)) {
                return p.e;
            }
            if ("ironsource_banner_300_250".equalsIgnoreCase(name)) {
                return p.f;
            }
            if ("ironsource_banner_728_90".equalsIgnoreCase(name)) {
                return p.g;
            }
            return p.d;
        }
        return null;
    }

    /**
     * Unlisted adcolony_banner names fall back to BANNER, the same as the bare and _320_50 names.
     * Null or any other prefix gives null.
     */
    public static AdColonyAdSize parseAdColonyBannerSize(String name) {
        if (name != null && name.startsWith("adcolony_banner")) {
            if ("adcolony_banner".equalsIgnoreCase(name)
                    || "adcolony_banner_320_50".equalsIgnoreCase(name)) {
                return AdColonyAdSize.BANNER;
            }
            if ("adcolony_banner_300_250".equalsIgnoreCase(name)) {
                return AdColonyAdSize.MEDIUM_RECTANGLE;
            }
            if ("adcolony_banner_728_90".equalsIgnoreCase(name)) {
                return AdColonyAdSize.LEADERBOARD;
            }
            if ("adcolony_banner_160_600".equalsIgnoreCase(name)) {
                return AdColonyAdSize.SKYSCRAPER;
            }
            return AdColonyAdSize.BANNER;
        }
        return null;
    }

    /** Mintegral banner size type: 1 = 320x90, 2 = 300x250, 4 = 320x50, 5 = other. */
    public static int parseMintegralBannerSize(String name) {
        // Unlisted mtg_banner names yield 5. Null and names without the mtg_banner prefix yield 4,
        // the same value as the bare and _320_50 names, so unlike the other parsers this one never
        // returns a null-like result.
        if (name != null && name.startsWith("mtg_banner")) {
            if ("mtg_banner".equalsIgnoreCase(name)
                    || "mtg_banner_320_50".equalsIgnoreCase(name)) {
                return 4;
            }
            if ("mtg_banner_320_90".equalsIgnoreCase(name)) {
                return 1;
            }
            if ("mtg_banner_300_250".equalsIgnoreCase(name)) {
                return 2;
            }
            return 5;
        }
        return 4;
    }

    /**
     * This reverses the parse methods by dispatching on the runtime type of the size object. The
     * result is not always the name that was parsed: applovin_banner parses to BANNER, which maps
     * back to applovin_banner_350_50, and vungle_banner parses to AdConfig.AdSize.BANNER, which
     * maps back to vungle_banner_320_50. Each branch returns unknown for an unlisted constant,
     * while a null argument returns null rather than unknown.
     */
    public static String getBannerName(Object adSize) {
        if (adSize == null) {
            return null;
        }
        if (adSize instanceof AdSize) {
            AdSize size = (AdSize) adSize;
            if (size == AdSize.BANNER_320_50) {
                return "fb_banner_320_50";
            }
            if (size == AdSize.BANNER_HEIGHT_50) {
                return "fb_banner_height_50";
            }
            if (size == AdSize.BANNER_HEIGHT_90) {
                return "fb_banner_height_90";
            }
            if (size == AdSize.RECTANGLE_HEIGHT_250) {
                return "fb_banner_height_250";
            }
            if (size == AdSize.INTERSTITIAL) {
                return "fb_banner_interstitial";
            }
            return "unknown";
        }
        if (adSize instanceof AppLovinAdSize) {
            AppLovinAdSize size = (AppLovinAdSize) adSize;
            if (size == AppLovinAdSize.BANNER) {
                return "applovin_banner_350_50";
            }
            if (size == AppLovinAdSize.INTERSTITIAL) {
                return "applovin_banner_full";
            }
            if (size == AppLovinAdSize.MREC) {
                return "applovin_banner_300_250";
            }
            if (size == AppLovinAdSize.LEADER) {
                return "applovin_banner_728_90";
            }
            if (size == AppLovinAdSize.NATIVE) {
                return "applovin_banner_native";
            }
            return "unknown";
        }
        if (adSize instanceof AdConfig.AdSize) {
            AdConfig.AdSize size = (AdConfig.AdSize) adSize;
            if (size == AdConfig.AdSize.VUNGLE_MREC) {
                return "vungle_mrec";
            }
            // VUNGLE_DEFAULT is what parseVungleBannerSize returns for unlisted vungle names, and
            // it maps to the bare vungle_banner.
            if (size == AdConfig.AdSize.VUNGLE_DEFAULT) {
                return "vungle_banner";
            }
            if (size == AdConfig.AdSize.BANNER) {
                return "vungle_banner_320_50";
            }
            if (size == AdConfig.AdSize.BANNER_SHORT) {
                return "vungle_banner_300_50";
            }
            if (size == AdConfig.AdSize.BANNER_LEADERBOARD) {
                return "vungle_banner_728_90";
            }
            return "unknown";
        }
        if (adSize instanceof p) {
            p size = (p) adSize;
            if (size == p.d) {
                return "ironsource_banner_320_50";
            }
            if (size == p.e) {
                return "ironsource_banner_320_90";
            }
            if (size == p.f) {
                return "ironsource_banner_300_250";
            }
            if (size == p.g) {
                return "ironsource_banner_728_90";
            }
            return "unknown";
        }
        if (adSize instanceof AdColonyAdSize) {
            AdColonyAdSize size = (AdColonyAdSize) adSize;
            if (size == AdColonyAdSize.BANNER) {
                return "adcolony_banner_320_50";
            }
            if (size == AdColonyAdSize.MEDIUM_RECTANGLE) {
                return "adcolony_banner_300_250";
            }
            if (size == AdColonyAdSize.LEADERBOARD) {
                return "adcolony_banner_728_90";
            }
            if (size == AdColonyAdSize.SKYSCRAPER) {
                return "adcolony_banner_160_600";
            }
            return "unknown";
        }
        // Integers are the values from parseMintegralBannerSize: 1, 2 and 4 have names, while 5
        // and any other value drop through to the final unknown.
        if (adSize instanceof Integer) {
            int size = (Integer) adSize;
            if (size == 1) {
                return "mtg_banner_320_90";
            }
            if (size == 2) {
                return "mtg_banner_300_250";
            }
            if (size == 4) {
                return "mtg_banner_320_50";
            }
        }
        return "unknown";
    }

    public String getName() {
        // Never returns null, because a null or empty name becomes the empty string. getAdStyle's
        // loop relies on this when it calls equalsIgnoreCase on the result.
        return !TextUtils.isEmpty(name) ? name : "";
    }

    public Source getSource() {
        return source;
    }

    /**
     * unknown has no source, so it reports id 0, a value that no Source uses.
     */
    public short getSourceId() {
        return source != null ? source.sourceId : (short) 0;
    }

    /**
     * Precondition: the style has a source. For unknown, whose source is null, this dereference
     * throws NullPointerException, whereas getSourceId guards that case.
     */
    public String getSourceName() {
        return source.name;
    }

    /**
     * Banner names are matched first so that a size-suffixed name resolves to its network's banner
     * constant: "applovin_banner_300_250" gives applovin_banner, and the suffix is then read
     * separately by the parse methods. The prefix test is case-sensitive while the bare-name test
     * is not, so "FB_BANNER" matches but "FB_BANNER_320_50" ends as unknown. All other names are
     * matched against getName, not the constant identifier, so "fb_full" returns fb_interstitial
     * while "fb_interstitial" returns unknown.
     */
    public static Style getAdStyle(String adName) {
        if (adName == null) {
            return unknown;
        }
        if (adName.equalsIgnoreCase("fb_banner") || adName.startsWith("fb_banner_")) {
            return fb_banner;
        }
        if (adName.equalsIgnoreCase("admob_banner") || adName.startsWith("admob_banner_")) {
            return admob_banner;
        }
        if (adName.equalsIgnoreCase("mopub_banner") || adName.startsWith("mopub_banner_")) {
            return mopub_banner;
        }
        if (adName.equalsIgnoreCase("applovin_banner") || adName.startsWith("applovin_banner_")) {
            return applovin_banner;
        }
        if (adName.equalsIgnoreCase("vungle_banner") || adName.startsWith("vungle_banner_")) {
            return vungle_banner;
        }
        if (adName.equalsIgnoreCase("ironsource_banner") || adName.startsWith("ironsource_banner_")) {
            return ironsource_banner;
        }
        if (adName.equalsIgnoreCase("adcolony_banner") || adName.startsWith("adcolony_banner_")) {
            return adcolony_banner;
        }
        if (adName.equalsIgnoreCase("mtg_banner") || adName.startsWith("mtg_banner_")) {
            return mtg_banner;
        }
        // Linear scan over every constant in declaration order. unknown itself matches the name
        // "unknown", so that input also returns unknown.
        for (Style ad : values()) {
            if (ad.getName().equalsIgnoreCase(adName)) {
                return ad;
            }
        }
        return unknown;
    }

    /**
     * Treats null and unknown the same, so a getAdStyle result can be tested without a separate
     * null check.
     */
    public static boolean isEmpty(Style style) {
        return style == null || style == unknown;
    }

    /**
     * mtg_splash counts as a banner here, but vungle_mrec does not, even though
     * parseVungleBannerSize handles it.
     */
    public boolean isBannerAd() {
        return isFbBanner() || isAdmobBanner() || isMopubBanner() || isApplovinBanner()
                || isVungleBanner() || isIronsourceBanner() || isAdColonyBanner() || isMtgBanner()
                || isMtgSplash();
    }

    /**
     * mtg_splash is not included, unlike in getAllFull.
     */
    public boolean isInterstitial() {
        return isAdmobInterstitial() || isFbInterstitial() || isMopubInterstitial()
                || isApplovinInterstitial() || isMtgInterstitial() || isMtgInterstitialVideo()
                || isUnityInterstitialVideo() || isVungleInterstitialVideo() || isIronsourceFull()
                || isAdColonyFull();
    }

    /**
     * Delegates to isInterstitial, so the two always agree.
     */
    public boolean isFullAd() {
        return isInterstitial();
    }

    public boolean isNativeAd() {
        return isFbNative() || isFbNativeBanner() || isAdmobNative() || isMopubNative()
                || isApplovinNative() || isMtgNative();
    }

    /**
     * Through isUnityRewardsVedio this also covers unity_vedio.
     */
    public boolean isRewardsVedioAd() {
        return isFbRewardsVedio() || isAdmobRewardsVedio() || isMopubRewardsVedio()
                || isUnityRewardsVedio() || isUPLTVRewardsVedio() || isApplovinRewardsVedio()
                || isVungleRewardVideo() || isIronsourceRewardVideo() || isAdColonyRewardVideo()
                || isMtgRewardsVideo()
                || isTopOnRewardVideo();
    }

    /**
     * Covers the same five constants that getAllFb returns.
     */
    public boolean isFbAd() {
        return isFbBanner() || isFbNativeBanner() || isFbInterstitial() || isFbNative()
                || isFbRewardsVedio();
    }

    public boolean isFbBanner() {
        return this == fb_banner;
    }

    public boolean isFbInterstitial() {
        return this == fb_interstitial;
    }

    public boolean isFbNative() {
        return this == fb_native;
    }

    public boolean isFbNativeBanner() {
        return this == fb_native_banner;
    }

    public boolean isFbRewardsVedio() {
        return this == fb_rewards_vedio;
    }

    public boolean isAdmobAd() {
        return isAdmobBanner() || isAdmobInterstitial() || isAdmobNative()
                || isAdmobRewardsVedio();
    }

    public boolean isAdmobBanner() {
        return this == admob_banner;
    }

    public boolean isAdmobInterstitial() {
        return this == admob_interstitial;
    }

    public boolean isAdmobNative() {
        return this == admob_native;
    }

    public boolean isAdmobRewardsVedio() {
        return this == admob_rewards_vedio;
    }

    public boolean isMopubAd() {
        return isMopubBanner() || isMopubInterstitial() || isMopubNative() || isMopubRewardsVedio();
    }

    public boolean isMopubBanner() {
        return this == mopub_banner;
    }

    public boolean isMopubInterstitial() {
        return this == mopub_interstitial;
    }

    public boolean isMopubNative() {
        return this == mopub_native;
    }

    public boolean isMopubRewardsVedio() {
        return this == mopub_rewards_vedio;
    }

    public boolean isUnityAd() {
        return isUnityInterstitialVideo() || isUnityRewardsVedio();
    }

    public boolean isUnityInterstitialVideo() {
        return this == unity_interstitial_video;
    }

    /**
     * unity_vedio counts as a Unity rewarded video here, so isRewardsVedioAd and isUnityAd are
     * also true for it.
     */
    public boolean isUnityRewardsVedio() {
        return this == unity_rewards_vedio || this == unity_vedio;
    }

    public boolean isUnityVedio() {
        return this == unity_vedio;
    }

    public boolean isUPLTVAd() {
        return isUPLTVRewardsVedio();
    }

    public boolean isUPLTVRewardsVedio() {
        return this == upltv_reward;
    }

    public boolean isApplovin() {
        return isApplovinBanner() || isApplovinNative() || isApplovinInterstitial()
                || isApplovinRewardsVedio();
    }

    public boolean isApplovinBanner() {
        return this == applovin_banner;
    }

    public boolean isApplovinInterstitial() {
        return this == applovin_interstitial;
    }

    public boolean isApplovinNative() {
        return this == applovin_native;
    }

    public boolean isApplovinRewardsVedio() {
        return this == applovin_rewards_vedio;
    }

    /**
     * Includes vungle_mrec, which isBannerAd leaves out.
     */
    public boolean isVungle() {
        return isVungleInterstitialVideo() || isVungleRewardVideo() || isVungleBanner() || isVungleMrec();
    }

    /**
     * Covers only the two full-screen video placements, leaving out vungle_banner and vungle_mrec.
     */
    public boolean isVungleVideo() {
        return isVungleInterstitialVideo() || isVungleRewardVideo();
    }

    public boolean isVungleInterstitialVideo() {
        return this == vungle_interstitial_video;
    }

    public boolean isVungleRewardVideo() {
        return this == vungle_rewards_vedio;
    }

    public boolean isVungleBanner() {
        return this == vungle_banner;
    }

    public boolean isVungleMrec() {
        return this == vungle_mrec;
    }

    public boolean isIronsource() {
        return isIronsourceFull() || isIronsourceRewardVideo() || isIronsourceBanner();
    }

    public boolean isIronsourceFull() {
        return this == ironsource_full;
    }

    public boolean isIronsourceRewardVideo() {
        return this == ironsource_reward_vedio;
    }

    public boolean isIronsourceBanner() {
        return this == ironsource_banner;
    }

    public boolean isAdColony() {
        return isAdColonyFull() || isAdColonyRewardVideo() || isAdColonyBanner();
    }

    public boolean isAdColonyBanner() {
        return this == adcolony_banner;
    }

    public boolean isAdColonyFull() {
        return this == adcolony_full;
    }

    public boolean isAdColonyRewardVideo() {
        return this == adcolony_rewards_vedio;
    }

    public boolean isTopOnRewardVideo() {
        return this == topon_rewards_video;
    }

    public boolean isMtg() {
        return isMtgNative() || isMtgInterstitial() || isMtgInterstitialVideo() || isMtgBanner() || isMtgSplash()
                || isMtgRewardsVideo();
    }

    public boolean isMtgBanner() {
        return this == mtg_banner;
    }

    /**
     * mtg_native_video is reported as native too, so isNativeAd and isMtg are true for it.
     */
    public boolean isMtgNative() {
        return this == mtg_native || this == mtg_native_video;
    }

    public boolean isMtgInterstitialVideo() {
        return this == mtg_interstitial_video;
    }

    public boolean isMtgSplash() {
        return this == mtg_splash;
    }

    public boolean isMtgRewardsVideo() {
        return this == mtg_rewards_video;
    }

    public boolean isMtgInterstitial() {
        return this == mtg_interstitial;
    }

    /**
     * topon has a single constant, so this is the same check as isTopOnRewardVideo.
     */
    public boolean isTopOn() {
        return isTopOnRewardVideo();
    }

    @Override
    public String toString() {
        // Returns the lookup name, not the constant identifier. For example, fb_interstitial
        // prints fb_full, so Style.valueOf(toString()) throws for such constants, while
        // getAdStyle(toString()) resolves back to the constant.
        return getName();
    }
}
