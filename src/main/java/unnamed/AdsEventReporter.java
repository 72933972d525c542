/*
 * Builds one named analytics event for each ad lifecycle step and sends it at once. Every method
 * starts from createEvent, sets value and label from the AdEventContext, and adds module_id and
 * user_trace_id plus fields for its step. Methods about a shown or clicked ad take configure_id
 * and ad details from the CachedAd; the others take configure_id from the context. Most merge the
 * context's extras last through attachExtras; the two page methods merge caller-supplied params
 * instead. reportDeprecated sends nothing.
 */
package unnamed;

import com.calrero.ads.CachedAd;
import com.calrero.ads.StatusCode;

import java.util.Map;

public class AdsEventReporter {
    /**
     * 创建指定名称的事件
     */
    static private AnalyticsEvent createEvent(String tag) {
        // Each call gets a fresh event from the Analytics singleton, so nothing is shared between
        // reports.
        return Analytics.getInstance().newEvent(tag);
    }

    /**
     * The configure and trace ids are those of the position's A/B config.
     */
    public static void reportShowLoad(AdEventContext adEventContext) {
        // Carries only the common context fields plus extras; no timing or status is attached.
        AnalyticsEvent event = createEvent("adc_showload")
                .setValue(adEventContext.getEventValue())
                .setLabel(adEventContext.getEventLabel())
                .put("module_id", adEventContext.getModuleId())
                .put("configure_id", adEventContext.getConfigureId())
                .put("user_trace_id", adEventContext.getUserTraceId());
        attachExtras(adEventContext, event);
        event.send();
    }
    /** 广告加载结果 */
    public static void reportHideLoad(AdEventContext adEventContext, long consumeTime, int hideReason, StatusCode statusCode)
    {
        // Carries the hide reason and the time taken for the load.
        AnalyticsEvent event= createEvent("adc_hideload").setValue(adEventContext.getEventValue()).setLabel(adEventContext.getEventLabel())
                .put("hide_re",hideReason)
                .put("module_id",adEventContext.getModuleId())
                .put("consume_time", consumeTime)
                .put("configure_id", adEventContext.getConfigureId())
                .put("user_trace_id", adEventContext.getUserTraceId());
        //有状态码
        if(statusCode!=null)
        {
            // With a status code, the event value becomes hideReason instead of the context's
            // value, and error_code and msg are added. Without one, the value stays the context's.
            event.setValue(hideReason).put("error_code",statusCode.getErrorCode())
                    .put("msg",statusCode.getMsg());
        }
        attachExtras(adEventContext, event);
        event.send();
    }

    /**
     * 广告加载失败
     */
    public static void reportFail(AdEventContext adEventContext, long consumeTime, StatusCode statusCode)
    {
        // Like a hide-load with a status, but the value stays the context's and the error fields
        // are always present.
        AnalyticsEvent  event= createEvent("adc_fail").setValue(adEventContext.getEventValue())
                .setLabel(adEventContext.getEventLabel())
                .put("module_id",adEventContext.getModuleId())
                .put("configure_id", adEventContext.getConfigureId())
                .put("user_trace_id", adEventContext.getUserTraceId())
                .put("error_code",statusCode.getErrorCode())
                .put("msg",statusCode.getMsg())
                .put("consume_time", consumeTime);
        attachExtras(adEventContext, event);
        event.send();

    }
    /**
     * 广告点击
     */
    public static void reportClick(AdEventContext adEventContext, long consumeTime, CachedAd cachedAd)
    {
        // configure_id here is the CachedAd's slot type. is_cache is 1 exactly when
        // isIgnoreCache() returns true. ads_style and ads_source both come from the ad's style.
        AnalyticsEvent event = createEvent("adc_click").setValue(adEventContext.getEventValue())
                .setLabel(adEventContext.getEventLabel())
                .put("module_id",adEventContext.getModuleId())
                .put("configure_id", cachedAd.getSlotType())
                .put("user_trace_id", adEventContext.getUserTraceId())
                .put("ads_unit_id",cachedAd.getAdName())
                .put("consume_time", consumeTime)
                .put("ad_index",cachedAd.getPosition())
                .put("ads_style", cachedAd.getStyle().getName())
                .put("ads_source", cachedAd.getStyle().getSourceId())
                .put("is_cache",cachedAd.isIgnoreCache()?1:0);
        attachExtras(adEventContext, event);
        event.send();
    }
    /**
     * Empty body: calling it builds and sends no event.
     */
    @Deprecated
    public static void reportDeprecated(AdEventContext adEventContext, CachedAd cachedAd)
    {

    }

    /**
     * 添加一些额外的参数到event里
     */
    private static void attachExtras(AdEventContext adEventContext, AnalyticsEvent event)
    {
        // A null extras map is skipped; otherwise every entry is added after the fixed fields.
        Map<String, Object> map = adEventContext.getExtras();
        if(map!=null)
        {
            event.putAll(map);
        }
    }

    /**
     *  弹窗点击
     */
    public static void reportPageClick(AdEventContext adEventContext, Map<String, Object> params)
    {
        // Merges the caller's params, skipping a null map. Context extras are not attached here.
        AnalyticsEvent atEvent = createEvent("adc_page_click")
                .setValue(adEventContext.getEventValue())
                .setLabel(adEventContext.getEventLabel())
                .put("module_id", adEventContext.getModuleId())
                .put("configure_id", adEventContext.getConfigureId())
                .put("user_trace_id", adEventContext.getUserTraceId());
        if(params!=null)
        {
            atEvent.putAll(params);
        }
        atEvent.send();
    }

    /**
     * 广告调用
     */
    public static void reportTrigger(AdEventContext adEventContext, boolean isPreload)
    {
        // is_cache reflects the isPreload argument: 1 for a preload, 0 otherwise.
        AnalyticsEvent atEvent = createEvent("adc_trigger")
                .setValue(adEventContext.getEventValue())
                .setLabel(adEventContext.getEventLabel())
                .put("module_id", adEventContext.getModuleId())
                .put("configure_id", adEventContext.getConfigureId())
                .put("user_trace_id", adEventContext.getUserTraceId())
                .put("is_cache", isPreload ? 1 : 0);
        attachExtras(adEventContext, atEvent);
        atEvent.send();
    }

    /**
     * 广告展示关闭
     */
    public static void reportClose(AdEventContext adEventContext, long consumeTime, CachedAd cachedAd)
    {
        // Same ad fields as reportClick, under the close event name.
        AnalyticsEvent atEvent = createEvent("adc_close")
                .setValue(adEventContext.getEventValue())
                .setLabel(adEventContext.getEventLabel())
                .put("module_id", adEventContext.getModuleId())
                .put("configure_id",  cachedAd.getSlotType())
                .put("user_trace_id", adEventContext.getUserTraceId())
                .put("ads_unit_id", cachedAd.getAdName())
                .put("consume_time", consumeTime)
                .put("ad_index", cachedAd.getPosition())
                .put("ads_style", cachedAd.getStyle().getName())
                .put("ads_source", cachedAd.getStyle().getSourceId())
                .put("is_cache", cachedAd.isIgnoreCache() ? 1 : 0);
        attachExtras(adEventContext, atEvent);
        atEvent.send();
    }

    /**
     *  弹窗显示adc_page_show
     */
    public static void reportPageShow(AdEventContext adEventContext, Map<String, Object> params)
    {
        // Like reportPageClick: caller params are merged and context extras are not.
        AnalyticsEvent atEvent = createEvent("adc_page_show")
                .setValue(adEventContext.getEventValue())
                .setLabel(adEventContext.getEventLabel())
                .put("module_id", adEventContext.getModuleId())
                .put("configure_id", adEventContext.getConfigureId())
                .put("user_trace_id", adEventContext.getUserTraceId());
        if(params!=null)
        {
            atEvent.putAll(params);
        }
        atEvent.send();
    }


    /**  奖励 adc_reward  */
    public static void reportReward(AdEventContext adEventContext, long consumeTime, CachedAd cachedAd)
    {
        // Same ad fields as reportClick, sent when the reward is granted.
        AnalyticsEvent atEvent = createEvent("adc_reward")
                .setValue(adEventContext.getEventValue())
                .setLabel(adEventContext.getEventLabel())
                .put("module_id", adEventContext.getModuleId())
                .put("configure_id", cachedAd.getSlotType())
                .put("user_trace_id", adEventContext.getUserTraceId())
                .put("ads_unit_id", cachedAd.getAdName())
                .put("consume_time", consumeTime)
                .put("ad_index", cachedAd.getPosition())
                .put("ads_style", cachedAd.getStyle().getName())
                .put("ads_source", cachedAd.getStyle().getSourceId())
                .put("is_cache", cachedAd.isIgnoreCache() ? 1 : 0);
        attachExtras(adEventContext, atEvent);
        atEvent.send();
    }

    /**  广告展示  */
    public static void reportShow(AdEventContext adEventContext, long consumeTime/*加载当前广告的消耗时间*/, CachedAd cachedAd)
    {
        // consumeTime is the time spent loading this ad; the fields match reportClick's, in a
        // different order.
        AnalyticsEvent atEvent= createEvent("adc_show").setValue(adEventContext.getEventValue())
                .setLabel(adEventContext.getEventLabel())
                .put("module_id",adEventContext.getModuleId())
                .put("user_trace_id", adEventContext.getUserTraceId())
                .put("ads_unit_id",cachedAd.getAdName())
                .put("consume_time",consumeTime)
                .put("ad_index",cachedAd.getPosition())
                .put("configure_id",cachedAd.getSlotType())
                .put("ads_style",cachedAd.getStyle().getName())
                .put("is_cache",cachedAd.isIgnoreCache()?1:0)
                .put("ads_source",cachedAd.getStyle().getSourceId());
        attachExtras(adEventContext, atEvent);
        atEvent.send();

    }
}
