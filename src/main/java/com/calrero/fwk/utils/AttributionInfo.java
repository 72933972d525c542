/*
 * Holds one process-wide set of install-attribution values (channel, media source, campaign,
 * adset, adgroup, site id, an appsflyer id and several buyer flags). The values are loaded once
 * from a PrefsStore and written back through it whenever they change. Setters turn null or empty
 * input into "" and compare it with the current value, so an identical update causes no write;
 * most of them also raise a dirty flag. notifyListeners pushes the whole object to weakly held
 * listeners only when something changed since the last push, while notifyCallback signals a single
 * ready callback every time. Some getters let an ObbConfig value override the stored one.
 */
package com.calrero.fwk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AttributionInfo {
    /**
     * Single slot: setCallback replaces any earlier callback, and null turns notifyCallback into a
     * no-op.
     */
    private AttributionCallback callback = null;
    private String channel;
    /**
     * True once a setter has changed a value since the last notifyListeners that reached
     * listeners; the constructor always ends with it false.
     */
    private boolean dirty = false;
    private String mediaAdgroup;
    private String mediaAdgroupId;
    private String mediaAdset;
    private String mediaAdsetId;
    private String mediaCampaign;
    private String mediaSource;
    private String mediaSiteId;
    private boolean buyuserFlag = false;
    private String appsflyerId;
    private boolean secondBuyuser = false;
    private boolean thirdBuyuser = false;
    private boolean fourthBuyuser = false;
    /**
     * Weak references, so a listener that nobody else holds can be collected and is then silently
     * skipped; cleared entries stay in the list.
     */
    private List<WeakReference<AttributionListener>> listeners = new ArrayList();
    private PrefsStore store;

    public interface AttributionCallback {
        void onReady();
    }
    public interface AttributionListener {
        void onAttributionUpdated(AttributionInfo attributionInfo);
    }

    private static AttributionInfo instance = null;


    /**
     * Lazy singleton without locking; the context of the first call decides the store, and
     * contexts passed later are ignored.
     */
    public static AttributionInfo get(Context context) {
        if (instance != null) {
            return instance;
        }
        instance = new AttributionInfo(context);
        return instance;
    }

    private AttributionInfo(Context context) {
        store = PrefsFactory.getPrefs(context.getApplicationContext(), "af_tarck_channel");
        channel = store.getString("channel", "");
        mediaAdset = store.getString("media_adset", "");

        // Values stored under the older misspelled keys are migrated below
        String oldMediaSource = store.getString("meida_source", "");
        String oldMediaCampaign = store.getString("meida_campaign", "");

        // The current keys win: an old value is only copied over when its current key is empty.
        mediaSource = store.getString("media_source", "");
        mediaCampaign = store.getString("media_campaign", "");

        if (TextUtils.isEmpty(mediaSource) && !TextUtils.isEmpty(oldMediaSource)) {
            setMediaSource(oldMediaSource);
        }

        if (TextUtils.isEmpty(mediaCampaign) && !TextUtils.isEmpty(oldMediaCampaign)) {
            setMediaCampaign(oldMediaCampaign);
        }

        // The old keys are removed whenever they held a value, even when the current key already
        // had its own value and nothing was copied.
        if(!TextUtils.isEmpty(oldMediaSource)){
            store.remove("meida_source");
            store.commit();
        }

        if(!TextUtils.isEmpty(oldMediaCampaign)){
            store.remove("meida_campaign");
            store.commit();
        }

        mediaAdsetId = store.getString("media_adset_id", "");
        mediaAdgroup = store.getString("media_adgroup", "");
        mediaAdgroupId = store.getString("media_adgroup_id", "");
        mediaSiteId = store.getString("media_site_id", "");
        buyuserFlag = store.getBoolean("buyuser_flag", false);
        secondBuyuser = store.getBoolean("second_buyuser", false);
        thirdBuyuser = store.getBoolean("third_buyuser", false);
        fourthBuyuser = store.getBoolean("fourth_buyuser", false);
        store.getBoolean("req_ab", false);
        appsflyerId = store.getString("appflyer_id", "");
        // The migration setters above may have set dirty; clearing it here keeps loading from
        // counting as an update for notifyListeners.
        dirty = false;
    }

    public String getMediaAdset() {
        return mediaAdset;
    }


    /**
     * Duplicates are detected with equals on still-live entries, so adding the same listener twice
     * does nothing; with notifyNow the new listener is called at once, whatever the dirty flag
     * says.
     */
    public void addListener(AttributionListener listener, boolean notifyNow) {
        if (listener == null) {
            return;
        }
        for (WeakReference<AttributionListener> ref : listeners) {
            AttributionListener item = ref.get();
            if (item != null && item.equals(listener)) {
                return;
            }
        }
        listeners.add(new WeakReference(listener));
        if (notifyNow) {
            listener.onAttributionUpdated(this);
        }
    }

    public void setCallback(AttributionCallback callback) {
        this.callback = callback;
    }

    /**
     * Pattern shared by the string setters: null and "" both become "", and only a real change
     * writes to the store and sets dirty.
     */
    public void setMediaAdgroup(String mAdgroup) {
        if (TextUtils.isEmpty(mAdgroup)) {
            mAdgroup = "";
        }
        if (!mediaAdgroup.equals(mAdgroup)) {
            mediaAdgroup = mAdgroup;
            store.putString("media_adgroup", mediaAdgroup);
            dirty = true;
        }
    }

    public String getMediaAdgroup() {
        return mediaAdgroup;
    }

    public boolean isBuy() {
        return buyuserFlag;
    }

    public void setBuyuserFlag(boolean receivedBuyuserFlag) {
        if(buyuserFlag != receivedBuyuserFlag) {
            buyuserFlag = receivedBuyuserFlag;
            store.putBoolean("buyuser_flag", receivedBuyuserFlag);
            dirty = true;
        }
    }

    public void setMediaAdgroupId(String mAdgroupId) {
        if (TextUtils.isEmpty(mAdgroupId)) {
            mAdgroupId = "";
        }
        if (!mediaAdgroupId.equals(mAdgroupId)) {
            mediaAdgroupId = mAdgroupId;
            if (store != null) {
                store.putString("media_adgroup_id", mediaAdgroupId);
            }
            dirty = true;
        }
    }

    /**
     * Joins name and id with an underscore even when one of them is empty: adgroup "grp" with id
     * "" gives "grp_", and both empty gives "".
     */
    public String getAdgroup() {
        if (TextUtils.isEmpty(mediaAdgroup) && TextUtils.isEmpty(mediaAdgroupId)) {
            return "";
        }
        return mediaAdgroup + "_" + mediaAdgroupId;
    }

    public void setMediaAdset(String mAdset) {
        if (TextUtils.isEmpty(mAdset)) {
            mAdset = "";
        }
        if (!mediaAdset.equals(mAdset)) {
            mediaAdset = mAdset;
            store.putString("media_adset", mediaAdset);
            dirty = true;
        }
    }

    public String getMediaAdgroupId() {
        return mediaAdgroupId;
    }

    public void setMediaAdsetId(String mAdsetId) {
        if (TextUtils.isEmpty(mAdsetId)) {
            mAdsetId = "";
        }
        if (!mediaAdsetId.equals(mAdsetId)) {
            mediaAdsetId = mAdsetId;
            store.putString("media_adset_id", mediaAdsetId);
            dirty = true;

        }
    }

    /**
     * A stored media source of "unity" (any case) with a site id returns the site id instead of
     * the name_id form; this reads the stored field, not the ObbConfig override that
     * getMediaSource applies. Otherwise it joins like getAdgroup: "set" and "12" give "set_12".
     */
    public String getAdset() {
        if ("unity".equalsIgnoreCase(instance.mediaSource) && !TextUtils.isEmpty(mediaSiteId)) {
            return mediaSiteId;
        }
        if (TextUtils.isEmpty(mediaAdset) && TextUtils.isEmpty(mediaAdsetId)) {
            return "";
        }
        return mediaAdset + "_" + mediaAdsetId;
    }

    /**
     * Writes to the store on change but leaves dirty as it was, so an id change alone doesn't make
     * notifyListeners fire.
     */
    public void setAppsflyerId(String id) {
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        if (!appsflyerId.equals(id)) {
            appsflyerId = id;
            store.putString("appflyer_id", appsflyerId);
            appsflyerId = id;
        }

    }

    public String getMediaAdsetId() {
        return mediaAdsetId;
    }


    public void setMediaCampaign(String mCampaign) {
        if (TextUtils.isEmpty(mCampaign)) {
            mCampaign = "";
        }
        if (!mediaCampaign.equals(mCampaign)) {
            mediaCampaign = mCampaign;
            store.putString("media_campaign", mediaCampaign);
            dirty = true;
        }
    }

    public String getChannel() {
        return channel;
    }

    public void setMediaSource(String mSource) {
        if (TextUtils.isEmpty(mSource)) {
            mSource = "";
        }
        if (!mediaSource.equals(mSource)) {
            mediaSource = mSource;
            store.putString("media_source", mediaSource);
            dirty = true;
        }
    }

    /**
     * Goes through getMediaSource, so an ObbConfig "mediasource" entry overrides the stored source
     * here as well.
     */
    public FromBean getFrom() {
        return FromBean.findByName(getMediaSource());
    }

    /**
     * Like setAppsflyerId, a changed site id is stored without setting dirty.
     */
    public void setMediaSiteId(String mSiteId) {
        if (TextUtils.isEmpty(mSiteId)) {
            mSiteId = "";
        }
        if (!mediaSiteId.equals(mSiteId)) {
            mediaSiteId = mSiteId;
            store.putString("media_site_id", mediaSiteId);
        }
    }

    /**
     * A non-empty "campaign" entry from ObbConfig wins over the stored campaign; the stored value
     * itself is left untouched.
     */
    public String getCampaign() {
        String campaign = ObbConfig.getString("campaign");
        if (!TextUtils.isEmpty(campaign)) {
            return campaign;
        }
        return mediaCampaign;
    }

    /**
     * Same override rule, using the "mediasource" entry.
     */
    public String getMediaSource() {
        String source = ObbConfig.getString("mediasource");
        if (!TextUtils.isEmpty(source)) {
            return source;
        }
        return mediaSource;
    }

    public String getMediaSiteId() {
        return mediaSiteId;
    }

    public boolean isFourthBuyuser() {
        return fourthBuyuser;
    }

    public boolean isSecondBuyuser() {
        return secondBuyuser;
    }

    public boolean isThirdBuyuser() {
        return thirdBuyuser;
    }

    public void notifyCallback() {
        if (callback != null) {
            callback.onReady();
        }
    }

    /**
     * With no listeners it returns before looking at dirty, so a pending change stays pending and
     * is delivered by a later call once a listener exists. dirty is cleared only after every live
     * listener has been called.
     */
    public void notifyListeners() {
        if (listeners != null && listeners.size() != 0) {
            if (!dirty) {
                return;
            }
            for (WeakReference<AttributionListener> weakRef : listeners) {
                AttributionListener listener = (AttributionListener) weakRef.get();
                if (listener != null) {
                    listener.onAttributionUpdated(this);
                }
            }
            dirty = false;
        }
    }

    /**
     * One-way flags: nothing here clears them, each call writes the store again, and none of them
     * sets dirty.
     */
    public void markFourthBuyuser() {
        fourthBuyuser = true;
        store.putBoolean("fourth_buyuser", true);
    }

    public void markSecondBuyuser() {
        secondBuyuser = true;
        store.putBoolean("second_buyuser", true);
    }

    public void markThirdBuyuser() {
        thirdBuyuser = true;
        store.putBoolean("third_buyuser", true);
    }
}
