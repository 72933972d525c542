/*
 * Records ad events on a worker thread and decides, per event, whether it goes straight on to the
 * base class. saveCampaign builds a TimedEvent and stamps it with a time. It hands the event to
 * m.a(...).a(...), and then passes it to the base class's a method unless the upload config lists
 * the event's key for that event id. The single shared instance is created lazily under the class
 * lock. Batches that the base class gives to the overridden a method are uploaded by an
 * EventUploadTask.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.b.l;
import com.anythink.core.b.m;

import java.util.List;
import java.util.Map;

public final class AdCacheManager extends l<TimedEvent> {


    private static AdCacheManager instance;

    /**
     * The method is synchronized, so concurrent first calls still create only one instance; only
     * the first caller's context is used, and later contexts are ignored.
     */
    public static synchronized AdCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdCacheManager(context);
        }
        return instance;
    }

    private AdCacheManager(Context context) {
        super(context);
    }

    /**
     * Passing -1 as the time makes the worker use the clock reading taken when it runs, not the
     * time of this call.
     */
    public final synchronized void addCampaign(int eventId, EventPayloadBuilder event) {
        saveCampaign(eventId, event, -1L);
    }

    public final synchronized void saveCampaign(final int eventId, final EventPayloadBuilder event, final long sdkTime) {
        ThreadPoolManager.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                UploadConfig config = ConfigStore.getInstance(AppInfo.getInstance().getContext()).getConfig(AppInfo.getInstance().getAppId());
                TimedEvent timedEvent = new TimedEvent();
                timedEvent.eventId = eventId;
                timedEvent.payloadBuilder = event;
                timedEvent.sdkTime = sdkTime <= 0 ? System.currentTimeMillis() : sdkTime;
                m.a(AppInfo.getInstance().getContext()).a(eventId, timedEvent, config);
                Map<String, String> mEventMap = config.getEventMap();

                boolean uploadRightNow = true;

                // Event ids are looked up as their decimal string, so id 7 is found under the key
                // "7".
                if (mEventMap != null && mEventMap.containsKey(String.valueOf(eventId))) {
                    String campaignList = mEventMap.get(String.valueOf(eventId));

                    // The listed entry is tested with String.contains, so a key counts as listed
                    // when it appears anywhere in that string; a missing or empty entry leaves
                    // uploadRightNow true.
                    if (!TextUtils.isEmpty(campaignList) && campaignList.contains(event.getKey())) {
                        uploadRightNow = false;
                    }
                }

                if (uploadRightNow) {
                    AdCacheManager.super.a(timedEvent);

                }
            }

        });
    }

    @Override
    protected final void a(List<TimedEvent> batch) {
        // Starts an EventUploadTask for the batch with 0 and no listener.
        new EventUploadTask(d, batch).start(0, (UploadListener) null);

    }

}
