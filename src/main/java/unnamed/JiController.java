/*
 * Loads ad-position IDs, task definitions and coin-ratio tables from JSON configs once in create,
 * turning each task category into a list (display order) and a map (lookup by task id), then
 * restores saved sign-in days and lucky-packet times from PrefStore. Callers then move state
 * forward: checkDayChange resets daily tasks and broken streaks when the stored date differs,
 * trySign advances the daily sign-in, finishTask records progress, and claimTask records a claim
 * and then triggers series sign-in, import completion or progress rewards. The getters rescale
 * reward amounts on every call. availableTasks changes only inside getAvailableTasks, so
 * getAvailableTaskCount counts the list as that call last built it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ji.rewardsdk.R;
import com.ji.rewardsdk.RewardConstants;
import com.ji.rewardsdk.common.utils.CommonUtils;
import com.ji.rewardsdk.common.utils.DateUtils;
import com.ji.rewardsdk.common.utils.UsageStatsUtils;
import com.ji.rewardsdk.taskmodule.bean.AchievementTask;
import com.ji.rewardsdk.taskmodule.bean.CoinRatioList;
import com.ji.rewardsdk.taskmodule.bean.IndexTask;
import com.ji.rewardsdk.taskmodule.bean.IntervalTask;
import com.ji.rewardsdk.taskmodule.bean.LevelTask;
import com.ji.rewardsdk.taskmodule.bean.LinkTask;
import com.ji.rewardsdk.taskmodule.bean.RandomRewardTask;
import com.ji.rewardsdk.taskmodule.bean.RewardConfig;
import com.ji.rewardsdk.taskmodule.bean.Task;
import com.ji.rewardsdk.taskmodule.bean.TurnGifConfig;
import com.calrero.fwk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励任务控制器
 * <p>
 * 负责任务配置的解析、刷新、完成与领取
 */
public class JiController {
    private final static String TAG = "JiController";
    private Context context;
    private JSONObject rewardConfig;
    /**
     * 金币比例及提现配置
     */
    private JSONObject extraConfig;
    /**
     * 签到任务列表
     */
    private List<IndexTask> signTasks;
    /**
     * 签到任务Map
     */
    private Map<String, IndexTask> signTaskMap;

    /**
     * 连续签到任务列表
     */
    private List<AchievementTask> seriesSignTasks;
    /**
     * 连续签到任务Map
     */
    private Map<String, AchievementTask> seriesSignTaskMap;

    /**
     * 普通任务列表
     */
    private List<IntervalTask> tasks;
    /**
     * 当前可用任务列表
     */
    private List<IntervalTask> availableTasks;
    /**
     * 普通任务Map
     */
    private Map<String, IntervalTask> taskMap;

    /**
     * 成就任务列表
     */
    private List<AchievementTask> achievementTasks;
    /**
     * 成就任务Map
     */
    private Map<String, AchievementTask> achievementMap;
    /**
     * 幸运红包（随机金币）列表
     */
    private List<RandomRewardTask> coinTasks;

    /**
     * 幸运红包（随机金币）Map
     */
    private Map<String, RandomRewardTask> coinTaskMap;
    /**
     * 导流任务列表
     */
    protected List<LinkTask> importTasks;
    /**
     * 导流任务Map
     */
    protected Map<String, LinkTask> importTaskMap;

    /**
     * 进度任务
     */
    protected List<LevelTask> progressRewards;

    /**
     * 进度任务Map
     */
    protected Map<String, LevelTask> progressRewardMap;

    /**
     * 签到首日与末日（以天数表示）
     */
    private int signFirstDay = 0;
    /**
     * Day of year of the latest daily sign-in; like signFirstDay, 0 means no streak is running,
     * and trySign and checkDayChange keep both in PrefStore.
     */
    private int signLastDay = 0;
    /**
     * Day of year when the current series sign-in streak began; recordSeriesSign sets it on the
     * first claim and checkDayChange sets it back to 0 when the streak breaks.
     */
    private int seriesSignFirstDay = 0;
    /**
     * Day of year of the latest series sign-in claim, compared with today in checkDayChange to
     * detect a gap of more than one day.
     */
    private int seriesSignLastDay = 0;

    /**
     * 上次点击幸运红包时间，每点击一次，刷新时间提前
     */
    private long luckClickTime;

    /**
     * 幸运红包上次刷新时间
     */
    private long luckRefreshTime;
    //广告位id
    private int rewardPosition = -1;
    /**
     * Like rewardPosition these hold -1 only until init, where optInt turns a missing key into 0.
     */
    private int nativePosition = -1;
    private int enforceRewardPosition = -1;
    private int enforceNativePosition = -1;
    private int dialogClosePosition = -1;//原生和退出插屏全屏二合一 位置
    /**
     * Built by parseLuckSettings from the whole coin config object, or left null when that config
     * is null.
     */
    protected TurnGifConfig rewardSettings;
    /**
     * ji业务AB配置ID
     */
    private int jiAbId = -1;
    /**
     * Server id passed to CoinRatioList.updateRatiosFromConfig when no coin storage is present.
     */
    private int ratioAb = -1;
    /**
     * Each ratio list stays null when the coin config lacks its array, and the matching getter
     * then leaves reward amounts unchanged.
     */
    protected CoinRatioList taskRatio;
    protected CoinRatioList signRatio;
    protected CoinRatioList coinRatio;
    /**
     * optString in init gives "" for a missing key, so these are never null after init.
     */
    private String extraUrl = "";
    private String shareLink = "";
    /**
     * 当前日期对应的天数
     */
    private int currentDay;

    /**
     * 每次启动时从SP恢复状态
     */
    private void restoreState() {
        // Runs last in init, after all task lists exist; a stored 0 means that streak has not
        // started.
        signFirstDay = PrefStore.getInt("sign_first_day", 0);
        signLastDay = PrefStore.getInt("sign_last_day", 0);
        seriesSignFirstDay = PrefStore.getInt("series_sign_first_day", 0);
        seriesSignLastDay = PrefStore.getInt("series_sign_last_day", 0);

        luckRefreshTime = PrefStore.getLong("luck_refresh_time", 0L);
        // A 0 refresh time means none was ever saved, so the current server time becomes the
        // starting point and is saved at once.
        if (this.luckRefreshTime == 0) {
            //首次使用时以当前时间作为幸运红包刷新时间
            luckRefreshTime = CommonUtils.getServerTime();
            PrefStore.putLong("luck_refresh_time", this.luckRefreshTime);
        }
        // Stays 0 until recordLuckClick runs for the first time.
        this.luckClickTime = PrefStore.getLong("luck_click_time", 0L);
    }

    /**
     * 执行刷新导流任务
     */
    private void refreshTaskList() {
        // The list is rebuilt from scratch on each call, in three passes: claimable tasks, then
        // unfinished ones, then already collected ones that should still be shown.
        availableTasks = new ArrayList<>();
        for (IntervalTask task : tasks) {
            // The achievement_hall entry has no progress of its own; until it is collected, its
            // state mirrors whether any series sign-in or achievement task is waiting to be
            // claimed.
            if(TextUtils.equals(task.getTaskId(), "achievement_hall")) {//连续签到的
                if (!task.isDone()) {//未领取
                    if (hasClaimableSign()) {//有可领取的,则标记为可领取
                        task.markToBeCollected();
                    } else {
                        task.markUndo();
                    }
                }
            }
            // The import entry follows its link tasks: minutes of use are refreshed first, then
            // the entry becomes claimable as soon as any link task is claimable.
            if (TextUtils.equals(task.getTaskId(), "extra_task_import")) {
                if (task.isDone()) {
                    continue;//已领取的不再更新
                }
                updateImportProgress();
                if (hasFinishedImport()) {//累计任务已可领取
                    task.markToBeCollected();
                } else {
                    task.markUndo();
                }
            }
            // Together with the next check, this adds every shown claimable task in this first
            // pass, in config order, whether or not its countdown has ended; getAvailableTaskCount
            // later counts only those whose countdown is over.
            if (task.isToBeCollected() && task.isShowInTaskList() && (!task.hasRewardInterval()||task.getRemainingSeconds()<=0)) {
                availableTasks.add(task);//开关打开，状态是可领取，且没有倒计时的任务
            }
            if (task.isToBeCollected() && task.isShowInTaskList() && task.hasRewardInterval() && task.getRemainingSeconds() > 0) {
                availableTasks.add(task);//可领取状态且倒计时还没结束的任务
            }
        }
        //未完成的
        for (IntervalTask task : tasks) {
            if (task.isUndo() && task.isShowInTaskList()) {//状态是未完成，且开关打开
                availableTasks.add(task);
            }
        }
        //已领取的：每日任务且未过期，或者是今天完成的，则加入
        for (IntervalTask task : tasks) {
            if (task.isDone() && task.isShowInTaskList()){
                // A collected task stays visible if it resets daily and is not forced invalid, or
                // if its reward was collected today.
                if((task.isNeedReset() && !task.isForceInvalid()) || DateUtils.isSameDayAsNow(task.getTaskRewardCollectAt())) {
                    availableTasks.add(task);
                }
            }
        }
        // Scaling covers every parsed regular task except achievement_hall, not only those in
        // availableTasks. The coin storage ratio wins when storage exists; otherwise the ratio
        // table is reloaded for ratioAb and applied against the current coin balance.
        if (taskRatio != null && taskRatio.hasRatios()) {
            for (IntervalTask task : tasks) {
                if (TextUtils.equals(task.getTaskId(), "achievement_hall")) {
                    continue;//连续签到或成就的不处理
                }
                int baseCoin = task.getInitialRewardNum();
                int adjustedCoin;
                if(CoinController.getInstance().getCoinStorage()!=null) {
                    // The int cast truncates, so base 100 with ratio 0.55 gives 55, and base 1
                    // with ratio 0.3 gives 0, which the clamp below raises to 1.
                    adjustedCoin = (int)(baseCoin * CoinController.getInstance().getCoinStorage().getRatio());
                }else {
                    taskRatio.updateRatiosFromConfig(ratioAb);
                    adjustedCoin = taskRatio.applyRatio(baseCoin, CoinController.getInstance().getCoins());
                }
                task.setRewardNum(Math.max(1, adjustedCoin));//最小为1，即便是系数计算下来为0
            }
        }
    }

    /**
     * 还没有强制的幸运红包时，随机选一个强制
     */
    private void refreshCoinTasks() {
        // An existing enforced packet is kept; a new one is drawn only when none of the packets is
        // enforced.
        for (RandomRewardTask task : coinTasks) {
            if (task.isEnforceReward()) {
                return;
            }
        }
        int index = 0;
        // randomEnforceIndex returns -1 when the AB flag is off, so no index matches and no packet
        // becomes enforced.
        int enforceIndex = randomEnforceIndex(coinTasks.size());
        for (RandomRewardTask task : coinTasks) {
            LogUtils.d(TAG, "refreshCoin2-index:" + index + "--enforceIndex:" + enforceIndex);
            if (index == enforceIndex) {
                task.setEnforceReward(true);
            }
            index++;
        }
    }

    /**
     * 检查所有累计任务是否都已领取
     */
    private void completeImportIfDone() {
        // Reached from claimTask after a link task is claimed; with an empty import list the loop
        // finds nothing and the aggregate task is finished at once.
        for (LinkTask task : importTasks) {
            if (!task.isDone()) {
                return;//还有一个未领取的就返回
            }
        }
        finishTask("extra_task_import");//所有累计任务都已领取，则完成累计任务
    }

    /**
     * 所有普通任务完成后，尝试完成当天的连续签到任务
     */
    private boolean trySeriesSignIn() {
        currentDay = DateUtils.getDayOfYear();
        // The offset from the streak start picks today's slot, for example first day 100 and today
        // 102 give index 2; an offset past the end wraps to slot 0.
        int index = (seriesSignFirstDay == 0) ? 0 : (currentDay - seriesSignFirstDay);
        if (index >= seriesSignTasks.size()) index = 0;

        AchievementTask task = seriesSignTasks.get(index);
        // A slot that is already finished or collected is left alone, so repeated calls on one day
        // advance it only once.
        if (!task.isUndo()) return false;

        task.incrementTimesFinished();
        return true;
    }

    /**
     * 领取连续签到奖励后，记录连续签到的首日与末日
     */
    private void recordSeriesSign() {
        // Only the first claim of a streak sets the start day, while every claim moves the last
        // day; checkDayChange uses both to tell whether the streak is still running.
        currentDay = DateUtils.getDayOfYear();
        if (seriesSignFirstDay == 0) {
            seriesSignFirstDay = currentDay;
            PrefStore.putInt("series_sign_first_day", seriesSignFirstDay);
        }
        this.seriesSignLastDay = currentDay;
        PrefStore.putInt("series_sign_last_day", seriesSignLastDay);
    }

    public int getDialogClosePosition() {
        return dialogClosePosition;
    }
    public int getNativePosition() {
        return nativePosition;
    }

    /**
     * Single way to build the controller; every list and map is created in init, so other methods
     * depend on this having run.
     */
    public static JiController create(Context context) {
        JiController controller = new JiController();
        controller.init(context);
        return controller;
    }

    private void init(Context context) {
        this.context = context;
        // optInt returns 0 for any position key missing from the AB config.
        JSONObject adConfig = JsonConfigLoader.loadAbConfig(context);
        rewardPosition = adConfig.optInt("ji_reward_position");
        nativePosition = adConfig.optInt("ji_native_position");
        enforceRewardPosition = adConfig.optInt("ji_enforce_reward_position");
        enforceNativePosition = adConfig.optInt("ji_enforce_nitive_position");
        dialogClosePosition = adConfig.optInt("ji_dialog_close_full_position");
        jiAbId = ServiceLocator.getInstance().getServerId("ji_ab");
        ratioAb = ServiceLocator.getInstance().getServerId("ji_ratio_ab");
        // Copies jiAbId into a static field of CommonUtils, visible to all code that reads it.
        CommonUtils.serviceId = jiAbId;
        extraUrl = adConfig.optString("extra_url");
        shareLink = adConfig.optString("share_link");
        rewardConfig = JsonConfigLoader.loadTaskConfig(context);
        String normalTasks = rewardConfig.optString("insist_rewards");
        String signTasks = rewardConfig.optString("sign_rewards");
        String achievements = rewardConfig.optString("achievement");
        String tasks = rewardConfig.optString("task");
        String randomCoinTasks = rewardConfig.optString("luck_coin");//幸运红包，随机金币
        String extraTasks = rewardConfig.optString("import");
        String videoRewards = rewardConfig.optString("progress_rewards");
        // parseSeriesSignTasks formats names from a string resource, which is why context is
        // assigned before parsing starts.
        parseSeriesSignTasks(normalTasks);
        parseSignTasks(signTasks);
        parseTasks(tasks);
        parseAchievementTasks(achievements);
        parseCoinTasks(randomCoinTasks);
        parseImportTasks(extraTasks);
        parseProgressRewards(videoRewards);
        // The coin config feeds both the ratio tables and getCashRewards; each parser below
        // returns early when it is null.
        extraConfig = JsonConfigLoader.loadCoinConfig(context);
        parseTaskRatio(extraConfig);
        parseSignRatio(extraConfig);
        parseCoinRatio(extraConfig);
        parseLuckSettings(extraConfig);
        restoreState();
    }

    /**
     * Maps are searched in a fixed order and the first hit wins, so an id present in several
     * categories resolves to the daily sign-in task first; null means the id is unknown
     * everywhere.
     */
    private Task findTask(String taskId) {
        Task task = signTaskMap.get(taskId);
        if (task == null) task = seriesSignTaskMap.get(taskId);
        if (task == null) task = taskMap.get(taskId);
        if (task == null) task = achievementMap.get(taskId);
        if (task == null) task = coinTaskMap.get(taskId);
        if (task == null) task = importTaskMap.get(taskId);
        if (task == null) task = progressRewardMap.get(taskId);
        return task;
    }

    private void parseTasks(String json) {
        // The list and map are replaced even for empty input, so a reparse never keeps old tasks.
        tasks = new ArrayList<>();
        taskMap = new HashMap<>();
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                IntervalTask task = IntervalTask.fromJson(array.getJSONObject(i));
                LogUtils.d(TAG,"解析到任务："+task.toString());
                tasks.add(task);
                taskMap.put(task.getTaskId(), task);
            }
        } catch (JSONException e) {
            LogUtils.d(TAG,"解析到任务--e："+e.toString());
            e.printStackTrace();
        }
    }

    public void refreshCoins() {
        // Unlike refreshCoinTasks, this always resets all packets and draws a new enforced one,
        // and it stamps a new refresh time.
        luckRefreshTime = CommonUtils.getServerTime();
        PrefStore.putLong("luck_refresh_time", luckRefreshTime);
        int index = 0;
        int enforceIndex = randomEnforceIndex(coinTasks.size());
        for (RandomRewardTask task : coinTasks) {
            LogUtils.d(TAG, "refreshCoin-index:" + index + "--enforceIndex:" + enforceIndex);
            task.reset();
            if (index == enforceIndex) {
                task.setEnforceReward(true);
            }
            index++;
        }
    }

    /**
     * sp中的时间与当前时间日期不同则需要重置一些状态
     * 重置每日任务、签到、连续签到、幸运红包
     */
    public void checkDayChange() {
        // Runs only when the date saved under task_time_same_day differs from today; otherwise
        // nothing is reset.
        if (!DateUtils.isSameDayAsStored("task_time_same_day")) {//时间不同
            LogUtils.e(TAG, "！！！！！日期发生了变化，重置每日任务数据");
            for (IntervalTask task : tasks) {
                if (task.isNeedReset()) {
                    task.reset();
                    LogUtils.d(TAG, "重置任务【" + task.getTaskName() + "】");
                }
            }
            currentDay = DateUtils.getDayOfYear();
            // A sign-in streak is dropped when it never started, when more than one day passed
            // since the last sign-in, or when the cycle is used up; with 7 tasks and first day
            // 100, day 107 gives 7 and resets, and last day 104 with today 106 gives a gap of 2
            // and resets.
            if ((signFirstDay == 0) || Math.abs(currentDay - signLastDay) > 1 || Math.abs(currentDay - signFirstDay) >= signTasks.size()) {
                signFirstDay = 0;
                PrefStore.putInt("sign_first_day", signFirstDay);
                signLastDay = 0;
                PrefStore.putInt("sign_last_day", signLastDay);
                //断签了，则签到任务要重新开始,把每日签到重置了
                for (IndexTask task : signTasks) {
                    task.reset();
                }
            }
            // Marks each earlier day of a surviving streak as collected again; first day 100 and
            // today 103 increment tasks 0, 1 and 2, and the check above keeps this offset below
            // the list size.
            if (signFirstDay != 0) {
                int SignDay = currentDay - signFirstDay;
                for (int i = 0; i < SignDay; i++) {//连续签了几天，则把前几个都点亮
                    IndexTask task = signTasks.get(i);
                    task.incrementTimesCollected();//前面几天的奖励标记为已领取
                }
            }
            // Same break rules for the series streak, using its own first and last days and its
            // own list length.
            if (seriesSignFirstDay == 0 || Math.abs(currentDay - seriesSignLastDay) > 1 || Math.abs(currentDay - seriesSignFirstDay) >= seriesSignTasks.size()) {
                seriesSignFirstDay = 0;
                PrefStore.putInt("series_sign_first_day", seriesSignFirstDay);
                for (AchievementTask task : seriesSignTasks) {
                    task.reset();
                }
            }
            // A new day also brings a fresh set of lucky packets with a new refresh time.
            refreshCoins();//跨天后马上把幸运红包刷了
        }else {
            LogUtils.e(TAG, "！！！！！日期没发生了变化");
        }
    }

    public void recordLuckClick() {
        luckClickTime = CommonUtils.getServerTime();
        PrefStore.putLong("luck_click_time", luckClickTime);
        //本质是把上次刷新的时间提前
        luckRefreshTime = luckRefreshTime - (CommonUtils.isTimeTestEnabled() ? (60 * 1000) : (10 * 60 * 1000));
        PrefStore.putLong("luck_refresh_time", luckRefreshTime);
    }

    public IndexTask trySign() {
        // Both calls run first so that an enforced lucky packet exists and sign-in rewards are
        // rescaled before today's task is returned.
        refreshCoinTasks();
        getSignTasks();
        currentDay = DateUtils.getDayOfYear();
        //判断今天是第几天
        int index = (signFirstDay == 0) ? 0 : (currentDay - signFirstDay);
        if (index >= signTasks.size()) index = 0;//当走完了任务是从第0天开始重新从头开始，比如7天循环
        index = Math.max(index, 0);
        IndexTask task = signTasks.get(index);
        LogUtils.d(TAG, "trySign：mNowDay:" + currentDay + "--mSignFirstDay:" + signFirstDay + "--islocal:" + CommonUtils.shouldSkipTimeCheck() + "-nowtime:" + CommonUtils.getServerTime());
        // Returning null tells the caller today's sign-in was already done, and no day or count is
        // changed.
        if (!task.isUndo()) {//今天的签到任务不是未完成状态则返回
            return null;
        }
        // Only the first sign-in of a streak sets the start day; every successful sign-in moves
        // the last day.
        if (signFirstDay == 0) {//首次才记录
            signFirstDay = currentDay;
            PrefStore.putInt("sign_first_day", signFirstDay);
        }
        this.signLastDay = currentDay;
        PrefStore.putInt("sign_last_day", signLastDay);
        task.incrementTimesFinished();
        return task;
    }

    /**
     * 幸运红包
     */
    public List<RandomRewardTask> getCoinTasks() {
        // Unlike the sign-in and task getters, the ratio table is applied without being reloaded
        // for ratioAb first.
        if (coinRatio != null && coinRatio.hasRatios()) {
            for (RandomRewardTask task : coinTasks) {
                int baseCoin = task.getInitialRewardNum();
                int adjustedCoin = CoinController.getInstance().getCoinStorage() != null ?
                        (int)(baseCoin * CoinController.getInstance().getCoinStorage().getRatio()) :
                        coinRatio.applyRatio(baseCoin, CoinController.getInstance().getCoins());
                // Same clamp as elsewhere: a scaled reward of 0 is shown as 1.
                task.setRewardNum(Math.max(1, adjustedCoin));
            }
        }
        return coinTasks;
    }

    public int getEnforceNativePosition() {
        return enforceNativePosition;
    }

    public int getEnforceRewardPosition() {
        return enforceRewardPosition;
    }

    public String getExtraUrl() {
        return extraUrl;
    }

    public String getShareLink() {
        return shareLink;
    }

    /**
     * 连续签到任务
     */
    public List<AchievementTask> getSeriesSignTasks() {
        return seriesSignTasks;
    }

    public ABConfig getJiBusiness() {
        // A non-positive id means no AB config is set up, and null is returned; randomEnforceIndex
        // then disables enforced packets.
        if(jiAbId > 0){
            return ServiceLocator
                    .getInstance()
                    .getConfig(jiAbId, ABConfig.class);
        }
        LogUtils.d(TAG, "jiab业务ID未配置");
        return null;
    }
    public int getJiAbId() {
        return jiAbId;
    }

    public long getLastSignRemindTime() {
        // Returns 0 when setLastSignRemindTime was never called.
        return PrefStore.getLong("last_sign_remind_time", 0L);
    }

    public long getLuckClickTime() {
        return luckClickTime;
    }

    public long getLuckRefreshTime() {
        return luckRefreshTime;
    }

    public int getRewardPosition() {
        return rewardPosition;
    }
    /**
     * 获取当前天数奖励
     */
    public int getCurrentSignReward() {
        // One past the signed span: first day 100 and last day 102 give slot 3, both 0 give slot
        // 1, and a slot past the end wraps to 0.
        int index = signLastDay - signFirstDay + 1;
        if (index >= signTasks.size()) index = 0;
        IndexTask task = signTasks.get(index);
        return task.getRewardNum();
    }
    public List<LevelTask> getProgressRewards() {
        return progressRewards;
    }

    /**
     * 签到天数：signLastDay - signFirstDay + 1
     */
    public int getSignDays() {
        // With no streak both fields are 0 and the result is 1.
        return signLastDay - signFirstDay + 1;
    }

    public List<IndexTask> getSignTasks() {
        if (signRatio != null && signRatio.hasRatios()) {
            for (IndexTask task : signTasks) {
                int baseCoin = task.getInitialRewardNum();
                int adjustedCoin;
                if (CoinController.getInstance().getCoinStorage() != null) {
                    adjustedCoin = (int)(baseCoin * CoinController.getInstance().getCoinStorage().getRatio());
                } else {
                    // The ratio table is reloaded for ratioAb before each use, so config changes
                    // apply on the next call.
                    signRatio.updateRatiosFromConfig(ratioAb);
                    adjustedCoin = signRatio.applyRatio(baseCoin, CoinController.getInstance().getCoins());
                }
                task.setRewardNum(Math.max(1, adjustedCoin));
            }
        }
        return signTasks;
    }

    /**
     * 可领取的任务数量
     */
    public int getAvailableTaskCount() {
        // Sums claimable items over the series sign-in, lucky packet, available, achievement and
        // import lists; daily sign-in and progress rewards are not counted.
        int count = 0;
        for (AchievementTask task : seriesSignTasks) {
            if (task.isToBeCollected()) count++;
        }
        for (Task coinTask : coinTasks) {
            if (coinTask.isToBeCollected()) count++;
        }
        for (IntervalTask task : availableTasks) {
            // A regular task still counting down is listed as claimable but not counted until its
            // remaining seconds reach 0.
            if (task.isToBeCollected() && (!task.hasRewardInterval() || task.getRemainingSeconds() <= 0)) {
                count++;
            }
        }
        for (Task task : achievementTasks) {
            if (task.isToBeCollected()) count++;
        }
        for (Task task : importTasks) {
            if (task.isToBeCollected()) count++;
        }
        return count;
    }

    public List<AchievementTask> getAchievementTasks() {
        // Achievement rewards have no ratio table: the base amount is used unless coin storage
        // exists, and the result is still clamped to at least 1.
        for (Task task : achievementTasks) {
            int baseCoin = task.getInitialRewardNum();
            int adjustedCoin = baseCoin;
            if(CoinController.getInstance().getCoinStorage()!=null) {

                adjustedCoin = (int) (baseCoin * CoinController.getInstance().getCoinStorage().getRatio());
            }
            task.setRewardNum(Math.max(1, adjustedCoin));
        }
        return achievementTasks;
    }

    public List<IntervalTask> getAvailableTasks() {
        // Rebuilds availableTasks on each call, which also rescales every regular task's reward.
        refreshTaskList();
        for (IntervalTask task : availableTasks) {
            LogUtils.d(TAG, "jiTask：" + task.toString());
        }
        return availableTasks;
    }

    public int getTaskProgressPercent() {
        if (this.tasks == null || this.tasks.size() == 0) {
            return 0;
        }
        int count = 0;
        int sum = 0;
        for (IntervalTask task : this.tasks) {
            // achievement_hall and tasks flagged to be left out of today's progress are not
            // counted at all.
            if ("achievement_hall".equals(task.getTaskId()) || task.isExcludeTodayProgress()) {
                continue;
            }

            // A one-time task collected on an earlier day no longer counts toward today's total.
            if(task.isDone()&&!task.isNeedReset() && !DateUtils.isSameDayAsNow(task.getTaskRewardCollectAt())){
                //已领取的非每日任务且不是今天完成的，不计入
                continue;
            }
            count++;
            if (task.isDone() && DateUtils.isSameDayAsNow(task.getTaskRewardCollectAt())) sum++;
        }
        // Four counted tasks with three collected today give 75; if every task is skipped, count
        // is 0, 0/0 yields NaN, and the int cast turns it into 0.
        float percent = sum * 1f / (count * 1f) * 100;
        int temp = (int) percent;
        if (temp > 1000) temp = 0;
        LogUtils.d(TAG, "当前任务已完成：" + sum + "/" + count + "=" + temp);
        return temp;
    }

    /**
     * Covers both series sign-in and achievement tasks; refreshTaskList uses it to set the
     * achievement_hall state.
     */
    public boolean hasClaimableSign() {
        for (AchievementTask task : seriesSignTasks) {
            if (task.isToBeCollected()) return true;
        }
        for (AchievementTask task : achievementTasks) {
            if (task.isToBeCollected()) return true;
        }
        return false;
    }

    /**
     * 幸运红包（随机金币）任务
     *
     * @param json
     */
    private void parseCoinTasks(String json) {
        coinTasks = new ArrayList<>();
        coinTaskMap = new HashMap<>();
        // These defaults survive when the config is not a valid object or lacks the keys; if min
        // parses and max fails, the parsed min is kept.
        int min = 50;
        int max = 100;
        try {
            JSONObject object = new JSONObject(json);
            min = object.getInt("min");
            max = object.getInt("max");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int index = 0;
        int enforceIndex = randomEnforceIndex(4);
        // Four packets are always built, whatever the config holds; only the amount range comes
        // from it.
        for (int i = 0; i < 4; i++) {
            LogUtils.d(TAG, "refreshCoin1-index:" + index + "--enforceIndex:" + enforceIndex);
            RandomRewardTask task = RandomRewardTask.create("normal_coin_task" + i, "随机金币" + i, min, max, 1, 0);
            // The post-increment compares before counting up, so packet i is enforced when i
            // equals enforceIndex, and -1 matches none.
            if (index++ == enforceIndex) {//与enforceIndex相同的任务被强制
                task.setEnforceReward(true);
            }
            coinTasks.add(task);
            coinTaskMap.put(task.getTaskId(), task);
        }
    }

    /**
     * 每日签到任务
     */
    private void parseSignTasks(String json) {
        signTasks = new ArrayList<>();
        signTaskMap = new HashMap<>();
        if (TextUtils.isEmpty(json)) return;
        // Expects a flat integer list such as "[10, 20, 30]", which yields normal_sign_task0 to 2
        // with rewards 10, 20 and 30 and indexes 0 to 2.
        json = json.replace("[", "").replace("]", "");
        json = json.replaceAll(" ", "");
        // The second check catches a bare "[]", which is empty only once the brackets are removed.
        if (TextUtils.isEmpty(json)) return;
        String[] array = json.split(",");
        int index = 0;
        for (String temp : array) {
            // A non-integer entry makes Integer.parseInt throw NumberFormatException, which this
            // method does not catch.
            int coin = Integer.parseInt(temp);
            IndexTask task = (IndexTask) IndexTask.create("normal_sign_task" + index, String.format(RewardConstants.SIGN_DAY_NAME_FORMAT, index + 1), coin, 1, 1, index++);
            signTasks.add(task);
            signTaskMap.put(task.getTaskId(), task);
        }
    }

    private void parseAchievementTasks(String json) {
        achievementTasks = new ArrayList<>();
        achievementMap = new HashMap<>();
        if (TextUtils.isEmpty(json)) return;
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                AchievementTask task = (AchievementTask) AchievementTask.fromJson(array.getJSONObject(i));
                achievementTasks.add(task);
                achievementMap.put(task.getTaskId(), task);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public AchievementTask findAchievement(String taskId) {
        return achievementMap.get(taskId);
    }

    /**
     * Looks up taskMap, so it returns any parsed regular task, whether or not it is in
     * availableTasks.
     */
    public IntervalTask findAvailableTask(String taskId) {
        return taskMap.get(taskId);
    }

    protected void parseImportTasks(String json) {
        importTasks = new ArrayList<>();
        importTaskMap = new HashMap<>();
        try {
            // There is no empty check; an empty string throws JSONException, which is caught and
            // leaves both collections empty.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                LinkTask task = (LinkTask) LinkTask.fromJson(array.getJSONObject(i));
                // With the AB test enabled, every import task is given display type 2.
                if (CommonUtils.isAbTestEnabled()) {
                    task.setDisplayType(2);
                }
                importTasks.add(task);
                importTaskMap.put(task.getTaskId(), task);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void parseProgressRewards(String json) {
        progressRewards = new ArrayList<>();
        progressRewardMap = new HashMap<>();
        if (TextUtils.isEmpty(json)) return;
        json = json.replace("[", "").replace("]", "");
        json = json.replaceAll(" ", "");
        String[] array = json.split(",");
        if (array != null && array.length > 0) {
            int arrayLength = array.length;
            for (int index = 0; index < arrayLength; index++) {
                int coin = Integer.parseInt(array[index]);
                // Integer division sets the level step: 5 rewards give 20, 40, 60, 80, 100, and 3
                // rewards give 33, 66, 99, so 100 percent still reaches every level.
                int temp = 100 / arrayLength;//例如进度奖励5个等级，任务进度就是20 40 60 80 100
                LevelTask task = (LevelTask) LevelTask.create("progerss_task" + index, "任务进度" + index, coin, 1, 1, temp * (index + 1));
                progressRewards.add(task);
                progressRewardMap.put(task.getTaskId(), task);
            }
        }
    }

    public Task claimTask(String taskId) {
        // An unknown id returns null and changes nothing; otherwise the claim is counted before
        // the follow-up step is chosen.
        Task task = findTask(taskId);
        if (task != null) {
            task.incrementTimesCollected();
            LogUtils.d(TAG, "任务奖励领取后状态:" + task.toString());
            // The series prefix is tested first because those tasks are AchievementTask objects,
            // not link or interval tasks.
            if (taskId.startsWith("serier_sign_task")) {
                recordSeriesSign();
            } else if (task instanceof LinkTask) {
                completeImportIfDone();
            } else if (task instanceof IntervalTask) {
                // Claiming a regular task recomputes today's progress, unlocks every progress
                // reward at or below it, and at exactly 100 fills today's series sign-in slot.
                int progress = getTaskProgressPercent();
                claimProgressRewards(progress);
                if (progress == 100) {//完成所有任务后，连续签到的开格子
                    trySeriesSignIn();
                }
            }
        }
        return task;
    }

    /**
     * The three ratio parsers share one pattern: a null config or a missing array leaves the field
     * as it was, null after init, which turns off that scaling.
     */
    protected void parseTaskRatio(JSONObject json) {
        if (json == null) return;
        JSONArray taskArray = json.optJSONArray("task_ratio");
        if (taskArray != null) {
            taskRatio = CoinRatioList.fromJson(taskArray);
        }
    }

    protected void parseSignRatio(JSONObject json) {
        if (json == null) return;
        JSONArray signArray = json.optJSONArray("sign_ratio");
        if (signArray != null) {
            signRatio = CoinRatioList.fromJson(signArray);
        }
    }

    protected void parseCoinRatio(JSONObject json) {
        if (json == null) return;
        JSONArray coinArray = json.optJSONArray("coin_ratio");
        if (coinArray != null) {
            coinRatio = CoinRatioList.fromJson(coinArray);
        }
    }

    private void parseSeriesSignTasks(String json) {
        seriesSignTasks = new ArrayList<>();
        seriesSignTaskMap = new HashMap<>();
        if (TextUtils.isEmpty(json)) return;
        // Same flat integer list format as parseSignTasks; each entry also gets icon names ending
        // in its zero-based index.
        json = json.replace("[", "").replace("]", "");
        json = json.replaceAll(" ", "");
        String[] array = json.split(",");
        int index = 0;
        for (String temp : array) {
            int coin = Integer.parseInt(temp);
            AchievementTask task = (AchievementTask) AchievementTask.create("serier_sign_task" + index, String.format(context.getString(R.string.ji_assit_achiment_at), String.valueOf(index + 1)), coin, "ji_achieve_hui_" + index, "ji_achieve_" + index);
            index++;
            seriesSignTasks.add(task);
            seriesSignTaskMap.put(task.getTaskId(), task);
        }
    }

    /**
     * 导流任务
     */
    public List<LinkTask> getImportTasks() {
        // Minutes of use are refreshed from usage stats before the list is returned.
        updateImportProgress();
        return importTasks;
    }

    public long getUsedDuration(String pkgName) {
        // The foreground total is in milliseconds; computeForegroundDuration turns it into seconds
        // of use since the first reading.
        long total = UsageStatsUtils.getForegroundTime(context, pkgName);
        long used = computeForegroundDuration(pkgName, total);
        LogUtils.d(TAG, "包名【" + pkgName + "】已使用时长=" + used + "秒");
        return used;
    }

    /**
     * 首次记录前台时长作为基准，之后返回相对基准增加的秒数
     */
    private long computeForegroundDuration(String pkgName, long totalTimeInForeground) {
        // A zero total returns 0 without saving anything, so the baseline is taken from the first
        // non-zero reading.
        if (totalTimeInForeground == 0) return 0;
        String key = "key_import_" + pkgName;
        long time = PrefStore.getLong(key, 0L);
        if (time == 0) {
            PrefStore.putLong(key, totalTimeInForeground);
            return 0;
        }
        LogUtils.d(TAG, "本次获取到的mTotalTimeInForeground=" + totalTimeInForeground + " 记录的第一次time=" + time);
        // Baseline 600000 ms and a current total of 900000 ms give 300 seconds.
        return (totalTimeInForeground - time) / 1000;
    }

    public List<RewardConfig> getCashRewards() {
        List<RewardConfig> list = new ArrayList<>();
        // Without a coin config a fixed tier list is used at 10000 coins per unit, and before the
        // first cash-out a 5-unit tier comes first.
        if (extraConfig == null) {//没有配置时使用默认提现金额
            if (!PrefStore.getBoolean("key_cash_once", false)) {//未提现过，则新增今日必提
                list.add(new RewardConfig(5, 50000, true, true, false));
                list.add(new RewardConfig(8, 80000));
            }else {
                list.add(new RewardConfig(8, 80000, false, true, false));
            }
            list.add(new RewardConfig(10, 100000));
            list.add(new RewardConfig(15, 150000));
            list.add(new RewardConfig(30, 300000));
            list.add(new RewardConfig(50, 500000));
            list.add(new RewardConfig(100, 1000000));
        } else {
            JSONArray array = extraConfig.optJSONArray("cash");
            if(array != null) {
                boolean hasRecommended = false, hasRealRecommended = false;
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject item = array.getJSONObject(i);
                        double cash = item.optDouble("money");
                        // Money converts at 10000 coins per unit, so 0.3 gives 3000 and 5 gives
                        // 50000.
                        int coin = (int) (cash * 10000);
                        if (item.optBoolean("isCashNow", false)) {
                            // For instant entries both flags are true only for the first entry
                            // added to the list.
                            RewardConfig rewardItem = new RewardConfig(cash, coin, !hasRealRecommended, !hasRealRecommended, true);
                            list.add(rewardItem);
                        } else {
                            // After an earlier cash-out, the first non-instant entry is dropped;
                            // continue skips marking hasRealRecommended, so the next added entry
                            // still counts as the first.
                            if (!hasRecommended && PrefStore.getBoolean("key_cash_once", false)) {
                                hasRecommended = true;
                                continue;//已提现过，则跳过第一个非当日提现的金额
                            }
                            // The third flag is true only for the first non-instant entry added.
                            RewardConfig rewardItem = new RewardConfig(cash, coin, !hasRecommended, !hasRealRecommended, false);
                            list.add(rewardItem);
                            hasRecommended = true;
                        }
                        hasRealRecommended = true;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return list;
    }

    private boolean hasFinishedImport() {
        for (Task task : importTasks) {
            if (task.isToBeCollected()) {
                return true;
            }
        }
        return false;
    }

    private void updateImportProgress() {
        for (LinkTask task : importTasks) {
            if (task.isDone()) continue;
            long duration = getUsedDuration(task.getPkgName());
            // Seconds become whole minutes, capped at the amount the task needs; 150 seconds give
            // 2 minutes.
            int value = (int) (duration / 60);//分钟
            value = Math.min(value, task.getTimesNeededPerReward());
            task.setTimesFinished(value);
        }
    }

    private void claimProgressRewards(int progress) {
        for (LevelTask task : progressRewards) {
            // Progress 60 with levels 20 to 100 marks levels 20, 40 and 60 as finished and skips
            // any already collected.
            if (!task.isDone() && progress >= task.getLevel()) {
                task.incrementTimesFinished();
            }
        }
    }

    public Task finishTask(String taskId) {
        // An unknown id returns null; otherwise one more finished step is recorded for that task.
        Task task = findTask(taskId);
        if (task != null) {
            task.incrementTimesFinished();
            LogUtils.d(TAG, "任务完成后状态:" + task.toString());
        }
        return task;
    }

    private int randomEnforceIndex(int size) {

        // A packet is enforced only when the AB config exists and its lucky video switch is on;
        // the -1 result matches no index.
        ABConfig config = getJiBusiness();
        if (config != null && config.isLuckGoldVideoOn()) {
            return new Random().nextInt(size);
        }
        return -1;
    }

    public void setLastSignRemindTime(long time) {
        PrefStore.putLong("last_sign_remind_time", time);
    }

    protected void parseLuckSettings(JSONObject setting) {
        if (setting == null) {
            return;
        }
        // The whole coin config object is passed in, not a nested part of it.
        rewardSettings = TurnGifConfig.fromJson(setting);
    }

    public TurnGifConfig getRewardSettings() {
        return rewardSettings;
    }
}
