/*
 * Defines a fixed catalogue of media source descriptors, each pairing a name string with an order
 * value and a Type category, plus a lookup from a name to a descriptor. The static block gathers
 * every predefined instance into allSources, and findByName scans that list. When no name matches,
 * the lookup builds a new descriptor rather than failing, so callers always get a non-null result.
 * Descriptors cannot change after construction because all three instance fields are final.
 */
package com.calrero.fwk.utils;

import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

public class FromBean {
    /**
     * Order values in use are 1 to 4. Most ad networks get 1, oceanengine and channelNull get 4,
     * and the organic variants of af, self and share get 3.
     */
    public static FromBean adcolony = new FromBean("adcolony", 1, Type.buy);
    public static FromBean adwords = new FromBean("adwords", 1, Type.buy);
    public static FromBean afFree = new FromBean("af_free", 2, Type.other);
    public static FromBean afNull = new FromBean("af_null", 2, Type.other);
    public static FromBean afOrganic = new FromBean("af_organic", 3, Type.organic);
    public static FromBean afOther = new FromBean("af_other", 2, Type.other);
    public static FromBean apk = new FromBean("apk", 1, Type.buy);
    public static FromBean applovin = new FromBean("applovin", 1, Type.buy);
    public static FromBean channelNull = new FromBean("channel_null", 4, Type.organic);
    public static FromBean chuanshanjia = new FromBean("chuanshanjia", 1, Type.buy);
    public static FromBean douyin = new FromBean("douyin", 1, Type.buy);
    public static FromBean fb = new FromBean("fb", 1, Type.buy);
    public static FromBean gaS2s = new FromBean("ga_s2s", 1, Type.buy);
    public static FromBean gpAf = new FromBean("gp_af", 1, Type.buy);
    public static FromBean huoshan = new FromBean("huoshan", 1, Type.buy);
    public static FromBean ironsource = new FromBean("ironsource", 1, Type.buy);
    public static FromBean mintegral = new FromBean("mintegral", 1, Type.buy);
    /**
     * Its name is the literal text "null", so findByName("null") returns this buy-type entry,
     * while a real null name gets the organic fallback instead.
     */
    public static FromBean nullSource = new FromBean("null", 2, Type.buy);
    public static FromBean oceanengine = new FromBean("oceanengine", 4, Type.buy);
    public static FromBean organic = new FromBean("organic", 2, Type.organic);
    public static FromBean otherSource = new FromBean("other", 2, Type.buy);
    public static FromBean selfBuy = new FromBean("self_buy", 2, Type.self);
    public static FromBean selfOrganic = new FromBean("self_organic", 3, Type.self);
    public static FromBean selfOther = new FromBean("self_other", 2, Type.self);
    public static FromBean selfShare = new FromBean("self_share", 2, Type.self);
    public static FromBean shareBuy = new FromBean("share_buy", 2, Type.share);
    public static FromBean shareOrganic = new FromBean("share_organic", 3, Type.share);
    public static FromBean shareOther = new FromBean("share_other", 2, Type.share);
    public static FromBean shareSelf = new FromBean("share_self", 2, Type.share);
    public static FromBean tapjoy = new FromBean("tapjoy", 1, Type.buy);
    public static FromBean tiktok = new FromBean("tiktok", 1, Type.buy);
    public static FromBean toutiao = new FromBean("toutiao", 1, Type.buy);
    public static FromBean unity = new FromBean("unity", 1, Type.buy);
    public static FromBean unknownSource = new FromBean("unknown", 2, Type.buy);
    public static FromBean vungle = new FromBean("vungle", 1, Type.buy);
    public static FromBean xigua = new FromBean("xigua", 1, Type.buy);
    /**
     * Filled once during class initialisation with all the predefined fields. All names are
     * distinct even ignoring case, so the add order does not change which entry findByName
     * returns.
     */
    static List<FromBean> allSources;

    static {
        ArrayList arrayList = new ArrayList();
        allSources = arrayList;
        arrayList.add(toutiao);
        allSources.add(xigua);
        allSources.add(douyin);
        allSources.add(huoshan);
        allSources.add(chuanshanjia);
        allSources.add(oceanengine);
        allSources.add(fb);
        allSources.add(adwords);
        allSources.add(tiktok);
        allSources.add(mintegral);
        allSources.add(vungle);
        allSources.add(ironsource);
        allSources.add(adcolony);
        allSources.add(tapjoy);
        allSources.add(applovin);
        allSources.add(nullSource);
        allSources.add(otherSource);
        allSources.add(unity);
        allSources.add(apk);
        allSources.add(afFree);
        allSources.add(channelNull);
        allSources.add(afNull);
        allSources.add(afOther);
        allSources.add(afOrganic);
        allSources.add(organic);
        allSources.add(gaS2s);
        allSources.add(selfBuy);
        allSources.add(selfOrganic);
        allSources.add(selfOther);
        allSources.add(shareBuy);
        allSources.add(selfShare);
        allSources.add(shareOrganic);
        allSources.add(shareOther);
        allSources.add(shareSelf);
        allSources.add(unknownSource);
        allSources.add(gpAf);
    }

    public final String mediaSourceString;
    public final Type mediaSourceType;
    public final int order;

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public FromBean(String mediaSource, int order, Type type) {
        this.mediaSourceString = mediaSource;
        this.order = order;
        this.mediaSourceType = type;
    }

    /**
     * Compares names case-insensitively, so "FB" and "fb" both give fb. Without a match it returns
     * a new instance each call: null or "" gives ("", 2, organic), and "snapchat" gives
     * ("snapchat", 2, other). Because these are fresh objects, compare fallback results by their
     * fields, not by identity.
     */
    @CheckResult
    static FromBean findByName(String name) {
        for (FromBean fromBean : allSources) {
            if (fromBean.mediaSourceString.equalsIgnoreCase(name)) {
                return fromBean;
            }
        }
        // equalsIgnoreCase returns false for a null argument, so a null name passes through the
        // loop and reaches this line, where TextUtils.isEmpty treats it as empty.
        return TextUtils.isEmpty(name) ? new FromBean("", 2, Type.organic) : new FromBean(name, 2, Type.other);
    }

    public String toString() {
        return "FromBean{mMediaSourceString='" + this.mediaSourceString + "', mOrder=" + this.order + ", mMediaSourceType=" + this.mediaSourceType + '}';
    }

    /**
     * The five categories assigned to sources; findByName's fallbacks use only organic and other.
     */
    public enum Type {
        buy,
        other,
        organic,
        self,
        share
    }
}
