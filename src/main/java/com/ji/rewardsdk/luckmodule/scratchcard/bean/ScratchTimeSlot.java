/*
 * Models a daily reward window read from JSON: an id, a reward count, and start and end times kept
 * as text. Each call to getTimeFrom or getTimeTo turns the text into a timestamp on the current
 * server day. remaining is the reward count minus the count the ScratchStore returns for this id,
 * never below 0.
 */
package com.ji.rewardsdk.luckmodule.scratchcard.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

import com.ji.rewardsdk.common.utils.CommonUtils;

import unnamed.ScratchStore;

/**
 * 数据字段：id、reward_count、time_from、time_to
 */
public class ScratchTimeSlot {
    private int id;

    private int rewardCount;

    private int remaining;

    private String timeTo;

    private String timeFrom;

    public ScratchTimeSlot(JSONObject jsonObject, ScratchStore rewardRecord) {
        if (jsonObject != null) {
            id = jsonObject.optInt("id", 0);
            rewardCount = jsonObject.optInt("reward_count", 0);
            // Both time keys are required; a non-null object without them is rejected.
            if (jsonObject.has("time_from") && jsonObject.has("time_to")) {
                try {
                    timeFrom = jsonObject.optString("time_from");
                    timeTo = jsonObject.optString("time_to");
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new IllegalArgumentException("时间参数错误");
                }
            } else {
                throw new IllegalArgumentException("缺少时间参数");
            }

            // An end before the start on the same server day is rejected, so a window such as
            // 22:00 to 02:00 throws.
            if (getTimeTo() < getTimeFrom()) {
                throw new IllegalArgumentException("时间参数错误");
            }
            updateRemaining(rewardRecord);
        }
    }

    /**
     * 把 KK:mm 格式的时间换算为服务器时间当天对应的时间戳
     */
    private long parseTime(String time) {
        try {
            // The hour pattern runs from 0 to 11, but parsing is lenient, so a value such as 24:00
            // rolls into the following day. The day-of-week check below detects that rollover.
            Date timeTemp = new SimpleDateFormat("KK:mm").parse(time);
            Date fullDay = new SimpleDateFormat("KK:mm").parse("04:00");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(CommonUtils.getServerTime());
            calendar.setTimeZone(TimeZone.getDefault());

            if (timeTemp.getDay() > fullDay.getDay() && timeTemp.after(fullDay)) {
                // Hour 24 makes the lenient calendar land on midnight at the end of the server day
                // rather than at its start.
                calendar.set(Calendar.HOUR_OF_DAY, 24);
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, timeTemp.getHours());
            }
            calendar.set(Calendar.MINUTE, timeTemp.getMinutes());
            calendar.set(Calendar.SECOND, timeTemp.getSeconds());

            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            // A time string that fails to parse becomes 0.
            return 0;
        }
    }

    public int getId() {
        return id;
    }

    public int getRewardCount() {
        return rewardCount;
    }

    public long getTimeFrom() {
        return parseTime(timeFrom);
    }

    public long getTimeTo() {
        return parseTime(timeTo);
    }

    public boolean isAvailable() {
        return remaining > 0;
    }

    public int getRemaining() {
        return remaining;
    }

    /**
     * A null record leaves remaining unchanged. A reward count of 3 with 5 recorded gives -2,
     * which is clamped to 0, so isAvailable turns false.
     */
    public void updateRemaining(ScratchStore rewardRecord) {
        if (rewardRecord != null) {
            remaining = rewardCount - rewardRecord.getPassNumByNt(id);
            if (remaining < 0) {
                remaining = 0;
            }
        }
    }
}
