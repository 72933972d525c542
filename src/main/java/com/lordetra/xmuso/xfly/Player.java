/*
 * Holds the player's game data and runs the presenters that act on it. The constructor registers
 * twelve presenters in a fixed order and creates the event bus, save manager and data entries.
 * bindScene then loads saved data, and start takes the GameData from the data store, counts the
 * entry, and calls every presenter's init and then afterInit before setting started. Pause,
 * new-day and second-tick hooks do nothing until started is true. Gold changes mark the game data
 * entry dirty and post events that update() flushes once per frame.
 */
package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.utils.Array;
import com.lannonia.BigNumber;
import com.lannonia.LayoutUtils;
import com.lannonia.Timers;
import com.renviro.GameData;
import com.lordetra.xmuso.xfly.presenter.AdPresenter;
import com.lordetra.xmuso.xfly.presenter.BasePresenter;
import com.lordetra.xmuso.xfly.presenter.DrivePlanePresenter;
import com.lordetra.xmuso.xfly.presenter.DropCoinPresenter;
import com.lordetra.xmuso.xfly.presenter.EvaluatePresenter;
import com.lordetra.xmuso.xfly.presenter.GuidePresenter;
import com.lordetra.xmuso.xfly.presenter.HudPresenter;
import com.lordetra.xmuso.xfly.presenter.LuckyStarPresenter;
import com.lordetra.xmuso.xfly.presenter.OfflinePresenter;
import com.lordetra.xmuso.xfly.presenter.ParkPresenter;
import com.lordetra.xmuso.xfly.presenter.PlanePresenter;
import com.lordetra.xmuso.xfly.presenter.SpeedBuffPresenter;
import com.lordetra.xmuso.xfly.presenter.TaskPresenter;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;

import unnamed.PlayerHelper;
import unnamed.PushHelper;

/***
 *
 * 玩家数据模块类，封装<b>所有的</b>用户游戏数据
 * <p>用户的所有数据 都通过该类 暴露给外部使用，
 * <p/>所有的用户数据 均在 游戏初始化开始前通过 {@link SaveDataManager} 管理器的 loadAll() 方法获得
 *
 */

public class Player {

    /**
     * The last timestamp given to updateTimestamp; 0 means none has arrived yet.
     */
    public long lastTimestamp;
    /**
     * 游戏中的所有数据都封装在gameData对象中。由于存档与读档机制的需要，请认真考虑后决定是否在其他类中直接使用
     */
    public GameData gameData;
    //region ===============BEGIN 玩家中的数据成员变量==============================================
    /**
     * tickTimer 定时器，在 update 中每帧驱动
     */
    public Timers tickTimer = new Timers();
    /**
     * initEntries in the constructor sets up the entries, and bindScene calls loadAll; start()
     * then reads gameDataEntry.
     */
    public SaveDataManager dataStore = new SaveDataManager();
    //endregion ===============END 玩家中的数据成员变量==============================================
    private Array<BasePresenter> listeners = new Array<>(BasePresenter.class);
    /**
     * Every lifecycle loop walks this list in registration order. The private listeners array
     * above holds only presenters added through addUpdateListener, and only those get update(dt)
     * each frame.
     */
    Array<BasePresenter> presenters = new Array<>(BasePresenter.class);
    public final MainStage mainStage;
    //region ===============BEGIN 所有的presenter==================================================
    public AdPresenter adPresenter;
    public ParkPresenter shopPresenter;
    public PlanePresenter planePresenter;
    public SpeedBuffPresenter speedBuffPresenter;
    /**
     * Despite its name, this field holds the LuckyStarPresenter; the TaskPresenter is in
     * taskManager.
     */
    public LuckyStarPresenter taskPresenter;
    public DrivePlanePresenter drivePlanePresenter;
    public DropCoinPresenter dropCoinPresenter;
    public OfflinePresenter offlinePresenter;
    public TaskPresenter taskManager;
    public GuidePresenter guidePresenter;
    public HudPresenter hudPresenter;
    public EvaluatePresenter evaluatePresenter;
    public PlayerHelper helper;
    public PushHelper pushHelper = new PushHelper(this);
    PlayerEventBus eventBus;
    //endregion ===============END 所有的presenter==================================================
    public SaveManager saveManager;
    /**
     * Set only at the end of start(); it blocks a second start and gates the pause, new-day, tick
     * and HUD paths.
     */
    public boolean started;
    public GameUiLayer gameUiLayer;
    /**
     * level, rewardBalance and ratio live only in these fields behind plain setters and getters,
     * not in gameData.
     */
    private int level;
    private long rewardBalance;
    private double ratio;
    /**
     * Carries fractional seconds between frames so that tickSecond runs once for each whole second
     * that builds up.
     */
    private float secondAccumulator;

    //region ===============BEGIN 构造函数及初始化方法================================================

    /**
     * 构造函数只初始化presenter与数据对象, 数据在 bindScene() 与 start() 中加载
     *
     * @param mainStage 游戏的主屏幕对象
     */
    public Player(MainStage mainStage) {
        this.mainStage = mainStage;

        // 所有的Presenter注册到列表
        AdPresenter adPresenter = addPresenter(new AdPresenter());
        this.adPresenter = adPresenter;
        ParkPresenter shopPresenter = addPresenter(new ParkPresenter());
        this.shopPresenter = shopPresenter;
        PlanePresenter planePresenter = addPresenter(new PlanePresenter());
        this.planePresenter = planePresenter;
        SpeedBuffPresenter speedBuffPresenter = addPresenter(new SpeedBuffPresenter());
        this.speedBuffPresenter = speedBuffPresenter;
        LuckyStarPresenter taskPresenter = addPresenter(new LuckyStarPresenter());
        this.taskPresenter = taskPresenter;
        DrivePlanePresenter drivePlanePresenter = addPresenter(new DrivePlanePresenter());
        this.drivePlanePresenter = drivePlanePresenter;
        DropCoinPresenter dropCoinPresenter = addPresenter(new DropCoinPresenter());
        this.dropCoinPresenter = dropCoinPresenter;
        OfflinePresenter offlinePresenter = addPresenter(new OfflinePresenter());
        this.offlinePresenter = offlinePresenter;
        TaskPresenter taskManager = addPresenter(new TaskPresenter());
        this.taskManager = taskManager;
        GuidePresenter guidePresenter = addPresenter(new GuidePresenter());
        this.guidePresenter = guidePresenter;
        HudPresenter hudPresenter = addPresenter(new HudPresenter());
        this.hudPresenter = hudPresenter;
        EvaluatePresenter evaluatePresenter = addPresenter(new EvaluatePresenter());
        this.evaluatePresenter = evaluatePresenter;
        // PlayerHelper 不注册到presenter列表
        PlayerHelper helper = new PlayerHelper(this);
        this.helper = helper;

        // 数据层初始化
        eventBus = new PlayerEventBus();
        saveManager = new SaveManager(this);
        // initEntries runs last, after the event bus and save manager exist.
        dataStore.initEntries(this);
    }

    @SuppressWarnings("unchecked")
    <T extends BasePresenter> T addPresenter(BasePresenter presenter) {
        presenters.add(presenter);
        return (T) presenter;
    }

    /**
     * 成功则返回true扣除用户金币，失败则返回false
     * <p/>
     * 此函数可用于：
     * <p/>1.扣除用户金币。如购买道具时
     *
     * @param cost 需要扣除的金币数，必须为正数
     * @return true成功，false失败——原因可能是余额不足或数额不合法
     */
    public boolean costGold(BigNumber cost) {
        // Succeeds only when gold is at least cost and cost is not zero. For example, gold 50 with
        // cost 80 fails, cost 0 fails, and cost 30 passes. The new balance comes from
        // gold.add2(cost), and OnGoldChanged is queued.
        if (gameData.gold.greaterOrEqual(cost) && cost.notEqualsInt(0)) {
            gameData.gold = gameData.gold.add2(cost);
            dataStore.gameDataEntry.markDirtyNow(true);
            fireEvent(PlayerEventType.OnGoldChanged);
            return true;
        }
        LayoutUtils.log("costGold failed, must large than 0", cost);
        return false;
    }

    /**
     * 游戏退出时由系统调用
     */
    public void dispose() {
        // Only writes an empty log line; MainStage.throwUnsupported nulls the player after calling
        // it.
        LayoutUtils.log("");
    }

    public double getRatio() {
        return ratio;
    }

    /**
     * 获取进入游戏的次数
     *
     * @return 进入游戏次数
     */
    public int getEnterCount() {
        // These gameData getters need start() to have run, since that is where gameData is
        // assigned.
        return gameData.enterCount;
    }

    /**
     * 获取金币余额
     *
     * @return 余额
     */
    public BigNumber getGold() {
        return gameData.gold;
    }

    public String getGoldText() {
        // Formats the balance with BigNumber.toSuffixedString for display.
        return gameData.gold.toSuffixedString();
    }

    /**
     * 获取升级的时间
     *
     * @return 升级累计的秒数
     */
    public int getLevelUpCostTime() {
        // Increased by one each second in tickSecond, along with gameTime.
        return gameData.levelUpCostTime;
    }

    public int getLevel() {
        return level;
    }

    /** Seconds played in all; unlike getLevelUpCostTime it is never reset. */
    public int getGameTime() {
        return gameData.gameTime;
    }

    public int getSaveCount() {
        return saveManager.getCount();
    }

    @SuppressWarnings("unchecked")
    void bindScene() {
        // The cast needs MainStage.uiLayer to be a GameUiLayer, which MainStage.onCreate assigns
        // just before calling this.
        gameUiLayer = (GameUiLayer) mainStage.uiLayer;
        // The save manager is bound before the data store loads.
        saveManager.onBind();
        this.dataStore.loadAll();
    }

    //endregion ===============END 构造函数及初始化方法================================================

    /**
     * 当前游戏被暂停
     */
    public void onPause() {
        // Before start(), neither the save manager nor the presenters hear about a pause.
        if (!started) {
            return;
        }
        if (saveManager != null) {
            saveManager.onPause();
        }
        for (int i = 0; i < presenters.size; i++) {
            presenters.items[i].onPause();
        }
    }

    /**
     * 当前游戏继续
     */
    public void onResume() {
        if (started) {
            if (saveManager != null) {
                saveManager.onResume();
            }
            for (int i = 0; i < presenters.size; i++) {
                presenters.items[i].onResume();
            }
        }

        // onEnterForeground is dispatched at once even when the game has not started, but it
        // reaches only listeners that are already registered.
        fireEventNow(PlayerEventType.onEnterForeground);

    }

    public void refreshHud() {
        if (this.hudPresenter != null && started) {
            this.hudPresenter.refreshHud();
        }
    }

    /**
     * 新的一天
     */
    public void onNewDay() {
        if (LayoutUtils.enabled) {
            LayoutUtils.log("Player", "onNewDayonNewDayonNewDay", started);
        }
        // Presenters get the new day first; OnNewDayComing is then queued and delivered on the
        // next update.
        if (started) {
            for (int i = 0; i < presenters.size; i++) {
                presenters.items[i].onNewDay();
            }
            fireEvent(PlayerEventType.OnNewDayComing);
        }
    }

    public void start() {
        // 防止多次调用
        if (started) {
            return;
        }
        // From here on gameData is non-null, which the gold, counter and time methods rely on.
        gameData = (GameData) dataStore.gameDataEntry.getValue();
        ++gameData.enterCount;
        dataStore.gameDataEntry.markDirty();

        // Every presenter finishes init before any afterInit runs, so afterInit code can rely on
        // all the other presenters being initialised.
        for (int i = 0; i < presenters.size; i++) {
            presenters.items[i].init(this, dataStore);
        }
        for (int i = 0; i < presenters.size; i++) {
            presenters.items[i].afterInit();
        }
        saveManager.onStart();

        helper.init();

        // Set last, so the guarded hooks ignore calls that arrive while presenters are still
        // initialising.
        started = true;

    }

    public void updateTimestamp(long timestamp) {
        long prestamp = lastTimestamp;
        lastTimestamp = timestamp;
        // onTimestampReady fires only when the value moves from 0 to non-zero. Going from 0 to 500
        // fires it, 500 to 560 does not, and a reset to 0 followed by a new value fires it again.
        if (prestamp == 0 && timestamp != 0) {
            for (int i = 0; i < presenters.size; i++) {
                presenters.items[i].onTimestampReady();
            }
        }
    }

    public void fireEvent(PlayerEventType eventType, Object... vals) {
        // Queued, not immediate: listeners get the event on the next update through
        // dispatchPending. A second post of the same type before then replaces the earlier
        // parameters.
        eventBus.post(eventType, vals);
    }

    /**
     * 金币是否足够花销
     * @return 是否足够
     */
    public boolean hasEnoughGold(BigNumber numberString) {
        // Unlike costGold, this accepts a zero amount as enough.
        return gameData.gold.greaterOrEqual(numberString);
    }

    public void resetGold() {
        gameData.gold = new BigNumber("0");
        dataStore.gameDataEntry.markDirty();
        fireEvent(PlayerEventType.OnGoldChanged);
    }

    public void addUpdateListener(BasePresenter covers) {
        // The identity check keeps each presenter in the per-frame update list only once.
        if (!listeners.contains(covers, true)) {
            listeners.add(covers);
        }
    }

    public void setRewardBalance(long amount) {
        this.rewardBalance = amount;
    }

    public long getRewardBalance() {
        return rewardBalance;
    }

    /**
     * Each frame runs timers, autosave, at most one tickSecond, the update listeners, and then
     * queued events. Only one second is used per frame: a 2.5-second frame runs tickSecond once
     * and keeps 1.5 for later frames.
     */
    public void update(float dt) {
        tickTimer.update(dt);
        dataStore.tickAutoSave(dt);
        secondAccumulator += dt;
        if (secondAccumulator >= 1) {
            tickSecond();
            secondAccumulator -= 1;
        }
        for (int i = 0; i < listeners.size; i++) {
            listeners.items[i].update(dt);
        }
        eventBus.dispatchPending();
    }

    /**
     * Counters and presenters advance only after start. OnSecondTick bypasses the queue and is
     * dispatched at once with null parameters.
     */
    private void tickSecond() {
        if (started == false) {
            return;
        }
        ++gameData.levelUpCostTime;
        ++gameData.gameTime;
        saveManager.onSecondTick();
        for (int i = 0; i < presenters.size; i++) {
            presenters.items[i].onSecondTick();
        }
        eventBus.dispatch(PlayerEventType.OnSecondTick, (Object[]) null);
    }

    public void onTick(long timestamp) {
        if (started == false) {
            return;
        }
        if (saveManager != null) {
            // Only the save manager gets this timestamp, and only once the game has started.
            saveManager.onTick(timestamp);
        }
    }

    public void onRewardGoldFromSdk(String location, String callToken) {
        // The parameters are queued in the order location, callToken, which is the order the bus
        // uses to call RewardGoldCallback.
        fireEvent(PlayerEventType.RewardGoldFromSdk, location, callToken);
    }

    public void changeLanguage(String language) {
        // The stage changes first, the event is queued for the next update, and the SDK is told
        // last.
        mainStage.setLanguage(language);
        fireEvent(PlayerEventType.onLanguageChanged);
        mainStage.sdk.setLanguage(language);
    }

    public boolean addGold(BigNumber n0) {
        // Zero amounts are rejected and return false. Any other amount is added, and both
        // OnGoldChanged and OnAddGold are queued.
        if (n0.notEqualsInt(0)) {
            gameData.gold = gameData.gold.add(n0);
            dataStore.gameDataEntry.markDirtyNow(true);
            this.fireEvent(PlayerEventType.OnGoldChanged);
            this.fireEvent(PlayerEventType.OnAddGold);
            return true;
        }
        return false;
    }

    public boolean addGold(String integer) {
        // Parses the text into a BigNumber; the debug keys pass "100s" here.
        BigNumber gold = new BigNumber(integer);
        return addGold(gold);
    }

    // region ===============BEGIN 玩家事件总线方法==================================================
    public void addListener(Object sender, PlayerEventType eventType, Runnable callback) {
        this.eventBus.addListener(sender, eventType, callback);
    }

    public void removeListeners(Object sender) {
        this.eventBus.removeListeners(sender);
    }

    public void removeListener(Object sender, PlayerEventType eventType) {
        this.eventBus.removeListener(sender, eventType);
    }

    public void fireEventNow(PlayerEventType eventType, Object... params) {
        // Runs listeners now instead of queuing, but the bus drops the call if the same type is
        // already being dispatched.
        this.eventBus.dispatch(eventType, params);
    }

    public void setRatio(double value) {
        this.ratio = value;
    }


    public void onVideoReward(AdPointId adPoint, boolean rewarded) {
        // A skipped video changes nothing. A finished one raises the per-point and daily counts,
        // queues VideoReward with the ad point, reports watch_reward_video to the SDK, and
        // notifies every presenter.
        if (rewarded == false) {
            return;
        }
        adPresenter.addPlayCount(adPoint, 1);
        adPresenter.addDailyPlayCount(adPoint, 1);
        adPresenter.addTotalVideoFinish(1);
        adPresenter.addDailyVideoFinish(1);
        this.fireEvent(PlayerEventType.VideoReward, adPoint);
        this.mainStage.sdk.doTask(JiTaskBean.watch_reward_video);
        LayoutUtils.log("Player", "onVideoReward", adPoint, rewarded);
        for (int i = 0; i < presenters.size; i++) {
            presenters.items[i].onVideoReward();
        }
    }

    //endregion ===============END 玩家事件总线方法==================================================

    public void addListener(Object subscriber, PlayerEventType eventId, PlayerCallback handler) {
        eventBus.addListener(subscriber, eventId, handler);
    }

    public void addVideoRewardListener(Object subscriber, VideoRewardCallback handler) {
        // The bus casts handlers registered under VideoReward to VideoRewardCallback and passes
        // vals[0] as the AdPointId.
        eventBus.addListener(subscriber, PlayerEventType.VideoReward, handler);
    }

    public void addRewardGoldListener(Object subscriber, RewardGoldCallback handler) {
        eventBus.addListener(subscriber, PlayerEventType.RewardGoldFromSdk, handler);
    }

    public void addRewardCoinListener(Object subscriber, RewardCoinCallback handler) {
        // The bus calls these handlers with vals[0] as a String location and vals[1] as a Long,
        // matching what onRewardCoinFromSdk posts.
        eventBus.addListener(subscriber, PlayerEventType.RewardCoinFromSdk, handler);
    }

    public void addCostCoinListener(Object subscriber, CostCoinCallback handler) {
        eventBus.addListener(subscriber, PlayerEventType.OnCostCoinResult, handler);
    }

    // 游戏统计
    public void reportStat(int position, int content) {
        // Both numbers are passed straight to sdk.spendCoin.
        mainStage.sdk.spendCoin(position, content);
    }

    public interface RewardGoldCallback {
        void onReward(String location, String callToken);
    }

    public interface VideoRewardCallback {
        void onVideo(AdPointId adPoint);
    }

    public interface RewardCoinCallback {
        void onReward(String location, long finalCoins);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public interface PlayerCallback {
        void onEvent(Object[] params);
    }

    public interface CostCoinCallback {
        void onResult(int value, boolean success);
    }


    public void onRewardCoinFromSdk(String location, long finalCoins) {
        // finalCoins is boxed to Long in the varargs array, and the bus unboxes it for
        // RewardCoinCallback.
        fireEvent(PlayerEventType.RewardCoinFromSdk, location, finalCoins);
    }

    public void onCostCoinResult(int value, boolean success) {
        fireEvent(PlayerEventType.OnCostCoinResult, value, success);
    }

    public void onLackGoldReward(String location, String callToken) {
        // Records the same ad statistics as onVideoReward under Video_LackGold. It queues
        // onLackGoldReward instead of VideoReward and calls neither the SDK task nor the
        // presenters.
        adPresenter.addPlayCount(AdPointId.Video_LackGold, 1);
        adPresenter.addDailyPlayCount(AdPointId.Video_LackGold, 1);
        adPresenter.addTotalVideoFinish(1);
        adPresenter.addDailyVideoFinish(1);
        fireEvent(PlayerEventType.onLackGoldReward, location, callToken);

    }
}
