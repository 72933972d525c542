package com.renviro;

import com.badlogic.gdx.utils.Array;

/**
 * Tutorial progress; step and linkId start at -1 rather than 0, and finished ids are collected in
 * finishIdList.
 */
public class GuideData {

    public int step;
    public int linkId;
    public int dailyGuideCount_speed;
    public int guideCount_recycle;
    public Array<Integer> finishIdList = new Array<>();

    public GuideData() {
        step = -1;
        linkId = -1;
    }
}
