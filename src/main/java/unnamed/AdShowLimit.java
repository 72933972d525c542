/*
 * Decides whether an ad placement may be shown and prepares the request parameters for it. The
 * constructor copies the local position settings into an AdRequestParams and opens an
 * AdSlotTracker for this placement. load() then looks up the A/B ComponentConfig by server id,
 * lets it override the switch, module, A/B data and server id, and sets a sort comparator. The
 * check methods compare limits against the tracker's counts and times, preferring adInfo over
 * settings once load() has found one. load() must therefore run before the checks for A/B values
 * to apply.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calrero.fwk.utils.LogUtils;

/**
 * 展示限制
 */
public class AdShowLimit {


    public AdRequestParams requestParams;
    public int placementId;
    /**
     * 配置限制等信息
     */
    public AdPositionConfig2 settings;
    /**
     * 展示记录信息
     */
    public AdSlotTracker playRecord;
    /**
     * AB下发信息
     */
    public ComponentConfig adInfo;


    public AdShowLimit(AdPositionConfig2 settings) {
        this.settings = settings;
        this.requestParams = new AdRequestParams();
        placementId = settings.positionId;

        //设置请求数据
        requestParams.serverId = settings.serverId;
        requestParams.adSwitchOn = settings.isAdSwitchOn();
        requestParams.positionId = settings.positionId;
        requestParams.positionName = settings.positionName;
        requestParams.applyModule(settings.moduleId);
        requestParams.moduleId = settings.moduleId;
        requestParams.serverId = settings.serverId;
        requestParams.supportStyles = settings.supportStyles;
        requestParams.unsupportStyles = settings.unsupportStyles;
        requestParams.retryTimes = settings.retryTimes;
        requestParams.noCache = settings.noCache;
        requestParams.sourceConfig = settings.sourceConfig;

        playRecord = new AdSlotTracker(placementId);
    }

    /**
     * 排序规则：按是否为上次播放渠道比较两个渠道
     */
    private static int compareUnit(String lastPlayUnitId, AdSourceConfig first,
                                   AdSourceConfig second) {
        //上次播放渠道不存在
        int last = 0;
        // If both units match, the second check wins and the result is -1. For example, with last
        // "a", first "a" and second "b" the result is 1, so the last-played unit compares greater
        // than any other.
        if (TextUtils.equals(lastPlayUnitId, first.getUnitId())) {
            last = 1;
        }
        if (TextUtils.equals(lastPlayUnitId, second.getUnitId())) {
            last = -1;
        }
        return last;
    }

    /**
     * 重排序：根据上次播放渠道设置排序规则
     */
    private void updateSortOrder() {
        logDebug("updateModuleCfg");
        //每次进来都要清空一下
        this.requestParams.comparator = null;
        long time = playRecord.getDismissTime();
        long now = System.currentTimeMillis();
        long dis = Math.abs(now - time);

        //上次播放渠道
        String lastPlayUnitId = playRecord.getAdUnitId();
        // With no recorded last unit the comparator stays null, so no reordering applies.
        if (lastPlayUnitId == null) {
            return;
        } else {
            logDebug("last play unitId：", lastPlayUnitId);
        }

        boolean addSort = settings.isResort();

        // Resorting needs the local switch and, when an A/B config is loaded, that config's switch
        // as well.
        if (adInfo != null) {
            //ab配置
            addSort = addSort && adInfo.isResortEnabled();
        }

        if (!addSort) {
            logDebug("重排序关闭");
            return;
        } else {
            logDebug("重排序生效");
            // The lambda captures lastPlayUnitId as read here; later shows do not change it until
            // load() runs again.
            this.requestParams.comparator = (first, second) -> {
                return compareUnit(lastPlayUnitId, first, second);
            };
        }

    }

    public void setActivity(Activity activity) {
        this.requestParams.activity = activity;
    }

    public void setContext(Context context) {
        this.requestParams.context = context;
    }


    /**
     * Arguments follow a placement id and name prefix, are joined without separators, and a null
     * prints as "null".
     */
    void logDebug(Object... obj) {
        if (LogUtils.isEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("[pId:").append(placementId).append(", pNmae:").append(requestParams.positionName).append("]=>");
            for (Object value : obj) {
                sb.append(value == null ? "null" : value.toString());
            }
            LogUtils.log("AdcAPI", sb.toString());
        }
    }


    public boolean checkDailyShowLimit() {
        logDebug("开始检查一天次数上限==>");
        //每日限制显示次数
        int showTime = settings.showTime;
        // An A/B config replaces the local count outright, even with 0, which turns the daily
        // limit off.
        if (adInfo != null) {
            showTime = adInfo.getShowTime();
        }
        if (showTime > 0) {
            int dayPlayTimes = playRecord.getTodayShowTimes();
            // For example, a limit of 3 with 3 shows today blocks showing, while 2 shows today
            // allows it.
            if (showTime <= dayPlayTimes) {
                logDebug("展示次数", dayPlayTimes, "次", "已满配置", showTime, "次");
                return false;
            } else {
                logDebug("展示次数", dayPlayTimes, "次", "小于配置", showTime, "次");
            }
        } else {
            logDebug("次数上限", "无配置");
        }
        return true;
    }


    public boolean checkShowInterval() {
        logDebug("开始检查展示间隔次数==>");
        boolean isAllowShow = true;
        //实际显示间隔次数优先使用服务端下发模式配置参数
        int countInterval = getShowIntervalCount();
        if (countInterval > 0) {
            int currentIndex = playRecord.getCurrentIndex();
            // Only an index of -1 allows showing; any other index blocks it while an interval
            // count is set.
            if (currentIndex != -1) {
                logDebug("判断间隔次数，现在是第" + currentIndex + "次，未达到间隔配置【" + countInterval + "次】");
                isAllowShow = false;
            } else {
                logDebug("判断间隔次数，已间隔" + countInterval + "次，已满足间隔配置【" + countInterval + "次】");
            }
        } else {
            logDebug("间隔次数未配置，本次可以展示");
        }
        return isAllowShow;
    }

    public boolean checkShowTimeInterval() {
        logDebug("开始检查展示间隔时间==>");
        // 然后按照 间隔时间 时间 过滤一下
        //分配规则上 展示间隔时间 是以秒为单位
        int confTime = settings.splitTime;
        if (adInfo != null) {
            confTime = adInfo.getSplitTime();
            logDebug("间隔时间", "ab下发配置时间 = " + confTime + "秒");
        }
        if (confTime > 0) {
            // Milliseconds since the last dismissal, taken as an absolute difference.
            long l = Math.abs(System.currentTimeMillis() - playRecord.getDismissTime());
            // The config is in seconds. For example, 30 s against 12000 ms elapsed gives 30000 >
            // 12000, so showing is blocked.
            if (confTime * 1000 > l) {
                logDebug("间隔时间", l / 1000, "秒", "小于配置", confTime, "秒");
                return false;
            } else {
                logDebug("间隔时间", l / 1000, "秒", "大于配置", confTime, "秒");
            }
        } else {
            logDebug("间隔时间", "无配置");
        }
        return true;
    }


    /**
     * 获取间隔次数
     */
    public int getShowIntervalCount() {
        int countInterval = settings.splitCount;
        // Unlike the show count and split time, a negative A/B value is ignored here and the local
        // count is kept.
        if (adInfo != null && adInfo.getSplitCount() >= 0) {
            countInterval = adInfo.getSplitCount();
            logDebug("间隔次数", "ab下发配置次数 = " + countInterval + "次");
        }
        return countInterval;
    }

    public void resetRequest() {
        this.requestParams.reset();
    }


    /**
     * 前置操作加载
     */
    public void load() {
        //查询需要使用的ab配置
        adInfo = ComponentRegistry.getInstance().getComponent(settings.serverId);
        // Without an A/B entry, the values copied in the constructor stay in place.
        if (adInfo != null) {
            requestParams.adSwitchOn = adInfo.isAdSwitchOn();
            requestParams.applyModule(adInfo.getModuleId());
            requestParams.abData = adInfo.getAbData();
            requestParams.abOptions = adInfo.getAbOptions();
            requestParams.serverId = adInfo.getServerId();
        }
        //更新渠道排序
        updateSortOrder();
    }
}
