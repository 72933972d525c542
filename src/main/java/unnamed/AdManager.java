package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.calrero.ads.AdCallback;
import com.calrero.ads.AdListener2;
import com.calrero.fwk.utils.PrefsFactory;
import com.ji.rewardsdk.statics.StaticsEvents;
import com.ji.rewardsdk.taskmodule.bean.AchievementTask;
import com.ji.rewardsdk.taskmodule.bean.Task;
import com.ji.rewardsdk.taskmodule.view.activity.TaskPageActivity;
import com.ji.rewardsdk.weixin.WeChatManager;

import java.util.List;

import org.json.JSONObject;

/**
 * The reward SDK's facade: coins (CoinController), tasks, check-in and achievements
 * (TaskController over JiController), the one-second ticker (TickManager), the reward switch, and
 * the ads of the reward screens, which all go through the ad system's positions (AdLoader.getAd).
 * The turntable (TurntableManager) and the scratch card (AdManager3) start through
 * RewardFeatures.prepare.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private static Context context;

    /**
     * Starts the reward SDK: the coins an older version left, the tasks (which load the ji_task
     * and ji_coin configs) and the ticker.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        CoinController.getInstance().migrateLegacyCoins(context);
        TaskController.getInstance().init(context);
        TickManager.getInstance().start();
    }

    public static AdManager getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The reward system's switch: "ji_switch" of the ji_ab config (on unless it says 0).
     */
    public static boolean isRewardEnabled() {
        JSONObject config = JsonConfigLoader.loadAbConfig(context);
        return config != null && config.optInt("ji_switch", 1) == 1;
    }

    public static CoinController getCoinManager() {
        return CoinController.getInstance();
    }

    public static TaskApi getTaskManager() {
        return TaskController.getInstance();
    }

    /**
     * The ads of the reward screens.
     */
    public static AdManager nativeAds() {
        return instance;
    }

    /**
     * The new user's red packet; opening it collects the "new_user_reward" task.
     */
    public static void showNewUserReward(Activity activity, int from) {
        RedPacketDialog dialog = new RedPacketDialog(activity);
        dialog.setPacketId(from);
        dialog.setDismissListener(opened -> {
            if (opened) {
                getTaskManager().getTask("new_user_reward");
            }
        });
        dialog.show();
    }

    /**
     * Opens the reward center, the task page; toCheckIn scrolls it to the check-in row. The
     * entrance's config is not needed there: the page's tasks carry their own (EventConfigs).
     */
    public static void openRewardCenter(Activity activity, boolean toCheckIn, AdSlotConfig config) {
        activity.startActivity(new Intent(activity, TaskPageActivity.class).putExtra(TaskPageActivity.EXTRA_CHECK_IN, toCheckIn));
    }

    /**
     * The game has loaded: a new day resets the tasks, once the network time is known.
     */
    public void onGameLoaded() {
        getTaskManager().resetIfNeeded();
    }

    /**
     * Whether the reward screens' video (the reward position, TaskApi.getMaxCount) is loaded.
     */
    public static boolean isPreloaded(Activity activity) {
        return instance.isAdReady(getTaskManager().getMaxCount());
    }

    /**
     * Loads the reward screens' video ahead, in the game's activity; the game shows no loading
     * for it.
     */
    public static void preload(Activity activity, boolean showLoading, AdSlotConfig config) {
        instance.setAdConfig(getTaskManager().getMaxCount(), config);
        instance.bindActivity(activity, activity);
    }

    public static AdManager getActivityBinder() {
        return instance;
    }

    /**
     * Gives the reward video position (TaskApi.getMaxCount) the activity of a reward screen and
     * starts loading its video, so that the screen's first task can show it.
     */
    public void bindActivity(Context context, Activity activity) {
        AdEventContext position = position(getTaskManager().getMaxCount());
        if (position != null) {
            position.setActivity(activity);
            position.load();
        }
    }

    /**
     * The name the player signed in with through WeChat, empty before.
     */
    public static String getUserName(Context context) {
        return PrefsFactory.getPrefs(context).getString(WeChatManager.KEY_USER, "");
    }

    public long getCoins() {
        return getCoinManager().getCoins();
    }

    public long getRedPacketAmount() {
        return getTaskManager().getNewUserReward();
    }

    public List<AchievementTask> getGameTasks() {
        return getTaskManager().getRecentTasks();
    }

    public List<AchievementTask> getDayTasks() {
        return getTaskManager().getAllTasks();
    }

    /**
     * The event that a collectable achievement was shown.
     */
    public String getSlotKey() {
        return "s_ad_show";
    }

    public void showAd(Task task, Activity activity, AdSlotConfig config) {
        getTaskManager().handleTaskClickWithCallback(task, activity, config);
    }

    public void addListener(CoinChangeListener2 listener) {
        getCoinManager().addCoinListener(listener);
    }

    public void removeListener(CoinChangeListener2 listener) {
        getCoinManager().removeCoinListener(listener);
    }

    // Ads: each call names an ad position of the "ad" config; unknown positions do nothing.

    private static AdEventContext position(int id) {
        return AdLoader.getInstance().getAd(id);
    }

    /**
     * Sends the slot config's statistics keys with the position's events.
     */
    public void setAdConfig(int id, AdSlotConfig config) {
        if (config != null && position(id) != null) {
            StaticsEvents.sendWithConfig(id, config);
        }
    }

    public void preload(int id, AdSlotConfig config) {
        AdEventContext position = position(id);
        if (position != null) {
            setAdConfig(id, config);
            position.load();
        }
    }

    public boolean isAdReady(int id) {
        AdEventContext position = position(id);
        return position != null && position.getAdCache().hasAd();
    }

    /**
     * Shows the position's full-screen ad (rewarded video or interstitial); false when none was
     * loaded, which starts a load. The listener, if given, hears this position's ads from now on.
     */
    public boolean show(int id, Activity activity, AdListener2 listener, AdSlotConfig config) {
        AdEventContext position = position(id);
        if (position == null) {
            return false;
        }
        setAdConfig(id, config);
        position.setActivity(activity);
        if (listener != null) {
            addAdListener(id, listener);
        }
        return position.show();
    }

    /**
     * Shows the position's banner or native ad in container, laid out with layoutRes (0: none),
     * now or as soon as one is loaded.
     */
    public void showBanner(int id, Activity activity, ViewGroup container, int layoutRes, AdSlotConfig config) {
        AdEventContext position = position(id);
        if (position != null) {
            setAdConfig(id, config);
            position.setActivity(activity);
            position.setContainer(container, layoutRes);
            position.showBanner();
        }
    }

    /**
     * Returns whether an ad was loaded to show at once.
     */
    public boolean showNativeAd(int id, Activity activity, ViewGroup container, AdSlotConfig config) {
        boolean ready = isAdReady(id);
        showBanner(id, activity, container, 0, config);
        return ready;
    }

    /**
     * Takes down what the position shows and stops its loading.
     */
    public void clear(int id) {
        AdEventContext position = position(id);
        if (position != null) {
            position.destroy();
        }
    }

    public void setBannerVisible(int id, boolean visible) {
        if (!visible) {
            clear(id);
        }
    }

    /**
     * The ad system shows each loaded ad in turn by itself; there is nothing to switch.
     */
    public void setAutoSwitch(int id, boolean autoSwitch) {
    }

    /**
     * The ad system never shows a cached ad twice; there is nothing to set.
     */
    public void setReusable(int id, boolean reusable) {
    }

    public void addAdListener(int id, AdListener2 listener) {
        AdEventContext position = position(id);
        if (position != null) {
            position.setListener(listener instanceof AdCallback ? (AdCallback) listener : new AdListenerAdapter(listener));
        }
    }

    public void removeAdListener(int id, AdListener2 listener) {
        AdEventContext position = position(id);
        if (position != null) {
            AdCallback current = position.getListener();
            if (current == listener || current instanceof AdListenerAdapter && ((AdListenerAdapter) current).listener == listener) {
                position.setListener(null);
            }
        }
    }
}
