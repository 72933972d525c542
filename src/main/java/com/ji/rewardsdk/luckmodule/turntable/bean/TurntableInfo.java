package com.ji.rewardsdk.luckmodule.turntable.bean;

/**
 * The turntable's base config for the day; it differs on the first day after install.
 */
public class TurntableInfo {
    private final boolean firstDay;

    public TurntableInfo(boolean firstDay) {
        this.firstDay = firstDay;
    }

    public boolean isFirstDay() {
        return firstDay;
    }
}
