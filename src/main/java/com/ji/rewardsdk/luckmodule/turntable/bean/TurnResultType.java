/*
 * Lists the four kinds of outcome a TurnResult can carry.
 */
package com.ji.rewardsdk.luckmodule.turntable.bean;

/**
 * 转盘结果类型
 *
 */
public enum TurnResultType {
    HUAWEI_PIECE(),
    IPHONE_PIECE(),
    RANDOM_COINS(),
    GIFT_BOX();
}
