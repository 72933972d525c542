/*
 * Keeps one attribution record per process (source, campaign, ad fields, channel, keyword) and
 * mirrors it to the AttributionInfo store. Construction loads the stored values and at once runs
 * dispatchBySource, which sorts the source into one of three groups and calls the matching
 * handle*Buy method. Each handler checks stage flags kept in AttributionInfo. Only when its stage
 * is not yet recorded does it mark the stage and write the fields back through applyToPrefs.
 * Setters return the same object, so values can be chained before a handler runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.calrero.fwk.utils.AttributionInfo;
import com.calrero.fwk.utils.LogUtils;

public class Attribution {
    String source = "";
    String referrer = "";
    String campaign = "";
    String adgroup = "";
    String adSet = "";
    String adId = "";
    String channel = "";
    String keyword = "";

    AttributionInfo prefs = null;
    /**
     * The stored first-buy flag as read at the last reset; handleFirstBuy setting the flag later
     * leaves this copy unchanged.
     */
    boolean initialized;

    /**
     * Cleared only by reset; handleSecondBuy may set it but never clears it.
     */
    boolean forceCheck;
    static Attribution instance = null;

    /**
     * The load runs before construction returns, so callers see the stored fields and the stored
     * stage has already been dispatched.
     */
    private Attribution(Context context) {
        // Must be assigned before loadFromPrefs, because reset reads prefs.isFirstBuy().
        prefs = AttributionInfo.getInstance(context);
        loadFromPrefs();
    }

    public static Attribution getInstance(Context context) {
        // Only the first call's context is used; later calls return the same object.
        if (instance == null) instance = new Attribution(context);
        return instance;
    }

    /**
     * Returns the text after '=' in the first '&'-separated token that contains utm_campaign, e.g.
     * "utm_source=a&utm_campaign=spring" gives "spring". Returns null for an empty or null
     * referrer or when nothing matches. A token like "utm_campaign=" is skipped because its split
     * yields one element.
     */
    private static String parseCampaign(String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            String str2;
            String[] tmpList = referrer.split("&");
            String[] parts = tmpList;
            int count = tmpList.length;

            for(int index = 0; index < count; ++index) {
                String str = parts[index];
                if (str != null && str.contains("utm_campaign")) {
                    String[] tmp = str.split("=");
                    if (tmp.length > 1) {
                        str2 = tmp[1];
                        return str2;
                    }
                }
            }
        }
        return null;
    }

    /**
     * An empty campaign is first replaced by the one parsed from referrer, which may be null, and
     * a null campaign is not saved, so the stored value stays. Since dispatchBySource clears
     * referrer before each handler, on that path an empty campaign always becomes null and is left
     * unsaved.
     */
    private void applyToPrefs() {
        this.prefs.saveSource(this.source);
        this.prefs.saveAdgroup(this.adgroup);
        this.prefs.saveAdSet(this.adSet);
        this.prefs.saveAdId(this.adId);
        this.prefs.saveChannel(this.channel);
        this.prefs.saveKeyword(this.keyword);

        if (TextUtils.isEmpty(this.campaign)) {
            this.campaign = parseCampaign(this.referrer);
        }
        if (this.campaign != null) {
            this.prefs.saveCampaign(this.campaign);
        }
    }

    /**
     * referrer is not loaded, so it stays empty after reset.
     */
    private void loadFromPrefs() {
        this.reset();
        this.setSource(this.prefs.getSource());
        this.setCampaign(this.prefs.getCampaign());
        this.setAdgroup(prefs.getAdgroup());
        this.setAdSet(prefs.getAdSet());
        this.setAdId(prefs.getAdId());
        this.setChannel(prefs.getChannel());
        this.setKeyword(prefs.getKeyword());
        dispatchBySource();
    }

    public Attribution setSource(String source) {
        this.source = source;
        return this;
    }

    public Attribution setForceCheck(boolean forceCheck) {
        this.forceCheck = forceCheck;
        return this;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public Attribution reset() {
        this.source = "";
        this.referrer = "";
        this.campaign = "";
        this.adgroup = "";
        this.adSet = "";
        this.adId = "";
        this.channel = "";
        this.keyword = "";
        this.forceCheck = false;

        this.initialized = prefs.isFirstBuy();
        return this;
    }

    public Attribution setReferrer(String referrer) {
        this.referrer = referrer;
        return this;
    }

    public Attribution setCampaign(String campaign) {
        this.campaign = campaign;
        return this;
    }

    /**
     * The first call marks the stored first-buy flag, saves the fields and returns true; once the
     * flag is set, calls only log and return false.
     */
    public boolean handleFirstBuy() {
        if (!prefs.isFirstBuy()) {
            if (LogUtils.isDebug()) {
                LogUtils.log("FromAPI", "fristBuyUser:" + source, "--last:" + prefs.getSource());
            }
            prefs.setFirstBuy(true);
            applyToPrefs();
            return true;
        } else {
            if (LogUtils.isDebug()) {
                LogUtils.log("FromAPI", "no need，secondBuyUserIfNeed:" + source, "--last:" + prefs.getSource());
            }
            return false;
        }
    }

    public Attribution setAdgroup(String adgroup) {
        this.adgroup = adgroup;
        return this;
    }

    /*自然流量*/
    public boolean handleSecondBuy() {
        String oldSource = prefs.getSource();
        // Example: a stored source of "null" with a current source of "fb" sets forceCheck, which
        // forces the save below.
        if ((TextUtils.equals(oldSource, "af_null") || TextUtils.equals(oldSource, "null")) && !TextUtils.equals(oldSource, source)) {//change to non na
            forceCheck = true;
            if (LogUtils.isDebug()) {
                LogUtils.log("FromAPI", "change:" + oldSource, "--last:" + prefs.getSource());
            }
        }
        // A forced call re-marks the stage and overwrites the stored fields even when the stage is
        // already marked.
        if (!prefs.isSecondBuy() || forceCheck) {
            if (LogUtils.isDebug()) {
                LogUtils.log("FromAPI", "secondBuyUser:" + oldSource, "--last:" + prefs.getSource());
            }
            prefs.markSecondBuy();
            applyToPrefs();
            return true;
        } else {
            if (LogUtils.isDebug()) {
                LogUtils.log("FromAPI", "no need,secondBuyUserIfNeed:" + oldSource, "--last:" + prefs.getSource());
            }
            return false;
        }
    }

    public Attribution setAdSet(String adSet) {
        this.adSet = adSet;
        return this;
    }

    public boolean handleThirdBuy() {
        // A user already marked at the second stage never reaches the third.
        if (!prefs.isSecondBuy() && !prefs.isThirdBuy()) {
            if (LogUtils.isDebug()) {
                LogUtils.log("FromAPI", "ThirdBuyUser:" + source, "--last:" + prefs.getSource());
            }
            prefs.markThirdBuy();
            applyToPrefs();
            return true;
        } else {
            if (LogUtils.isDebug()) {
                LogUtils.log("FromAPI", "no need,ThirdBuyUserIfNeed:" + source, "--last:" + prefs.getSource());
            }
            return false;
        }
    }

    public Attribution setAdId(String adId) {
        this.adId = adId;
        return this;
    }

    public boolean handleFourthBuy() {
        // Same rule as handleThirdBuy, with the fourth stage also required unmarked.
        if (!prefs.isSecondBuy() && !prefs.isThirdBuy() && !prefs.isFourthBuy()) {
            if (LogUtils.isDebug()) {
                LogUtils.log("FromAPI", "FourthBuyUser:" + source, "--last:" + prefs.getSource());
            }
            prefs.markFourthBuy();
            applyToPrefs();
            return true;
        } else {
            if (LogUtils.isDebug()) {
                LogUtils.log("FromAPI", "no need,FourthBuyUserIfNeed:" + source, "--last:" + prefs.getSource());
            }
            return false;
        }
    }

    public Attribution setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public void flush() {
        this.prefs.flush();
    }

    public Attribution setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public void clearSession() {
        this.prefs.clearSession();
    }

    /**
     * The nine sources from af_null to af_free go to handleSecondBuy; fb, apk, adwords, gp_af and
     * ga_s2s go to handleFirstBuy; any other value goes to handleThirdBuy. For example, "organic"
     * takes the second-buy path.
     */
    public void dispatchBySource() {
        // Also guards the switch, which would throw on a null string; an empty or null source
        // dispatches nothing.
        if (TextUtils.isEmpty(this.source)) {
            return;
        }

        switch(this.source) {
            case "af_null":
            case "null":
            case "unknown":
            case "self_buy":
            case "self_other":
            case "af_other":
            case "other":
            case "organic":
            case "af_free":
                setReferrer("");
                handleSecondBuy();
                break;
            case "fb":
            case "apk":
            case "adwords":
            case "gp_af":
            case "ga_s2s":
                setReferrer("");
                handleFirstBuy();
                break;
            default:
                setReferrer("");
                handleThirdBuy();
                break;
        }
    }

    public String getSource() {
        return source;
    }

    public String getCampaign() {
        return campaign;
    }
}
