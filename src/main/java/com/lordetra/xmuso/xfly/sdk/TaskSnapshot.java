package com.lordetra.xmuso.xfly.sdk;

/** The reward SDK's state as the game reads it: coin balance, collectable counts and task data. */
public class TaskSnapshot {
    public long coins;
    public int collectableTaskCount;
    public int collectableAchievementCount;
    public double withdrawTotal;
    /**
     * A new snapshot starts with empty task data rather than null.
     */
    public GameTaskData taskData = new GameTaskData();
}
