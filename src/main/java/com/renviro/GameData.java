package com.renviro;

import com.lannonia.BigNumber;

/**
 * description：游戏数据
 */
public class GameData {

    public static class SpeedBuff{
        public int dailyActivateCount;
        public float duration;
        public float initDuration;
    }

    public static class LuckyStar{
        public int dailyShowCount;
    }

    /**
     * The default is the literal text "null", not a null reference.
     */
    public String languageCode = "null";
    /**
     * Gold is a BigNumber parsed from "4000", so new players start with 4000.
     */
    public BigNumber gold = new BigNumber("4000"); // 初始值
    public int diamond = 0;
    public SpeedBuff speedBuff = new SpeedBuff();
    public LuckyStar luckyStar = new LuckyStar();

    public int enterCount = 0; // 进入游戏次数
    public int levelUpCostTime = 0; // 本关卡升级花费时间
    public int gameTime = 0; // 游戏总时长(秒)
    public boolean hasEvaluated = false; // 是否评价过
    public boolean privacyAccepted = false; // accepted the privacy policy and terms

    public int freeUpgradeCount = 0;

}
