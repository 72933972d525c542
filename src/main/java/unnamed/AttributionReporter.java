package unnamed;

import android.content.Context;

import com.calrero.fwk.utils.AttributionInfo;

/**
 * The base of the attribution trackers: the install's attribution that a tracker's SDK answers
 * goes into AttributionInfo, whose listeners and callback then hear of it.
 */
public class AttributionReporter {
    Context context;

    public void init(Context context) {
        // The application context is kept so that a long-lived reporter holds no Activity. This
        // must run before reportInstall.
        this.context = context.getApplicationContext();
    }

    /**
     * The flags name the install's source; one that is not organic is a bought user.
     */
    void reportInstall(boolean isFacebookAds, boolean isAdWords, boolean isYahooAds, boolean other1, boolean other2,
                       boolean other3, boolean other4, boolean isOrganic, String campaign, String mediaSource,
                       String agency, String status, String adset, String adsetId, String adgroup, String adgroupId,
                       String siteId) {
        // Of the flags, only isOrganic is stored, as its negation in the buy-user flag.
        AttributionInfo info = AttributionInfo.get(context);
        info.setMediaSource(mediaSource);
        info.setMediaCampaign(campaign);
        info.setMediaAdset(adset);
        info.setMediaAdsetId(adsetId);
        info.setMediaAdgroup(adgroup);
        info.setMediaAdgroupId(adgroupId);
        info.setMediaSiteId(siteId);
        info.setBuyuserFlag(!isOrganic);
        // Every field is set first, so the listeners and then the callback read a complete record.
        info.notifyListeners();
        info.notifyCallback();
    }
}
