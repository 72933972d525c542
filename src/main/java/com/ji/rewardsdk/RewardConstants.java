package com.ji.rewardsdk;

/**
 * Constants of the reward SDK.
 */
public class RewardConstants {
    /**
     * Name of the check-in task of a day (1-based); the name also keys the task's saved progress.
     */
    public static final String SIGN_DAY_NAME_FORMAT = "第%d天";
}
