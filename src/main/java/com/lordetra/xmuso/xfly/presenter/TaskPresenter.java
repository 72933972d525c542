package com.lordetra.xmuso.xfly.presenter;

import com.badlogic.gdx.utils.ObjectMap;
import com.lannonia.BigNumber;
import com.lannonia.MessageBus;
import com.lordetra.xmuso.xfly.ResultCode;
import com.lordetra.xmuso.xfly.SaveEntry;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;
import com.lordetra.xmuso.xfly.sdk.TaskListData;
import com.renviro.TaskMainData;

/**
 * Keeps main-task progress in TaskMainData. States used: 0 in progress, 1 done but not claimed, 2
 * claimed.
 */
public class TaskPresenter extends BasePresenter
{
    MessageBus eventBus = new MessageBus((event, listener, data) ->
    {
        // The event int is an EventType ordinal; only ReceiveUIShowData is handled.
        EventType eventType = EventType.values()[event];
        switch (eventType)
        {
            case ReceiveUIShowData:
                TaskListener p = (TaskListener) listener;
                p.onShowData((TaskListData) data[0]);
                break;
        }
    });
    private SaveEntry dataEntry;
    private TaskMainData taskData;
    
    @Override
    void bindData()
    {
        super.bindData();
        dataEntry = saveData.taskMainDataEntry;
        taskData = dataEntry.getValue();
    }
    
    @Override
    public void onEnter()
    {
        super.onEnter();
        refresh();
    }
    
    @Override
    public void reset()
    {
        super.reset();
        TaskMainData taskData = this.taskData;
        if (taskData == null)
        {
            return;
        }
        // 清空所有任务状态
        for (ObjectMap.Entry<String, TaskMainData.Entry> entryItem : taskData.m_tasks)
        {
            TaskMainData.Entry entry = entryItem.value;
            entry.state = 0;
            entry.value = 0;
        }
        // totalDoneCount survives the reset; only state and value go back to zero.
        dataEntry.markDirtyNow(true);
    }
    
    public void postEvent(Object target)
    {
        // Despite its name, this unsubscribes the target from the bus.
        eventBus.remove(target);
    }
    
    public void subscribe(Object eventTarget, TaskListener listener)
    {
        eventBus.register(eventTarget, EventType.ReceiveUIShowData.ordinal(), listener);
    }
    
    public void post(EventType eventType, Object... args)
    {
        eventBus.post(eventType.ordinal(), args);
    }
    
    // 任务发生了完成
    public void notifyChanged()
    {
        player.mainStage.sdk.notifyTaskChanged();
    }
    
    public boolean hasPendingTasks()
    {
        // Relies on the player's count of completed tasks rather than counting here.
        return player.getCompletedTaskCount() > 0;
    }
    
    // 已完成但未领取的任务数量
    public int countCompleted()
    {
        TaskMainData taskData = this.taskData;
        int count = 0;
        for (ObjectMap.Entry<String, TaskMainData.Entry> entryItem : taskData.m_tasks)
        {
            TaskMainData.Entry entry = entryItem.value;
            if (entry.state == 1)
            {
                count += 1;
            }
        }
        return count;
    }
    
    // 任务 最大目标值
    private int getTaskPriority(String id)
    {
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
        TaskMainData.Entry entry = taskData.m_tasks.get(id);
        if (entry == null)
        {
            entry = new TaskMainData.Entry();
            entry.id = id;
            taskData.m_tasks.put(id, entry);
        }
        return entry;
    }
    
    public static TaskListData.TaskItem findOrAddEntry(TaskListData.TaskGroup group, String id)
    {
        if (group.items == null)
        {
            // A null array becomes a one-slot array holding a new item.
            group.items = new TaskListData.TaskItem[1];
            group.items[group.items.length - 1] = new TaskListData.TaskItem();
            return group.items[group.items.length - 1];
        }
        for (int i = 0; i < group.items.length; i++)
        {
            TaskListData.TaskItem entry = group.items[i];
            if (entry == null)
            {
                continue;
            }
            if (id != null && id.equals(entry.id))
            {
                return entry;
            }
        }
        // If the id is not found the array grows by one; a new item's id is still null until the
        // caller sets it.
        TaskListData.TaskItem[] items = new TaskListData.TaskItem[group.items.length + 1];
        for (int i = 0; i < group.items.length; i++)
        {
            items[i] = group.items[i];
        }
        group.items = items;
        group.items[group.items.length - 1] = new TaskListData.TaskItem();
        return group.items[group.items.length - 1];
    }

    public void buildTaskList(TaskListData list)
    {
        player.mainStage.prepareTaskData();
        
        TaskListData.TaskItem entry = findOrAddEntry(list.taskGroup, JiTaskBean.buy_plane_in_shop.toString());
        TaskMainData.Entry item = getOrCreateEntry(JiTaskBean.buy_plane_in_shop.toString());
        
        entry.id = item.id;
        entry.description = player.mainStage.getTaskName(entry.id);
        entry.title = player.mainStage.getTaskName(entry.id);
        entry.icon = "icon_shop";
        entry.rewardType = 101;
        
        // Example: base price 100 gives a reward of 500 and a double reward of 1000; the parking
        // task uses 90 times the base price.
        BigNumber cost = player.planePresenter.getBasePrice().multiply(5);
        entry.reward = cost.toDisplayString();
        entry.doubleReward = cost.multiply(2).toDisplayString();
        
        entry.state = item.state;
        entry.target = getTaskPriority(item.id);
        entry.progress = item.value;
        
        // 停机坪满了
        entry = findOrAddEntry(list.taskGroup, JiTaskBean.parking_full.toString());
        item = getOrCreateEntry(JiTaskBean.parking_full.toString());
        
        entry.id = item.id;
        entry.title = player.mainStage.getTaskName(entry.id);
        entry.description = player.mainStage.getTaskName(entry.id);
        entry.icon = "icon_parkfull";
        entry.rewardType = 101;
        
        cost = player.planePresenter.getBasePrice().multiply(90);
        entry.reward = cost.toDisplayString();
        entry.doubleReward = cost.multiply(2).toDisplayString();
        
        entry.state = item.state;
        entry.target = getTaskPriority(item.id);
        entry.progress = item.value;
        
        // Every item must have a non-null id, because switch on a null String throws.
        for (int i = 0; i < list.taskGroup.items.length; i++)
        {
            entry = list.taskGroup.items[i];
            switch (entry.id)
            {
                case "new_user_reward":
                    entry.sortOrder = 984;
                    break;
                case "open_calendar_remind_reward":
                    entry.sortOrder = 985;
                    break;
                case "watch_reward_video":
                    entry.sortOrder = 986;
                    break;
                case "get_offline_reward":
                    entry.sortOrder = 987;
                    break;
                case "drivePlane":
                    entry.sortOrder = 988;
                    break;
                case "luckyStar":
                    entry.sortOrder = 989;
                    break;
                case "get_speed_buff":
                    entry.sortOrder = 990;
                    break;
                case "unlock_new_plane":
                    entry.sortOrder = 991;
                    break;
                case "open_float_coin":
                    entry.sortOrder = 992;
                    break;
                case "merge_plane":
                    entry.sortOrder = 993;
                    break;
                case "play_scratchcard":
                    entry.sortOrder = 994;
                    break;
                case "play_turntable":
                    entry.sortOrder = 995;
                    break;
                case "parking_full":
                    entry.sortOrder = 997;
                    break;
                case "buy_plane_in_shop":
                    entry.sortOrder = 998;
                    break;
                case "login_daily":
                    entry.sortOrder = 999;
                    break;
                default:
                    entry.sortOrder = 1000;
                    break;
            }
            // Adds 100 to unclaimed completed tasks and subtracts 100 from claimed ones, so each
            // state keeps its own band of values.
            switch (entry.state)
            {
                case 0:
                    break;
                case 1:
                    entry.sortOrder += 100;
                    break;
                case 2:
                    entry.sortOrder -= 100;
                    break;
            }
        }
        
        post(EventType.ReceiveUIShowData, list);
    }
    
    @Override
    public void update(float deltaTime)
    {
        super.update(deltaTime);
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
        // Progress only counts while the task is in progress; after that the call does nothing.
        if (data.state != 0)
        {
            return;
        }
        int max = getTaskPriority(id);
        data.value += num;
        // Value is capped at the target, e.g. 3 + 4 against 5 gives 5, and the task moves to state
        // 1.
        if (data.value >= max)
        {
            data.value = max;
            data.state = 1;
            notifyChanged();
        }
        dataEntry.markDirtyNow(true);
    }
    
    public ResultCode claimReward(String id)
    {
        TaskMainData.Entry data = getOrCreateEntry(id);
        // Only tasks in state 1 can be claimed, so a reward cannot be claimed twice.
        if (data.state != 1)
        {
            return ResultCode.Invalid;
        }
        data.state = 2;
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
        void onShowData(TaskListData data);
    }
}
