/*
 * Holds the state of one reward entry: two turn counts, a finished flag, an availability flag and
 * a gift flag. isClaimed is the negation of availability, and getRewardText formats totalTurns
 * with a leading plus.
 */
package com.ji.rewardsdk.luckmodule.turntable.bean;

public class RewardItem {
    private int currentTurn;
    private boolean finished;
    private boolean hasGift;
    private boolean available;
    private int totalTurns;

    /**
     * The first argument is stored as currentTurn, the second as totalTurns, and onlyFinished
     * becomes the initial available flag.
     */
    public RewardItem(int totalTurn, int remainTurn, boolean finished, boolean onlyFinished, boolean hasGift) {
        this.currentTurn = totalTurn;
        this.totalTurns = remainTurn;
        this.finished = finished;
        this.available = onlyFinished;
        this.hasGift = hasGift;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getCurrentTurn() {
        return currentTurn;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * Reports the finished flag, which comes from the constructor or from setFinished.
     */
    public boolean isUnlocked() {
        return finished;
    }

    public boolean needsConfirm() {
        return hasGift;
    }

    public int getTotalTurns() {
        return totalTurns;
    }

    /**
     * Derived rather than stored, so calling setAvailable(false) makes the item read as claimed.
     */
    public boolean isClaimed() {
        return !available;
    }

    /**
     * The coins the box pays, as the result dialog shows them.
     */
    public String getRewardText() {
        // Example: totalTurns of 50 gives "+50".
        return "+" + totalTurns;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
