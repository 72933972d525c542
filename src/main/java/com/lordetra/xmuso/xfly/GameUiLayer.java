package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.utils.IntMap;
import com.lannonia.UiLayer;
import com.renviro.ConstConfig;
import com.renviro.DrivePlaneConfig;
import com.renviro.GuideConfig;
import com.renviro.LackGoldConfig;
import com.renviro.PlaneConfig;

/**
 * The game's configs, loaded from JSON when MainStage is created and read by the presenters,
 * the scene and the windows.
 */
public class GameUiLayer implements UiLayer {
    private final MainStage stage;
    /** By plane id, 1..N. */
    public IntMap<PlaneConfig> planeConfigs;
    /** Guide steps by id (1001..., 2001 merge, 4001 recycle). */
    public IntMap<GuideConfig> guideConfigs;
    /** Lack-gold price coefficient by the day's lack-gold video count, from 0. */
    public IntMap<LackGoldConfig> lackGoldConfigs;
    public DrivePlaneConfig drivePlaneConfig;
    public ConstConfig gameConfig;

    /**
     * The stage's soundManager must exist before load runs, since every config is read through it.
     */
    public GameUiLayer(MainStage stage) {
        this.stage = stage;
    }

    /**
     * Reads, through the stage's JSON mapper, these files under res/jsonmeta/:
     * PlaneConfig.json and GuideConfig.json (objects keyed by id), LackGoldConfig.json (object keyed
     * by video count), DrivePlaneConfig.json and ConstConfig.json (one object each).
     */
    @Override
    public void load() {
        // The second argument is the map's value type; the JSON object's keys become the int keys.
        planeConfigs = stage.soundManager.loadJson(IntMap.class, PlaneConfig.class, "PlaneConfig.json");
        guideConfigs = stage.soundManager.loadJson(IntMap.class, GuideConfig.class, "GuideConfig.json");
        lackGoldConfigs = stage.soundManager.loadJson(IntMap.class, LackGoldConfig.class, "LackGoldConfig.json");
        // Single-object files take null as the element type.
        drivePlaneConfig = stage.soundManager.loadJson(DrivePlaneConfig.class, null, "DrivePlaneConfig.json");
        gameConfig = stage.soundManager.loadJson(ConstConfig.class, null, "ConstConfig.json");
    }

    /**
     * Nothing to release, because the configs are plain data.
     */
    @Override
    public void dispose() {
    }
}
