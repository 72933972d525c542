/*
 * Maps ad style strings from configuration to enum constants that pair an ad format with its ad
 * network, and converts between sized banner strings and each network SDK's banner-size objects.
 * getAdStyle turns a string such as "admob_banner_728_90" into a constant, while the
 * parse*BannerSize methods read the size suffix of that same string to pick an SDK size, and
 * getBannerName turns an SDK size back into such a string. The instance predicates group constants
 * by network and by format, and the static getAll* helpers return fresh collections of those
 * groups. The nested Source enum carries each network's name and numeric id.
 */
package com.cylevio.core.ads;

import android.text.TextUtils;

import com.applovin.sdk.AppLovinAdSize;
import com.facebook.ads.AdSize;
import com.vungle.warren.AdConfig;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("ConstantConditions")
public enum Style {
    /**
     * Each constant's second argument is the string key used for lookup, and it can differ from
     * the constant's own identifier: fb_interstitial is keyed "fb_full", so getAdStyle("fb_full")
     * returns fb_interstitial while getAdStyle("fb_interstitial") matches no key and returns
     * unknown.
     */
    fb_banner(Source.fb, "fb_banner"),
    fb_interstitial(Source.fb, "fb_full"),
    fb_native(Source.fb, "fb_native"),
    fb_native_banner(Source.fb, "fb_native_banner"),
    fb_rewards_vedio(Source.fb, "fb_rewards_vedio"),
    admob_banner(Source.admob, "admob_banner"),
    admob_native(Source.admob, "admob_native"),
    admob_interstitial(Source.admob, "admob_full"),
    admob_rewards_vedio(Source.admob, "admob_rewards_vedio"),
    mopub_banner(Source.mopub, "mopub_banner"),
    mopub_native(Source.mopub, "mopub_native"),
    mopub_interstitial(Source.mopub, "mopub_full"),
    mopub_rewards_vedio(Source.mopub, "mopub_rewards_vedio"),
    unity_rewards_vedio(Source.unity, "unity_rewards_vedio"),
    unity_vedio(Source.unity, "unity_vedio"),
    unity_interstitial_video(Source.unity, "unity_full_video"),
    upltv_reward(Source.upltv, "upltv_rewards_vedio"),
    applovin_banner(Source.applovin, "applovin_banner"),
    applovin_native(Source.applovin, "applovin_native"),
    applovin_interstitial(Source.applovin, "applovin_full"),
    applovin_rewards_vedio(Source.applovin, "applovin_rewards_vedio"),
    mtg_native(Source.mtg, "mtg_native"),
    mtg_interstitial(Source.mtg, "mtg_full"),
    mtg_interstitial_video(Source.mtg, "mtg_full_video"),
    vungle_banner(Source.vungle, "vungle_banner"),
    vungle_mrec(Source.vungle, "vungle_mrec"),
    vungle_interstitial_video(Source.vungle, "vungle_full_video"),
    vungle_rewards_vedio(Source.vungle, "vungle_rewards_vedio"),
    /**
     * The fallback constant, and the only one with a null Source, so getSourceId and getSourceName
     * return 0 and "" for it.
     */
    unknown(null, "unknown"),
    ;

    /**
     * The lookup key that toString also returns; all keys in the list are distinct, so
     * getAdStyle(s.toString()) gives back s for every constant.
     */
    private String name;
    private Source source;

    Style(Source source, String name) {
        this.source = source;
        this.name = name;
    }

    /**
     * The empty check only guards the return value; every listed constant passes a non-empty key,
     * so in practice the key itself is returned.
     */
    public String getName() {
        return !TextUtils.isEmpty(name) ? name : "";
    }

    /**
     * Returns 0 for unknown, a value no Source uses, so 0 can be read as "no network".
     */
    public short getSourceId() {
        return source != null ? source.sourceId : 0;
    }

    public Source getSource() {
        return source;
    }

    public String getSourceName() {
        return source != null ? source.name : "";
    }

    /**
     * The banner checks run before the general loop because sized banner strings such as
     * "applovin_banner_728_90" equal no constant's key; the prefix test maps them to the base
     * banner constant, and the exact size is read later by the matching parse*BannerSize method.
     */
    public static Style getAdStyle(String adStyle) {
        if (adStyle == null) return unknown;

        // The exact comparison ignores case, but startsWith is case-sensitive, so "FB_BANNER"
        // resolves to fb_banner while "FB_BANNER_320_50" falls through to the loop and ends as
        // unknown.
        if (adStyle.equalsIgnoreCase(fb_banner.getName())
                || adStyle.startsWith(fb_banner.getName() + "_")) {
            return fb_banner;
        }

        if (adStyle.equalsIgnoreCase(admob_banner.getName())
                || adStyle.startsWith(admob_banner.getName() + "_")) {
            return admob_banner;
        }

        if (adStyle.equalsIgnoreCase(mopub_banner.getName())
                || adStyle.startsWith(mopub_banner.getName() + "_")) {
            return mopub_banner;
        }

        if (adStyle.equalsIgnoreCase(applovin_banner.getName())
                || adStyle.startsWith(applovin_banner.getName() + "_")) {
            return applovin_banner;
        }

        // Requiring the "_" after the base key keeps "vungle_mrec" out of this branch; it is found
        // by the loop below as vungle_mrec.
        if (adStyle.equalsIgnoreCase(vungle_banner.getName())
                || adStyle.startsWith(vungle_banner.getName() + "_")) {
            return vungle_banner;
        }

        // Case-insensitive scan over every constant's key, including "unknown" itself; anything
        // left unmatched, such as "mtg_banner", yields unknown.
        for (Style s : values()) {
            if (s.getName().equalsIgnoreCase(adStyle)) {
                return s;
            }
        }
        return unknown;
    }

    // ads size

    public static AdSize parseFbBannerSize(String style) {
        // The prefix test is case-sensitive while the comparisons below ignore case, so a string
        // must start with lowercase "fb_banner" to be mapped at all; the bare "fb_banner" and
        // unlisted suffixes return null, leaving the caller to choose a default.
        if (style == null || !style.startsWith("fb_banner")) {
            return null;
        }
        if (style.equalsIgnoreCase("fb_banner_320_50")) {
            return AdSize.BANNER_320_50;
        } else if (style.equalsIgnoreCase("fb_banner_height_50")) {
            return AdSize.BANNER_HEIGHT_50;
        } else if (style.equalsIgnoreCase("fb_banner_height_90")) {
            return AdSize.BANNER_HEIGHT_90;
        } else if (style.equalsIgnoreCase("fb_banner_height_250")) {
            return AdSize.RECTANGLE_HEIGHT_250;
        } else if (style.equalsIgnoreCase("fb_banner_interstitial")) {
            return AdSize.INTERSTITIAL;
        }
        return null;
    }

    /**
     * Same scheme as the Facebook parser: case-sensitive "admob_banner" prefix, case-insensitive
     * match on the full string, and null for the bare key or any unlisted suffix.
     */
    public static com.google.android.gms.ads.AdSize parseAdmobBannerSize(String style) {
        if (style == null || !style.startsWith("admob_banner")) {
            return null;
        }
        if (style.equalsIgnoreCase("admob_banner_320_50")) {
            return com.google.android.gms.ads.AdSize.BANNER;
        } else if (style.equalsIgnoreCase("admob_banner_300_250")) {
            return com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE;
        } else if (style.equalsIgnoreCase("admob_banner_468_60")) {
            return com.google.android.gms.ads.AdSize.FULL_BANNER;
        } else if (style.equalsIgnoreCase("admob_banner_320_100")) {
            return com.google.android.gms.ads.AdSize.LARGE_BANNER;
        } else if (style.equalsIgnoreCase("admob_banner_728_90")) {
            return com.google.android.gms.ads.AdSize.LEADERBOARD;
        } else if (style.equalsIgnoreCase("admob_banner_160_600")) {
            return com.google.android.gms.ads.AdSize.WIDE_SKYSCRAPER;
        } else if (style.equalsIgnoreCase("admob_banner_smart_banner")) {
            return com.google.android.gms.ads.AdSize.SMART_BANNER;
        } else if (style.equalsIgnoreCase("admob_banner_fluid")) {
            return com.google.android.gms.ads.AdSize.FLUID;
        } else if (style.equalsIgnoreCase("admob_banner_50_50")) {
            // The "admob_banner_50_50" string is tied to the SDK constant zzup here, and
            // getBannerName maps that constant back to the same string.
            return com.google.android.gms.ads.AdSize.zzup;
        } else if (style.equalsIgnoreCase("admob_banner_search")) {
            return com.google.android.gms.ads.AdSize.SEARCH;
        }
        return null;
    }

    public static AppLovinAdSize parseAppLovinBannerSize(String style) {
        if (style == null || !style.startsWith("applovin_banner")) {
            return null;
        }

        // Unlike the Facebook and AdMob parsers, the bare key "applovin_banner" also yields a
        // size, so getAdStyle's base result can be passed straight in without a suffix.
        if (style.equalsIgnoreCase("applovin_banner")
                || style.equalsIgnoreCase("applovin_banner_350_50")) {
            return AppLovinAdSize.BANNER;
        } else if (style.equalsIgnoreCase("applovin_banner_300_250")
                || style.equalsIgnoreCase("applovin_banner_mrec")) {
            return AppLovinAdSize.MREC;
        } else if (style.equalsIgnoreCase("applovin_banner_728_90")) {
            return AppLovinAdSize.LEADER;
        } else if (style.equalsIgnoreCase("applovin_banner_full")) {
            return AppLovinAdSize.INTERSTITIAL;
        } else if (style.equalsIgnoreCase("applovin_banner_native")) {
            return AppLovinAdSize.NATIVE;
        }

        return null;
    }

    public static AdConfig.AdSize parseVungleBannerSize(String style) {
        // Any string starting with "vungle" gets past this check, including "vungle_full_video",
        // and the final else then gives VUNGLE_DEFAULT, so this parser returns null only for null
        // or non-Vungle input.
        if (style == null || !style.startsWith("vungle")) {
            return null;
        }
        // Checked on its own because the MREC key does not share the "vungle_banner" stem used by
        // the banner variants below.
        if (style.equalsIgnoreCase("vungle_mrec")) {
            return AdConfig.AdSize.VUNGLE_MREC;
        }

        if (style.equalsIgnoreCase("vungle_banner")
                || style.equalsIgnoreCase("vungle_banner_320_50")) {
            return AdConfig.AdSize.BANNER;
        } else if (style.equalsIgnoreCase("vungle_banner_300_50")) {
            return AdConfig.AdSize.BANNER_SHORT;
        } else if (style.equalsIgnoreCase("vungle_banner_728_90")) {
            return AdConfig.AdSize.BANNER_LEADERBOARD;
        } else {
            // Catches the Vungle strings not listed above, so an unrecognised Vungle suffix still
            // gets a usable size instead of null.
            return AdConfig.AdSize.VUNGLE_DEFAULT;
        }
    }

    /**
     * Reverse of the parse*BannerSize methods: the runtime type chooses the network, then identity
     * (==) against that SDK's static size constants chooses the string; a size object built
     * separately, even one with matching dimensions, is not identical and gives "unknown", as does
     * an object of any other type, while null input gives null.
     */
    public static String getBannerName(Object adSize) {
        if (adSize == null) return null;

        if (adSize instanceof AdSize) {
            AdSize fbAdSize = (AdSize) adSize;
            if (fbAdSize == AdSize.BANNER_320_50) {
                return "fb_banner_320_50";
            } else if (fbAdSize == AdSize.BANNER_HEIGHT_50) {
                return "fb_banner_height_50";
            } else if (fbAdSize == AdSize.BANNER_HEIGHT_90) {
                return "fb_banner_height_90";
            } else if (fbAdSize == AdSize.RECTANGLE_HEIGHT_250) {
                return "fb_banner_height_250";
            } else if (fbAdSize == AdSize.INTERSTITIAL) {
                return "fb_banner_interstitial";
            }
            return "unknown";
        }

        if (adSize instanceof com.google.android.gms.ads.AdSize) {
            com.google.android.gms.ads.AdSize admobSize = (com.google.android.gms.ads.AdSize) adSize;
            if (admobSize == com.google.android.gms.ads.AdSize.BANNER) {
                return "admob_banner_320_50";
            } else if (admobSize == com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE) {
                return "admob_banner_300_250";
            } else if (admobSize == com.google.android.gms.ads.AdSize.FULL_BANNER) {
                return "admob_banner_468_60";
            } else if (admobSize == com.google.android.gms.ads.AdSize.LARGE_BANNER) {
                return "admob_banner_320_100";
            } else if (admobSize == com.google.android.gms.ads.AdSize.LEADERBOARD) {
                return "admob_banner_728_90";
            } else if (admobSize == com.google.android.gms.ads.AdSize.WIDE_SKYSCRAPER) {
                return "admob_banner_160_600";
            } else if (admobSize == com.google.android.gms.ads.AdSize.SMART_BANNER) {
                return "admob_banner_smart_banner";
            } else if (admobSize == com.google.android.gms.ads.AdSize.FLUID) {
                return "admob_banner_fluid";
            } else if (admobSize == com.google.android.gms.ads.AdSize.zzup) {
                return "admob_banner_50_50";
            } else if (admobSize == com.google.android.gms.ads.AdSize.SEARCH) {
                return "admob_banner_search";
            }
            return "unknown";
        }

        if (adSize instanceof AppLovinAdSize) {
            AppLovinAdSize appLovinAdSize = (AppLovinAdSize) adSize;
            if (appLovinAdSize == AppLovinAdSize.BANNER) {
                // BANNER comes back as "applovin_banner_350_50", which parseAppLovinBannerSize
                // maps again to BANNER, so the round trip is stable even though the bare key is
                // not what is returned.
                return "applovin_banner_350_50";
            } else if (appLovinAdSize == AppLovinAdSize.INTERSTITIAL) {
                return "applovin_banner_full";
            } else if (appLovinAdSize == AppLovinAdSize.MREC) {
                return "applovin_banner_300_250";
            } else if (appLovinAdSize == AppLovinAdSize.LEADER) {
                return "applovin_banner_728_90";
            } else if (appLovinAdSize == AppLovinAdSize.NATIVE) {
                return "applovin_banner_native";
            }
            return "unknown";
        }

        if (adSize instanceof AdConfig.AdSize) {
            AdConfig.AdSize vungleAdSize = (AdConfig.AdSize) adSize;
            if (vungleAdSize == AdConfig.AdSize.VUNGLE_MREC) {
                return "vungle_mrec";
            } else if (vungleAdSize == AdConfig.AdSize.VUNGLE_DEFAULT) {
                // VUNGLE_DEFAULT comes back as "vungle_banner", but parseVungleBannerSize reads
                // that string as BANNER, so this one size does not survive a round trip through
                // both methods.
                return "vungle_banner";
            } else if (vungleAdSize == AdConfig.AdSize.BANNER) {
                return "vungle_banner_320_50";
            } else if (vungleAdSize == AdConfig.AdSize.BANNER_SHORT) {
                return "vungle_banner_300_50";
            } else if (vungleAdSize == AdConfig.AdSize.BANNER_LEADERBOARD) {
                return "vungle_banner_728_90";
            }
            return "unknown";
        }
        return "unknown";
    }

    // ads type
    public boolean isFbAd() {
        // Network checks are built from the per-format checks, so a new constant for an existing
        // network must be added both to its own check and to this grouping to count as that
        // network.
        return isFbBanner() || isFbNativeBanner() || isFbInterstitial() || isFbNative() || isFbRewardsVedio();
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
        return isAdmobBanner() || isAdmobInterstitial() || isAdmobNative() || isAdmobRewardsVedio();
    }

    public boolean isAdmobInterstitial() {
        return this == admob_interstitial;
    }

    public boolean isAdmobNative() {
        return this == admob_native;
    }

    public boolean isAdmobBanner() {
        return this == admob_banner;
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

    public boolean isUnityRewardsVedio() {
        // Counts unity_vedio as well as unity_rewards_vedio, so unity_vedio answers true here, in
        // isUnityAd and in isRewardsVedioAd, while isUnityVedio singles it out alone.
        return this == unity_rewards_vedio || this == unity_vedio;
    }

    public boolean isUnityInterstitialVideo() {
        return this == unity_interstitial_video;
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
        return isApplovinBanner() || isApplovinNative() || isApplovinInterstitial() || isApplovinRewardsVedio();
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

    public boolean isMtg() {
        return isMtgNative() || isMtgInterstitial() || isMtgInterstitialVideo();
    }

    public boolean isMtgNative() {
        return this == mtg_native;
    }

    public boolean isMtgInterstitial() {
        return this == mtg_interstitial;
    }

    public boolean isMtgInterstitialVideo() {
        return this == mtg_interstitial_video;
    }

    public boolean isVungle() {
        // Takes in all four Vungle constants, including the banner and MREC formats, whereas
        // isVungleVideo below is limited to the two full-screen video ones.
        return isVungleInterstitialVideo() || isVungleRewardVideo() || isVungleBanner() || isVungleMrec();
    }

    public boolean isVungleVideo() {
        return isVungleInterstitialVideo() || isVungleRewardVideo();
    }

    public boolean isVungleBanner() {
        return this == vungle_banner;
    }

    public boolean isVungleMrec() {
        return this == vungle_mrec;
    }

    public boolean isVungleInterstitialVideo() {
        return this == vungle_interstitial_video;
    }

    public boolean isVungleRewardVideo() {
        return this == vungle_rewards_vedio;
    }

    /**
     * Video interstitials of Mtg, Unity and Vungle count here too, so "interstitial" covers every
     * full-screen non-reward format.
     */
    public boolean isInterstitial() {
        return isAdmobInterstitial() || isFbInterstitial() || isMopubInterstitial() || isApplovinInterstitial()
                || isMtgInterstitial() || isMtgInterstitialVideo() || isUnityInterstitialVideo()
                || isVungleInterstitialVideo();
    }

    public boolean isBannerAd() {
        // vungle_mrec is a Vungle constant but is not counted as a banner here, even though
        // parseVungleBannerSize gives it a size.
        return isFbBanner() || isAdmobBanner() || isMopubBanner() || isApplovinBanner() || isVungleBanner();
    }

    /**
     * Identical to isInterstitial; callers can use either name and get the same set of constants.
     */
    public boolean isFullAd() {
        return isInterstitial();
    }

    public boolean isNativeAd() {
        // fb_native_banner is counted as native rather than as a banner, and getAllNative lists it
        // in the same way.
        return isFbNative() || isFbNativeBanner() || isAdmobNative() || isMopubNative() || isApplovinNative()
                || isMtgNative();
    }

    public boolean isRewardsVedioAd() {
        return isFbRewardsVedio() || isAdmobRewardsVedio() || isMopubRewardsVedio() || isUnityRewardsVedio()
                || isUPLTVRewardsVedio() || isApplovinRewardsVedio() || isVungleRewardVideo();
    }

    @Override
    public String toString() {
        return getName();
    }

    /**
     * Treats null and unknown alike, so callers can test the result of getAdStyle or of a missing
     * field with one call.
     */
    public static boolean isEmpty(Style style) {
        return style == null || style == Style.unknown;
    }

    /**
     * Network identity shared by every constant of that network; the name is what getSourceName
     * returns and the short id is what getSourceId returns.
     */
    public enum Source {

        /**
         * Names mix case ("fb" and "vungle" lowercase, the rest uppercase), so comparisons against
         * them should go through equalsNameIgnoreCase; ids run 1 to 9 with 4 not used.
         */
        fb("fb", (short) 1), admob("ADMOB", (short) 2), mopub("MOPUB", (short) 3),
        unity("UNITY", (short) 5), upltv("UPLTV", (short) 6), applovin("APPLOVIN", (short) 7), mtg("MTG", (short) 8),
        vungle("vungle", (short) 9),
        ;

        private short sourceId;
        private String name;

        Source(String name, short sourceId) {
            this.sourceId = sourceId;
            this.name = name;
        }

        public boolean equalsNameIgnoreCase(String s) {
            // Case-insensitive, so "admob" matches the ADMOB source; a null argument gives false
            // rather than throwing, as String.equalsIgnoreCase does.
            return this.name.equalsIgnoreCase(s);
        }
    }

    // source
    public static Set<Style> getAllFb() {
        // A new mutable set is built on every call, so a caller may add to or remove from the
        // result without affecting other callers.
        Set<Style> set = new HashSet<>();
        set.add(fb_banner);
        set.add(fb_native);
        set.add(fb_interstitial);
        set.add(fb_native_banner);
        set.add(fb_rewards_vedio);
        return set;
    }

    public static Set<Style> getAllAdmob() {
        Set<Style> set = new HashSet<>();
        set.add(admob_banner);
        set.add(admob_native);
        set.add(admob_interstitial);
        set.add(admob_rewards_vedio);
        return set;
    }

    public static Set<Style> getAllMopub() {
        Set<Style> set = new HashSet<>();
        set.add(mopub_banner);
        set.add(mopub_native);
        set.add(mopub_interstitial);
        set.add(mopub_rewards_vedio);
        return set;
    }

    public static Set<Style> getAllUnity() {
        // Holds all three Unity constants, unity_vedio included, matching the membership of
        // isUnityAd.
        Set<Style> set = new HashSet<>();
        set.add(unity_rewards_vedio);
        set.add(unity_vedio);
        set.add(unity_interstitial_video);
        return set;
    }

    public static Set<Style> getAllUpltv() {
        Set<Style> set = new HashSet<>();
        set.add(upltv_reward);
        return set;
    }

    public static Set<Style> getAllApplovin() {
        Set<Style> set = new HashSet<>();
        set.add(applovin_banner);
        set.add(applovin_native);
        set.add(applovin_interstitial);
        set.add(applovin_rewards_vedio);
        return set;
    }

    public static Set<Style> getAllMtg() {
        Set<Style> set = new HashSet<>();
        set.add(mtg_native);
        set.add(mtg_interstitial);
        set.add(mtg_interstitial_video);
        return set;
    }

    // ad format
    public static Style[] getAllBanner() {
        // A new array is returned per call, so writing into it changes no other caller's copy;
        // order has no effect on any code shown here.
        return new Style[]{
                fb_banner,
                admob_banner,
                mopub_banner,
                applovin_banner,
                vungle_banner,
        };
    }

    public static Style[] getAllNative() {
        return new Style[]{
                fb_native,
                fb_native_banner,
                admob_native,
                mopub_native,
                applovin_native,
                mtg_native,
        };
    }

    public static Style[] getAllFull() {
        // Lists the same eight constants that isInterstitial and isFullAd accept.
        return new Style[]{
                admob_interstitial,
                fb_interstitial,
                mopub_interstitial,
                applovin_interstitial,
                mtg_interstitial,
                mtg_interstitial_video,
                unity_interstitial_video,
                vungle_interstitial_video,
        };
    }

    public static Style[] getAllReward() {
        // Lists seven reward constants; unity_vedio, which isRewardsVedioAd also accepts through
        // isUnityRewardsVedio, is not among them.
        return new Style[]{
                fb_rewards_vedio,
                admob_rewards_vedio,
                mopub_rewards_vedio,
                unity_rewards_vedio,
                upltv_reward,
                applovin_rewards_vedio,
                vungle_rewards_vedio,
        };
    }

}
