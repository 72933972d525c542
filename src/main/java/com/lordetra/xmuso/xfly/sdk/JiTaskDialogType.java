package com.lordetra.xmuso.xfly.sdk;

/** The SDK dialog whose closing pays coins to the game. */
public enum JiTaskDialogType {
    AchievementCollectCoin, TaskCollectCoin
}
