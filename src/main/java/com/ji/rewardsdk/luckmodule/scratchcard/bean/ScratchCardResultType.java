/*
 * Lists the outcome kinds of a scratch: not drawn, cash, or coins.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.bean;

public enum ScratchCardResultType {
    /**
     * 未抽
     */
    NONE,
    /**
     * 翻牌现金
     */
    MONEY,
    /**
     * 翻牌金币
     */
    COIN,
}
