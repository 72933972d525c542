/*
 * Keeps the list of save slots, one per persisted data class, and moves them between memory and
 * SaveStorage. initEntries must run first: it hands the sound manager to the storage as its JSON
 * converter and registers each slot. loadAll then fills every slot's value, and tickAutoSave,
 * called with each frame's time, writes back slots that presenters have marked dirty. Registration
 * order is also save priority, since one call saves at most the first due slot.
 */
package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.utils.Array;
import com.lannonia.LayoutUtils;
import com.renviro.AdData;
import com.renviro.DrivePlaneData;
import com.renviro.DropCoinData;
import com.renviro.GameData;
import com.renviro.GuideData;
import com.renviro.ParkData;
import com.renviro.PlaneData;
import com.renviro.TaskMainData;

/**
 * 本地游戏存档类
 */
public class SaveDataManager
{
    private SaveStorage storage;
    private String savePrefix;
    public SaveEntry drivePlaneDataEntry;
    public SaveEntry adDataEntry;
    public SaveEntry dropCoinDataEntry;
    public SaveEntry guideDataEntry;
    public SaveEntry parkDataEntry;
    public SaveEntry planeDataEntry;
    public SaveEntry gameDataEntry;
    public SaveEntry taskMainDataEntry;
    private Array<SaveEntry> entries;
    
    public SaveDataManager()
    {
        storage = new SaveStorage();
        savePrefix = "SunnyPlane";
        entries = new Array<SaveEntry>(SaveEntry.class);
    }
    
    void initEntries(Player gameState)
    {
        // The storage needs its converter before loadAll parses anything.
        storage.init(gameState.mainStage.soundManager);
        gameDataEntry = register("GameData", GameData.class);
        adDataEntry = register("AdData", AdData.class);
        parkDataEntry = register("ParkData", ParkData.class);
        planeDataEntry = register("PlaneData", PlaneData.class);
        drivePlaneDataEntry = register("DrivePlaneData", DrivePlaneData.class);
        dropCoinDataEntry = register("DropCoinData", DropCoinData.class);
        guideDataEntry = register("GuideData", GuideData.class);
        taskMainDataEntry = register("TaskMainData", TaskMainData.class);
    }
    
    void loadAll()
    {
        for (int i = 0; i < entries.size; i++)
        {
            SaveEntry entry = entries.get(i);
            final SaveStorage.LoadResult result = storage.load(entry.key, entry.dataType);
            entry.value = result.value;
            entry.jsonValue = result.json;
        }
        // Parsed JSON trees are kept only until every slot has loaded, then dropped so that only
        // the typed values stay in memory.
        for (int i = 0; i < entries.size; i++)
        {
            SaveEntry entry = entries.get(i);
            entry.jsonValue = null;
        }
    }
    
    SaveEntry register(String name, Class dataType)
    {
        SaveEntry entry = new SaveEntry();
        // A key is the prefix, an underscore and the name; for example, GameData gives
        // prefix_GameData. A null or empty name uses the bare prefix.
        if (name != null && !name.isEmpty())
        {
            entry.key = savePrefix + "_" + name;
        }
        else
        {
            entry.key = savePrefix;
        }
        entry.dataType = dataType;
        entries.add(entry);
        return entry;
    }
    
    // 自动保存，每帧最多保存一个存档
    public void tickAutoSave(float frameTime)
    {
        for (int i = 0; i < entries.size; i++)
        {
            SaveEntry entry = entries.get(i);
            if (entry.dirty)
            {
                // Time accrues only while a slot is dirty; a clean slot keeps its elapsed value
                // until it is dirtied again.
                entry.elapsed += frameTime;
                if (entry.elapsed >= entry.saveInterval)
                {
                    entry.elapsed = 0f;
                    entry.dirty = false;
                    if (LayoutUtils.debug)
                    {
                        long start = System.nanoTime();
                        storage.save(entry.key, entry.value);
                        long end = System.nanoTime();
                        // Converts nanoseconds to milliseconds; for example, 2500000 ns logs 2.5.
                        float ms = (end - start) / 1000000f;
                        LayoutUtils.log("save", entry.key, ms);
                    }
                    else
                    {
                        storage.save(entry.key, entry.value);
                    }
                    // Only one write per call. Due slots later in the list wait for the next
                    // frame, and slots after this one gain no time this frame.
                    break;
                }
            }
        }
    }
}
