/*
 * Mutable, serializable holder for two optional statistics keys and an optional map of string
 * parameters. The map stays null unless passed in, and is created only by the first addParm or
 * addParmAll call that has something to add. getStaticParmMap returns the stored map itself, not a
 * copy. The update methods return this so calls can be chained, and updateParmMap replaces the
 * whole map, discarding entries added earlier.
 */
package com.ji.rewardsdk.statics;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class StaticsKey implements Serializable {
    @Nullable
    private String staticsEbk1;
    @Nullable
    private String staticsEbk2;
    @Nullable
    private Map<String, String> staticParmMap;

    public StaticsKey() {
    }

    public StaticsKey(@Nullable String StaticsEbk1) {
        this(StaticsEbk1, null);
    }

    public StaticsKey(@Nullable String StaticsEbk1, @Nullable String StaticsEbk2) {
        this(StaticsEbk1, StaticsEbk2, null);
    }
    public StaticsKey(@Nullable String StaticsEbk1, @Nullable String StaticsEbk2, @Nullable Map<String, String> StaticParmMap) {
        staticsEbk1 = StaticsEbk1;
        staticsEbk2 = StaticsEbk2;
        staticParmMap = StaticParmMap;
    }

    /**
     * Empty or null keys are ignored, and a repeated key replaces its earlier value.
     */
    protected void addParm(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (staticParmMap == null) {
            staticParmMap = new HashMap<>();
        }
        staticParmMap.put(key, value);
    }

    protected void addParmAll(Map<String, String> maps) {
        if (maps == null || maps.isEmpty()) {
            return;
        }
        if (staticParmMap == null) {
            staticParmMap = new HashMap<>();
        }
        staticParmMap.putAll(maps);
    }

    @Nullable
    public Map<String, String> getStaticParmMap() {
        return staticParmMap;
    }

    @Nullable
    public String getStaticsEbk1() {
        return staticsEbk1;
    }

    @Nullable
    public String getStaticsEbk2() {
        return staticsEbk2;
    }

    public StaticsKey updateKey1(@Nullable String StaticsEbk1) {
        staticsEbk1 = StaticsEbk1;
        return this;
    }

    public StaticsKey updateKey2(@Nullable String StaticsEbk2) {
        staticsEbk2 = StaticsEbk2;
        return this;
    }

    public StaticsKey updateParmMap(@Nullable Map<String, String> StaticParmMap) {
        staticParmMap = StaticParmMap;
        return this;
    }
}
