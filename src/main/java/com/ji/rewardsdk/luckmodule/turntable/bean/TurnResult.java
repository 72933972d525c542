/*
 * Describes one turntable outcome. The slot position and its TurnResultType are fixed at
 * construction. Coin range, text and an extra tag are filled in afterwards. The content and coin
 * setters return this, so they can be chained, e.g. new TurnResult(3,
 * RANDOM_COINS).setMinCoin(10).setMaxCoin(50).
 */
package com.ji.rewardsdk.luckmodule.turntable.bean;

/**
 * 转盘结果
 *
 */
public class TurnResult {
    /**
     * 当前获取的结果
     */
    int position;
    /**
     * 类型
     */
    TurnResultType type;
    /**
     * 最小值
     */
    int minCoin = -1;
    /**
     * 最大值
     */
    int maxCoin = -1;
    /**
     * 描述
     */
    String content = "";
    /**
     * 附加信息
     */
    int tag;

    /**
     * minCoin and maxCoin stay -1 and content stays an empty string until their setters are
     * called.
     */
    public TurnResult(int position, TurnResultType turnResultType) {
        this.position = position;
        this.type = turnResultType;
    }


    public TurnResult setContent(String content){
        this.content = content;
        return this;
    }
    public TurnResult setMaxCoin(int maxCoins){
        this.maxCoin = maxCoins;
        return this;
    }

    public TurnResult setMinCoin(int minCoins){
        this.minCoin = minCoins;
        return this;
    }


    public int getMinCoin() {
        return minCoin;
    }

    public int getPosition() {
        return position;
    }

    public TurnResultType getType() {
        return type;
    }

    @Override
    public String toString() {
        // tag is not included in this text.
        return "TurnResult{" +
                "position=" + position +
                ", mTurnResultType=" + type +
                ", minCoin=" + minCoin +
                ", maxCoin=" + maxCoin +
                ", content='" + content + '\'' +
                '}';
    }

    /**
     * Unlike the other setters this returns void, so it has to be called outside a setter chain.
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    /**
     * Returns whatever value was stored through setTag.
     */
    public int getIconResId() {
        return tag;
    }

    public int getMaxCoin() {
        return maxCoin;
    }

    public String getContent() {
        return content;
    }
}
