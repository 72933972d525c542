package com.renviro;

import com.badlogic.gdx.utils.ObjectMap;

/**
 * Plane progress holding buy counts per string key and the highest unlocked plane id, which starts
 * at 1.
 */
public class PlaneData {

    public static class PlaneItemData{
        public int buyCount;
    }

    public int maxUnlockPlaneId;
    public ObjectMap<String,PlaneItemData> planeList;

    public PlaneData(){
        planeList = new ObjectMap<>();
        maxUnlockPlaneId = 1;
    }
}
