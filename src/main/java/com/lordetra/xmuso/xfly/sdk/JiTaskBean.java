package com.lordetra.xmuso.xfly.sdk;

/**
 * The reward SDK's task ids; toString gives the task id the SDK knows.
 */
public enum JiTaskBean {
    buy_plane_in_shop, drivePlane, get_speed_buff, login_daily, luckyStar, merge_plane, open_float_coin,
    parking_full, unlock_new_plane, video_drive_plane, video_float_coin, video_lack_gold, video_lucky_star_coin,
    video_lucky_star_gold, watch_reward_video, new_user_reward, play_turntable, play_scratchcard, recycle_plane,
    get_offline_reward, open_calendar_remind_reward;

    /**
     * Both are the constant's name, so renaming a constant changes the id sent to the SDK.
     */
    public final String taskId = name();
    public final String name = name();
    /**
     * adTag and key live on a shared enum constant: a value set for one call stays for every later
     * use of that task.
     */
    public int adTag;
    /** Game-side value carried with the task, such as the drive-plane task a video is for. */
    public int key;

    public void setKey(int key) {
        this.key = key;
    }

    public String getTaskId() {
        return taskId;
    }

    @Override
    public String toString() {
        return taskId;
    }

    /** The bean for a task id, or null for an id the game does not know. */
    public static JiTaskBean getTaskBean(String taskId) {
        // Linear scan over all constants; a null id matches none and gives null.
        for (JiTaskBean bean : values()) {
            if (bean.taskId.equals(taskId)) {
                return bean;
            }
        }
        return null;
    }
}
