/*
 * Pairs a coin threshold with a reward multiplier; comparing by maxCoin lets CoinRatioList sort
 * tiers ascending and find the tier a coin balance falls into.
 */
package com.ji.rewardsdk.taskmodule.bean;

public class CoinRatio implements Comparable<CoinRatio> {

    /**
     * Lowest coin balance at which this tier applies in CoinRatioList.applyRatio (currentCoin >=
     * maxCoin).
     */
    long maxCoin;
    double ratio;

    public static CoinRatio create(long maxCoin, double ratio) {
        CoinRatio ratio1 = new CoinRatio();
        ratio1.maxCoin = maxCoin;
        ratio1.ratio = ratio;
        return ratio1;
    }

    @Override
    public String toString() {
        return "maxCoin:" + maxCoin + "--ratio:" + ratio;
    }

    @Override
    public int compareTo(CoinRatio another) {
        return (int) (maxCoin - another.maxCoin);
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
