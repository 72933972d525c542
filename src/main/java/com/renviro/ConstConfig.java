/*
 * Constant settings for the lucky star feature, plus a string-to-string map of tips.
 */
package com.renviro;

import com.badlogic.gdx.utils.ObjectMap;

public class ConstConfig {

    public int luckyStar_dailyCount;
    public int luckyStar_interval;
    public int luckyStar_lifeTime;
    public int luckyStar_unlockPlaneId;
    public ObjectMap<String,String> tipsMap = new ObjectMap<>();
}
