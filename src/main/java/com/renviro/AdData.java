/*
 * Ad play counters keyed by string, both total and daily, plus daily and lifetime counts of
 * finished videos.
 */
package com.renviro;

import com.badlogic.gdx.utils.ObjectMap;

public class AdData {
    public ObjectMap<String, Integer> playCount = new ObjectMap<>();
    public ObjectMap<String, Integer> dailyPlayCount = new ObjectMap<>();
    public int dailyVideoFinishCount;
    public int totalVideoFinishCount;
}
