package com.renviro;

/**
 * description：金币不足配置表
 */
public class LackGoldConfig {

    /**
     * Count threshold paired with its price coefficient.
     */
    public int count;
    public float coef;
}
