/*
 * Tracks daily task progress in the TaskMainData save slot, where each task id maps to an entry
 * with a state and a progress value. addProgress advances idle tasks up to their target and marks
 * them ready to collect, claimReward moves a ready task to done, and onNewDay returns every task
 * to idle with zero progress; each change marks the slot for saving. buildTaskList merges the two
 * tasks kept here into a GameTaskData list, ranks every item and posts the list on the message bus
 * to listeners added with subscribe. Completions and list builds also run the SDK's checkTasks.
 */
package com.lordetra.xmuso.xfly.presenter;

import com.badlogic.gdx.utils.ObjectMap;
import com.lannonia.BigNumber;
import com.lannonia.MessageBus;
import com.lordetra.xmuso.xfly.ResultCode;
import com.lordetra.xmuso.xfly.SaveEntry;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;
import com.lordetra.xmuso.xfly.sdk.GameTaskData;
import com.renviro.TaskMainData;

public class TaskPresenter extends BasePresenter
{
    MessageBus eventBus = new MessageBus((event, listener, data) ->
    {
        // The bus carries the event as its ordinal, so this lookup must use the same enum that
        // subscribe and post send; the list arrives as the first data element.
        EventType eventType = EventType.values()[event];
        switch (eventType)
        {
            case ReceiveUIShowData:
                TaskListener p = (TaskListener) listener;
                p.onShowData((GameTaskData) data[0]);
                break;
        }
    });
    private SaveEntry dataEntry;
    private TaskMainData taskData;
    
    @Override
    void onInit()
    {
        super.onInit();
        dataEntry = saveData.taskMainDataEntry;
        // taskData is the object the slot saves, so edits made here are what gets written.
        taskData = dataEntry.getValue();
    }
    
    @Override
    public void afterInit()
    {
        super.afterInit();
        // Runs the SDK task check once after startup, as notifyChanged also does after each
        // completion.
        notifyChanged();
    }
    
    @Override
    public void onNewDay()
    {
        super.onNewDay();
        TaskMainData taskData = this.taskData;
        if (taskData == null)
        {
            return;
        }
        // 清空所有任务状态
        for (ObjectMap.Entry<String, TaskMainData.Entry> entryItem : taskData.m_tasks)
        {
            // Done and ready tasks alike go back to idle, so rewards not yet claimed are gone
            // after the day changes; totalDoneCount is kept.
            TaskMainData.Entry entry = entryItem.value;
            entry.state = TaskMainData.STATE_IDLE;
            entry.value = 0;
        }
        dataEntry.markDirtyNow(true);
    }
    
    public void unsubscribe(Object target)
    {
        eventBus.remove(target);
    }
    
    public void subscribe(Object eventTarget, TaskListener listener)
    {
        // Each target gets one listener for ReceiveUIShowData, and unsubscribe removes it by the
        // same target.
        eventBus.register(eventTarget, EventType.ReceiveUIShowData.ordinal(), listener);
    }
    
    public void post(EventType eventType, Object... args)
    {
        eventBus.post(eventType.ordinal(), args);
    }
    
    // 任务发生了完成
    public void notifyChanged()
    {
        player.mainStage.sdk.checkTasks();
    }
    
    public boolean hasPendingTasks()
    {
        // True when at least one task is ready to collect.
        return countCompleted() > 0;
    }
    
    // 已完成但未领取的任务数量
    public int countCompleted()
    {
        TaskMainData taskData = this.taskData;
        int count = 0;
        for (ObjectMap.Entry<String, TaskMainData.Entry> entryItem : taskData.m_tasks)
        {
            TaskMainData.Entry entry = entryItem.value;
            // Counts only ready-to-collect entries; idle and done ones are skipped.
            if (entry.state == TaskMainData.STATE_TO_BE_COLLECT)
            {
                count += 1;
            }
        }
        return count;
    }
    
    // 任务 最大目标值
    private int getTaskTarget(String id)
    {
        // Unknown ids default to a target of 1, so they complete on their first progress.
        switch (id)
        {
            case "parking_full":
                return 1;
            case "buy_plane_in_shop":
                return 5;
            
        }
        return 1;
    }
    
    private TaskMainData.Entry getOrCreateEntry(String id)
    {
        // Creates and stores an entry for any unseen id, so callers never get null; the new entry
        // is not marked for saving here.
        TaskMainData.Entry entry = taskData.m_tasks.get(id);
        if (entry == null)
        {
            entry = new TaskMainData.Entry();
            entry.id = id;
            taskData.m_tasks.put(id, entry);
        }
        return entry;
    }
    
    public static GameTaskData.DailyTaskItem findOrAddEntry(GameTaskData.DailyTaskList group, String id)
    {
        // With no items yet, a one-element array is made and its new item is returned with taskId
        // unset; the caller fills it in.
        if (group.items == null)
        {
            group.items = new GameTaskData.DailyTaskItem[1];
            group.items[group.items.length - 1] = new GameTaskData.DailyTaskItem();
            return group.items[group.items.length - 1];
        }
        for (int i = 0; i < group.items.length; i++)
        {
            GameTaskData.DailyTaskItem entry = group.items[i];
            if (entry == null)
            {
                continue;
            }
            // Null slots are skipped and a null id never matches, so a null id always appends a
            // new item.
            if (id != null && id.equals(entry.taskId))
            {
                return entry;
            }
        }
        // With no match, the array grows by one, the old items are copied and a fresh item is
        // appended.
        GameTaskData.DailyTaskItem[] items = new GameTaskData.DailyTaskItem[group.items.length + 1];
        for (int i = 0; i < group.items.length; i++)
        {
            items[i] = group.items[i];
        }
        group.items = items;
        group.items[group.items.length - 1] = new GameTaskData.DailyTaskItem();
        return group.items[group.items.length - 1];
    }

    public void buildTaskList(GameTaskData list)
    {
        // Counts only: updateTasks would answer with onTaskDataChanged, which builds the list again.
        player.mainStage.sdk.checkTasks();
        
        GameTaskData.DailyTaskItem entry = findOrAddEntry(list.dailyTasks, JiTaskBean.buy_plane_in_shop.toString());
        TaskMainData.Entry item = getOrCreateEntry(JiTaskBean.buy_plane_in_shop.toString());
        
        // Visible fields come from the local entry; the name and description both use the
        // localized text for the id.
        entry.taskId = item.id;
        entry.desc = player.mainStage.getLocalizedText(entry.taskId);
        entry.name = player.mainStage.getLocalizedText(entry.taskId);
        entry.img = "icon_shop";
        entry.type = 101;
        
        // Rewards scale with the buy price of the plane that findBestPlaneToBuy picks: five times
        // for this task and ninety times for parking_full, each with a doubled extra. For example,
        // a price of 100 gives 500 and 1000, then 9000 and 18000.
        BigNumber basePrice = player.planePresenter.getBuyPrice(player.planePresenter.findBestPlaneToBuy());
        BigNumber cost = basePrice.multiplyByInt(5);
        entry.reward = cost.toSuffixedString();
        entry.rewardExtra = cost.multiplyByInt(2).toSuffixedString();
        
        entry.state = item.state;
        entry.target = getTaskTarget(item.id);
        entry.progress = item.value;
        
        // 停机坪满了
        entry = findOrAddEntry(list.dailyTasks, JiTaskBean.parking_full.toString());
        // The same fill is done for parking_full, reusing basePrice so both tasks are priced from
        // one lookup.
        item = getOrCreateEntry(JiTaskBean.parking_full.toString());
        
        entry.taskId = item.id;
        entry.name = player.mainStage.getLocalizedText(entry.taskId);
        entry.desc = player.mainStage.getLocalizedText(entry.taskId);
        entry.img = "icon_parkfull";
        entry.type = 101;
        
        cost = basePrice.multiplyByInt(90);
        entry.reward = cost.toSuffixedString();
        entry.rewardExtra = cost.multiplyByInt(2).toSuffixedString();
        
        entry.state = item.state;
        entry.target = getTaskTarget(item.id);
        entry.progress = item.value;
        
        // Every item, including ones the SDK supplied, gets a base priority by task id, and
        // unknown ids get 1000. Items and their taskId must be non-null, since a switch on a null
        // String throws.
        for (int i = 0; i < list.dailyTasks.items.length; i++)
        {
            entry = list.dailyTasks.items[i];
            switch (entry.taskId)
            {
                case "new_user_reward":
                    entry.priority = 984;
                    break;
                case "open_calendar_remind_reward":
                    entry.priority = 985;
                    break;
                case "watch_reward_video":
                    entry.priority = 986;
                    break;
                case "get_offline_reward":
                    entry.priority = 987;
                    break;
                case "drivePlane":
                    entry.priority = 988;
                    break;
                case "luckyStar":
                    entry.priority = 989;
                    break;
                case "get_speed_buff":
                    entry.priority = 990;
                    break;
                case "unlock_new_plane":
                    entry.priority = 991;
                    break;
                case "open_float_coin":
                    entry.priority = 992;
                    break;
                case "merge_plane":
                    entry.priority = 993;
                    break;
                case "play_scratchcard":
                    entry.priority = 994;
                    break;
                case "play_turntable":
                    entry.priority = 995;
                    break;
                case "parking_full":
                    entry.priority = 997;
                    break;
                case "buy_plane_in_shop":
                    entry.priority = 998;
                    break;
                case "login_daily":
                    entry.priority = 999;
                    break;
                default:
                    entry.priority = 1000;
                    break;
            }
            // State shifts the base: 1 adds 100 and 2 subtracts 100. For example, parking_full at
            // 997 becomes 1097 or 897, while 0 and other states keep it as it is.
            switch (entry.state)
            {
                case 0:
                    break;
                case 1:
                    entry.priority += 100;
                    break;
                case 2:
                    entry.priority -= 100;
                    break;
            }
        }
        
        // Listeners receive the filled list through onShowData.
        post(EventType.ReceiveUIShowData, list);
    }
    
    @Override
    public void update(float deltaTime)
    {
        super.update(deltaTime);
        // Gives the bus its per-frame update along with the presenter's own.
        eventBus.update();
    }
    
    /**
     * 增加任务进度
     *
     * @param id 任务id
     * @param num 增加的数量
     */
    public void addProgress(String id, int num)
    {
        TaskMainData.Entry data = getOrCreateEntry(id);
        // Only idle tasks advance; ready and done tasks ignore progress until onNewDay resets
        // them.
        if (data.state != TaskMainData.STATE_IDLE)
        {
            return;
        }
        int max = getTaskTarget(id);
        data.value += num;
        // Progress is clamped at the target; for example, buy_plane_in_shop at 4 plus 3 stores 5
        // and becomes ready to collect.
        if (data.value >= max)
        {
            data.value = max;
            data.state = TaskMainData.STATE_TO_BE_COLLECT;
            // The SDK check runs only on completion, not on every step.
            notifyChanged();
        }
        // Every accepted step is saved, whether or not it completes the task.
        dataEntry.markDirtyNow(true);
    }
    
    public ResultCode claimReward(String id)
    {
        TaskMainData.Entry data = getOrCreateEntry(id);
        // A reward can be claimed once per completion: anything not ready returns Invalid and
        // leaves the entry untouched.
        if (data.state != TaskMainData.STATE_TO_BE_COLLECT)
        {
            return ResultCode.Invalid;
        }
        data.state = TaskMainData.STATE_DONE;
        data.totalDoneCount += 1;
        
        dataEntry.markDirtyNow(true);
        return ResultCode.Ok;
    }
    
    //========================
    //        枚举
    //========================
    
    public enum EventType
    {
        ReceiveUIShowData,// UI 显示数据
    }
    
    public interface TaskListener
    {
        void onShowData(GameTaskData data);
    }
}
