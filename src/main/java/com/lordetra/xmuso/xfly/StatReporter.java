/*
 * Turns game state into analytics events sent through the SDK bridge. Report methods build an
 * event id and values, most often the level, and pass them to logEvent with 512 or 513 as the
 * first argument. ParamBuilder collects named values in a map: fillLevel adds only the level and
 * fillFull a wider snapshot. sendParams turns the fillFull snapshot into strings and sets it as
 * shared stats params.
 */
package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.utils.ObjectMap;
import com.lordetra.xmuso.xfly.sdk.SdkBridge;

import java.util.HashMap;

public class StatReporter {
    private final MainStage game;
    private final Player state;
    private final SdkBridge tracker;

    /**
     * Reads the player and SDK from the stage once, so the stage's player must already be set.
     */
    StatReporter(MainStage mainStage) {
        this.game = mainStage;
        this.state = mainStage.player;
        this.tracker = this.game.sdk;
    }

    /**
     * The level reported everywhere is the highest unlocked plane id.
     */
    private int getLevel() {
        return this.state.planePresenter.getMaxUnlockedPlaneId();
    }

    public void reportAdPoint(AdPointId adPointId) {
        // Shared stats params are refreshed first, so the video-entrance report goes out with the
        // current snapshot.
        sendParams();
        this.tracker.reportVideoEntrance(adPointId.tag);
    }

    public void reportClickIcon(int iconId) {
        reportWithValue("click_icon", iconId);
    }

    public void reportAccelerateClose() {
        reportSimple("c_accelerate_close");
    }

    public void reportAccelerate(int speedBonus) {
        reportWithTwoValues("c_accelerate", getLevel(), speedBonus);
    }

    public void reportLevelUp() {
        int level = getLevel();
        ParamBuilder builder = newParamBuilder();
        builder.fillLevel();
        reportExtendedParams("g_level_up", level, 0, builder);
    }

    public ParamBuilder newParamBuilder() {
        return new ParamBuilder();
    }

    public void reportWork() {
        ParamBuilder builder = newParamBuilder();
        builder.fillLevel();
        reportParams("s_work", builder);
    }

    public void sendParams() {
        HashMap<String, String> result = new HashMap<>();
        ParamBuilder builder = newParamBuilder();
        builder.fillFull();
        for (ObjectMap.Entry<String, Object> entry : builder.params) {
            // Each value is stored through toString, e.g. a level of 7 becomes "7".
            result.put(entry.key, entry.value.toString());
        }
        this.tracker.setStatsParams(result);
    }

    public void reportPlaneLevel() {
        this.tracker.setGameLevel(getLevel());
    }

    public void reportGuideStar(int starCount) {
        reportWithTwoValues("guide_star", starCount, this.state.getGameTime());
    }

    public void reportRecyclePlane(int reward) {
        reportWithTwoValues("recycle_plane", reward, getLevel());
    }

    public void reportWithTwoValues(String eventId, int key, int value) {
        this.tracker.logEvent(512, eventId, key, value);
    }

    public void reportSimple(String eventId) {
        this.tracker.logEvent(512, eventId);
    }

    public void reportTaskClose() {
        reportSimple("c_task_close");
    }

    public void reportTaskPage(int pageNum) {
        reportWithValue("c_task_page", pageNum);
    }

    public void reportValue(String eventId, int value) {
        this.tracker.logEvent(513, eventId, value);
    }

    public void reportStartWork(int workIndex) {
        reportWithValue("c_start_work", workIndex);
    }

    public void reportParams(String eventId, ParamBuilder params) {
        this.tracker.logEvent(512, eventId, params.params);
    }

    public void reportFinishWork(int workIndex) {
        reportWithValue("c_finish_work", workIndex);
    }

    public void reportWithParams(String eventId, int key, ParamBuilder params) {
        this.tracker.logEvent(512, eventId, key, params.params);
    }

    public void reportGuideEnd(int stepIndex) {
        reportWithTwoValues("guide_end", stepIndex, this.state.getGameTime());
    }

    public void reportTextParams(String eventId, String paramName, ParamBuilder params) {
        this.tracker.logEvent(512, eventId, paramName, params.params);
    }

    public void reportExtendedParams(String eventId, int type, int key, ParamBuilder params) {
        this.tracker.logEvent(513, eventId, type, key, params.params);
    }

    public void reportAccelerateStart(int speedBonus) {
        // The second value is (3 - remaining activations) + 1: 3 remaining gives 1 and 1 remaining
        // gives 3.
        reportWithTwoValues("c_accelerate_start", speedBonus, (3 - this.state.speedBuffPresenter.getRemainingActivations()) + 1);
    }

    public void reportTask(boolean isMainTask) {
        // Main tasks report type 1 and all other tasks type 2, each with the level attached.
        int type = isMainTask ? 1 : 2;
        ParamBuilder builder = newParamBuilder();
        builder.fillLevel();
        reportWithParams("c_task", type, builder);
    }

    public void reportTaskReward(String taskName) {
        ParamBuilder builder = newParamBuilder();
        builder.fillLevel();
        reportTextParams("c_task_reward", taskName, builder);
    }

    public void onInit() {
    }

    public void onBuyPlane(int planeLevel, int count) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onReset() {
    }

    public void onTick(int tick) {
    }

    public void onCount(int count) {
    }

    public void onLevel(int level) {
    }

    public void onMergePlane(int planeLevel) {
    }

    public void onAdLoaded(AdPointId adPointId) {
    }

    public void onAdClosed(AdPointId adPointId) {
    }

    public void reportWithValue(String eventId, int value) {
        this.tracker.logEvent(512, eventId, value);
    }

    /**
     * An inner class, so each builder reads the outer reporter's game and level. The player is
     * captured when the builder is created.
     */
    public class ParamBuilder {
        ObjectMap<String, Object> params = new ObjectMap<>();
        Player state = StatReporter.this.game.player;

        ParamBuilder() {
        }

        /**
         * Gold is stored as a suffixed string while the other entries are raw values; a key
         * written twice keeps its last value.
         */
        public ParamBuilder fillFull() {
            this.params.put("g_level", StatReporter.this.getLevel());
            this.params.put("g_buy_plane", this.state.planePresenter.getTotalBuyCount());
            this.params.put("g_game_time", this.state.getGameTime());
            this.params.put("g_levelup_time", this.state.getLevelUpCostTime());
            this.params.put("g_open", this.state.getEnterCount());
            this.params.put("g_ad_rewards_all", this.state.adPresenter.getTotalPlayCount());
            this.params.put("g_gold", this.state.getGold().toSuffixedString());
            this.params.put("g_money", this.state.getRewardBalance());
            this.params.put("g_withdrawal", StatReporter.this.game.sdk.getTaskSnapshot().withdrawTotal);
            return this;
        }

        public ParamBuilder fillLevel() {
            this.params.put("g_level", StatReporter.this.getLevel());
            return this;
        }
    }
}
