/*
 * Builds analytics events for each stage of an ad's life: request, loaded answer, timeout,
 * failure, show, client-side show, click and reward. Every builder gets a named event from
 * createEvent and chains put calls. These copy the slot's module, position, enter, configure and
 * user trace ids, plus the unit id, a style name and the Style's source id. Show, click, failure
 * and loaded-answer builders pass the style name through resolveAdName, so a usable banner name
 * replaces the style's own. Most builders return the event without calling send, while
 * showFailEvent and reportNoFbClient send their events themselves. The reward, click and
 * client-show builders also notify the ad system's show recorder.
 */
package unnamed;

import android.text.TextUtils;

import com.calrero.ads.AdSystem;
import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;
import com.calrero.ads.Style;

/**
 * Ad event logging utility
 */
public class AdEventLogger {

    /**
     * Return an ad request event named after the style itself
     */
    public static AnalyticsEvent rewardedEvent(AdSlotInfo slotInfo, Style style, String adUnitId) {
        return requestEvent(slotInfo, style, adUnitId, style.getName());
    }
    /**
     * Builds the reward event and notifies the show recorder before building it. The style name
     * comes straight from the Style, with no banner resolution.
     */
    public static AnalyticsEvent rewardedEventTimed(AdSlotInfo slotInfo, Style style, String adUnitId, long timeTaken) {
        AdSystem.getInstance().getShowRecorder().onRewarded(style, slotInfo);
        AnalyticsEvent event = createEvent("ad_rewarded")
                .put("module_id", slotInfo.getModuleId())
                .put("position_id", slotInfo.getPositionId())
                .put("enter_id", slotInfo.getEnterId())
                .put("configure_id", slotInfo.getConfigureId())
                .put("user_trace_id", slotInfo.getUserTraceId())
                .put("ads_unit_id", adUnitId)
                .put("ads_style", style.getName())
                .put("ads_source", style.getSourceId());
        // consume_time is added only for a positive duration, so a timeTaken of 0 or below leaves
        // the field out instead of logging 0.
        if (timeTaken > 0) {
            event.put("consume_time", timeTaken);
        }
        return event;
    }

    /**
     * Return an ad click event
     */
    public static AnalyticsEvent clickEvent(AdSlotInfo slotInfo, Style style, String adUnitId, Object bannerInfo, long timeTaken) {
        // Click events resolve the banner name, so a banner that reports its own usable name is
        // logged under that name instead of the style's.
        String styleName = resolveAdName(style, bannerInfo);
        // The click is counted in the show recorder before the event is built, regardless of what
        // the caller does with the returned event.
        AdSystem.getInstance().getShowRecorder().onClicked(style, slotInfo);
        // Unlike the show and request builders, this one always writes consume_time, including 0
        // or negative values.
        return createEvent("ad_click")
                .put("module_id", slotInfo.getModuleId())
                .put("position_id", slotInfo.getPositionId())
                .put("enter_id", slotInfo.getEnterId())
                .put("configure_id", slotInfo.getConfigureId())
                .put("user_trace_id", slotInfo.getUserTraceId())
                .put("ads_unit_id", adUnitId)
                .put("ads_style", styleName)
                .put("consume_time", timeTaken)
                .put("ads_source", style.getSourceId());
    }

    /**
     * Return an ad request event
     */
    private static AnalyticsEvent requestEvent(AdSlotInfo slotInfo, Style style, String adUnitId, String styleName) {
        // Used by rewardedEvent. The caller chooses the style name, and request events record no
        // duration.
        return createEvent("ad_request")
                .put("module_id", slotInfo.getModuleId())
                .put("position_id", slotInfo.getPositionId())
                .put("enter_id", slotInfo.getEnterId())
                .put("configure_id", slotInfo.getConfigureId())
                .put("user_trace_id", slotInfo.getUserTraceId())
                .put("ads_unit_id", adUnitId)
                .put("ads_style", styleName)
                .put("ads_source", style.getSourceId());
    }

    /**
     * A source's answer to a request: the ad it loaded
     */
    private static AnalyticsEvent requestRetryEvent(AdSlotInfo slotInfo, Style style, String adUnitId, String styleName, long timeTaken) {
        // Shares the request field layout but uses its own event name so loaded ads can be counted
        // apart from requests.
        AnalyticsEvent event = createEvent("ad_request_re")
                .put("module_id", slotInfo.getModuleId())
                .put("position_id", slotInfo.getPositionId())
                .put("enter_id", slotInfo.getEnterId())
                .put("configure_id", slotInfo.getConfigureId())
                .put("user_trace_id", slotInfo.getUserTraceId())
                .put("ads_unit_id", adUnitId)
                .put("ads_style", styleName)
                .put("ads_source", style.getSourceId());
        if (timeTaken > 0) {
            event.put("consume_time", timeTaken);
        }
        return event;

    }

    /**
     * request failure
     */
    public static AnalyticsEvent requestFailEvent(AdSlotInfo slotInfo, Style style, String adId, String desc, long timeTaken, String retInfo) {
        String styleName = resolveAdName(style, null);
        // Failure events carry the source's return info under msg, and add consume_time only when
        // it is positive.
        AnalyticsEvent event = createEvent("ad_request_fail")
                .put("module_id", slotInfo.getModuleId())
                .put("position_id", slotInfo.getPositionId())
                .put("enter_id", slotInfo.getEnterId())
                .put("configure_id", slotInfo.getConfigureId())
                .put("user_trace_id", slotInfo.getUserTraceId())
                .put("ads_unit_id", adId)
                .put("ads_style", styleName)
                .put("ads_source", style.getSourceId())
                .put("msg", retInfo);
        if (timeTaken > 0) {
            event.put("consume_time", timeTaken);
        }
        return event;
    }

    /**
     * A request the source did not answer in time
     */
    public static AnalyticsEvent requestOutEvent(AdSlotInfo slotInfo, String adId, Style style, long timeTaken) {
        // Timeouts always carry consume_time and use the plain style name, with no banner
        // resolution.
        return createEvent("ad_request_out")
                .put("module_id", slotInfo.getModuleId())
                .put("position_id", slotInfo.getPositionId())
                .put("enter_id", slotInfo.getEnterId())
                .put("configure_id", slotInfo.getConfigureId())
                .put("user_trace_id", slotInfo.getUserTraceId())
                .put("ads_unit_id", adId)
                .put("consume_time", timeTaken)
                .put("ads_style", style.getName())
                .put("ads_source", style.getSourceId());
    }

    /**
     * Creates an event with the given name
     */
    private static AnalyticsEvent createEvent(String ttf) {
        // Every ad event in this class comes from this one factory on the shared Analytics
        // instance.
        return Analytics.getInstance().newAdEvent(ttf);
    }

    /**
     * Prefers the name Style.getBannerName derives from the banner object and falls back to the
     * style's own name when that name is empty or equals the unknown style's name. For example, a
     * banner name of "" or the unknown style's name yields style.getName(), while any other name
     * is returned unchanged.
     */
    private static String resolveAdName(Style style, Object bannerInfo) {
        String styleName = Style.getBannerName(bannerInfo);
        if (!TextUtils.isEmpty(styleName) && !styleName.equals(Style.unknown.getName())) { //Not blank and not unknown
            return styleName;
        } else {
            return style.getName();
        }
    }

    public static synchronized void registerAdapterListener(AdSlotInfo slotInfo, AdEventSink adAdapter, StatusCode status) {
    }

    public static synchronized void registerHandlerListener(final AdSlotInfo slotInfo, AdEventSink adAdapter, CachedAd handler) {
    }

    /**
     * Ad Show log
     */
    public static AnalyticsEvent showEvent(AdSlotInfo slotInfo, Style style, String id, Object bannerInfo, long timeTaken) {
        // Server-side show: unlike clientShowEvent, it does not notify the show recorder.
        String style2 = resolveAdName(style, bannerInfo);
        AnalyticsEvent event = createEvent("ad_show")
                .put("module_id", slotInfo.getModuleId())
                .put("position_id", slotInfo.getPositionId())
                .put("enter_id", slotInfo.getEnterId())
                .put("configure_id", slotInfo.getConfigureId())
                .put("user_trace_id", slotInfo.getUserTraceId())
                .put("ads_unit_id", id)
                .put("ads_style", style2)
                .put("ads_source", style.getSourceId());
        if (timeTaken > 0) {
            event.put("consume_time", timeTaken);
        }
        return event;
    }
    public static AnalyticsEvent clientShowEvent(AdSlotInfo slotInfo, Style style, String id, Object bannerInfo, long timeTaken) {
        String style2 = resolveAdName(style, bannerInfo);
        AnalyticsEvent event = createEvent("ad_client_show")
                .put("module_id", slotInfo.getModuleId())
                .put("position_id", slotInfo.getPositionId())
                .put("enter_id", slotInfo.getEnterId())
                .put("configure_id", slotInfo.getConfigureId())
                .put("user_trace_id", slotInfo.getUserTraceId())
                .put("ads_unit_id", id)
                .put("ads_style", style2)
                .put("ads_source", style.getSourceId());
        if (timeTaken > 0) {
            event.put("consume_time", timeTaken);
        }
        // The recorder hears about the client show only after the event is built, and the event is
        // still returned unsent.
        AdSystem.getInstance().getShowRecorder().onShown(style, slotInfo);
        return event;
    }

    /**
     * Sends the event itself and returns nothing, unlike requestFailEvent, which returns its
     * event.
     */
    public static void showFailEvent(AdSlotInfo slotInfo, Style style, String adId, String desc, long timeTaken, String retInfo) {
        String styleName = resolveAdName(style, null);
        AnalyticsEvent event = createEvent("ad_show_fail")
                .put("module_id", slotInfo.getModuleId())
                .put("position_id", slotInfo.getPositionId())
                .put("enter_id", slotInfo.getEnterId())
                .put("configure_id", slotInfo.getConfigureId())
                .put("user_trace_id", slotInfo.getUserTraceId())
                .put("ads_unit_id", adId)
                .put("ads_style", styleName)
                .put("ads_source", style.getSourceId())
                .put("msg", retInfo);
        if (timeTaken > 0) {
            event.put("consume_time", timeTaken);
        }
        event.send();
    }

    /**
     * Sends a field-less event named no_fb_client, built by newEvent rather than newAdEvent.
     */
    public static void reportNoFbClient() {
        Analytics.getInstance().newEvent("no_fb_client").send();
    }

    /**
     * Resolves the banner name before delegating, so loaded ads report the same style name as
     * shows and clicks.
     */
    public static AnalyticsEvent retryRequestEvent(AdSlotInfo slotInfo, Style style, String adUnitId, Object bannerInfo, long latencyTime) {
        String styleName = resolveAdName(style, bannerInfo);
        return requestRetryEvent(slotInfo, style, adUnitId, styleName, latencyTime);
    }
}
