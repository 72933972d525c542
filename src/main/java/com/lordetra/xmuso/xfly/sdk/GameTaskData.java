package com.lordetra.xmuso.xfly.sdk;

/**
 * Daily tasks, achievements and the 7-day check-in: the SDK pushes them, TaskPresenter adds the
 * game's own main tasks, TaskMainDialog shows them. States: 0 undone, 1 to collect, 2 done.
 */
public class GameTaskData {
    /**
     * The three holders start non-null, but their item arrays stay null until the SDK fills them.
     */
    public AchievementList achievements = new AchievementList();
    public DailyTaskList dailyTasks = new DailyTaskList();
    public CheckInData checkIn = new CheckInData();

    public static class AchievementList {
        public AchievementItem[] items;
    }

    public static class AchievementItem {
        public String taskId;
        public String name;
        public String desc;
        public String img;
        public int reward;
        public int state;
    }

    public static class DailyTaskList {
        public DailyTaskItem[] items;
    }

    public static class DailyTaskItem {
        public String taskId;
        public String name;
        public String desc;
        public int target;
        public int progress;
        public String img;
        /**
         * Daily rewards arrive as strings, while achievement rewards are ints.
         */
        public String reward;
        /** The doubled reward a video gives. */
        public String rewardExtra;
        /** 1 pays SDK coins, 101 pays gold. */
        public int type;
        public int state;
        /** Higher comes first. */
        public int priority;
    }

    public static class CheckInData {
        public int[] rewards;
        public int todayIndex;
        public int checkInDays;
        public int todayState;
    }
}
