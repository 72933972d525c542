package com.lordetra.xmuso.xfly.presenter;

import com.lordetra.xmuso.xfly.GameUiLayer;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.SaveDataManager;

/**
 * A slice of game logic over one part of the save. Player calls the hooks in the order it
 * registered the presenters: init (then onInit) for all, afterInit for all, then the lifecycle
 * and tick hooks; update runs every frame from the player's update list.
 */
public abstract class BasePresenter {
    protected Player player;
    protected SaveDataManager saveData;
    /** The game's configs. */
    protected GameUiLayer config;

    /**
     * Fields are set before onInit so it can read the save and configs. The presenter joins the
     * update list only after onInit.
     */
    public void init(Player player, SaveDataManager saveData) {
        this.player = player;
        this.saveData = saveData;
        // The player's configs must already be loaded when init runs.
        this.config = player.gameUiLayer;
        onInit();
        player.addUpdateListener(this);
    }

    /** Binds the presenter to its saved data. */
    void onInit() {
    }

    /** Runs once every presenter has its data. */
    public void afterInit() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onNewDay() {
    }

    public void onSecondTick() {
    }

    /** The first server time of the session has arrived. */
    public void onTimestampReady() {
    }

    /** A rewarded video has been watched. */
    public void onVideoReward() {
    }

    public void update(float dt) {
    }
}
