/*
 * Modal window that lists the configured plane tasks, each row with a start button and a reward
 * button, plus a shared flight-state panel and an animated scene. onInit builds one TaskEntry per
 * configured task id. It registers player listeners that refresh rows every second, on task
 * changes and after reward payouts, and sets up the scene. addShowTweens fades the root in and
 * only then calls onShow to wire the buttons. Each row refresh re-reads the task from the
 * presenter and recomputes the shared panel from all rows. The banner ad is hidden on init and
 * shown again once the window is hidden.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.lannonia.BigNumber;
import com.lannonia.Button2;
import com.lannonia.ListView;
import com.lannonia.LayoutUtils;
import com.lannonia.ProgressBar2;
import com.lannonia.TextLabel;
import com.lannonia.UiElement;
import com.lannonia.TextBinder;
import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.PlayerEventType;
import com.lordetra.xmuso.xfly.ResultCode;
import com.lordetra.xmuso.xfly.presenter.DrivePlanePresenter;
import com.lordetra.xmuso.xfly.presenter.PlanePresenter;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;

public class DrivePlaneScreen extends BaseMainWindow {
    /**
     * One task row: its view under entryContainer, the configured task id, the last TaskInfo read
     * from the presenter, and its position in items.
     */
    public static class TaskEntry {
        public UiElement view;
        public int taskId;
        public DrivePlanePresenter.TaskInfo task;
        /**
         * Equals the entry's position in items, because addItem sets it from items.size just
         * before adding; refreshItem relies on this to look the entry up.
         */
        public int index;
    }

    Array<TaskEntry> items = new Array<>();
    private final UiElement rootView;
    private final UiElement cloudAnimation;
    private final UiElement flyStateView;
    private final TextLabel timeText;
    private final ListView listView;
    private final UiElement entryContainer;

    public DrivePlaneScreen() {
        // The scene file is preloaded before addComponent looks up components from it.
        screen.preloadScene("res/drive_plane.fui");
        setSize(screen.getWidth(), screen.getHeight());
        rootView = addComponent("drive_plane/赚钱界面");
        rootView.setSize(getWidth(), getHeight());

        cloudAnimation = addComponent("common/云朵开场动画");
        cloudAnimation.setPosition(getWidth()*0.5f, getHeight()*0.5f);

        flyStateView = rootView.getChildByPath(new String[]{"flyState"});
        timeText = (TextLabel) rootView.getChildByPath(new String[]{"flyState", "timeText"});
        listView = (ListView) rootView.getChildByPath(new String[]{"listView"});
        // Task row views are children of the list's first child, named entry0, entry1 and so on.
        entryContainer = listView.getChildAt(0);

    }

    @Override
    public boolean isModal() {
        detach();
        return true;
    }

    @Override
    protected void onShow() {

        for (int i = 0; i < items.size; i++) {
            final TaskEntry entry = items.get(i);
            // taskType is read once here and captured by the lambda, which uses it to choose
            // between the two message variants.
            int taskType = player.drivePlanePresenter.getTaskType(entry.task.taskId);
            ((Button2) entry.view.getChildByPath(new String[]{"startBtn"})).addActionListener((Button2.ActionListener) button -> {
                // Network and clock checks come first, so no task is started offline or with an
                // invalid time.
                if (!mainStage.sdk.isNetworkOk()) {
                    ((MainScene) screen.getCurrentScene()).showError(ResultCode.NoNetWork);
                    return;
                }else if (!mainStage.sdk.isTimeOk()) {
                    ((MainScene) screen.getCurrentScene()).showError(ResultCode.InvalidTime);
                    return;
                }
                // On success the row is refreshed at once to show the running state; then the
                // start is reported and a push is scheduled with the task's title, reward text and
                // duration.
                ResultCode res = player.drivePlanePresenter.startTask(entry.task.taskId);
                if (res.isOk()) {
                    refreshItem(entry.index);
                    mainStage.adActionHandler.presenters.reportStartWork(entry.task.taskId);
                    player.pushHelper.schedule(entry.task.title, entry.task.rewardText, entry.task.time);
                }else{
                    ResultCode error = null;

                    // Presenter codes are mapped to type-specific messages: type 1 tasks get the
                    // BaoYang variants and all other types the FeiXing variants. InvalidTime is
                    // shown directly, and any other failure code shows nothing.
                    if (res == ResultCode.AlreadyDoingAnotherTask) {
                        if (taskType == 1) error = ResultCode.BaoYangZhong;
                        else error = ResultCode.FeiXingZhong;
                    } else if (res == ResultCode.TaskDoneLimit) {
                        if (taskType == 1) error = ResultCode.LimitBaoYang;
                        else error = ResultCode.LimitFeiXing;
                    }else if (res == ResultCode.InvalidTime) {
                        ((MainScene) screen.getCurrentScene()).showError(ResultCode.InvalidTime);
                    }
                    if (error!=null)((MainScene) screen.getCurrentScene()).showError(error);
                }
            });

            ((Button2) entry.view.getChildByPath(new String[]{"rewardBtn"})).addListenerWithDelay(button -> {
                // The task id is stored in the shared JiTaskBean key before any check, because the
                // reward listeners in onInit read it back to know which task to complete; the
                // finish report is also sent before the network check.
                JiTaskBean.video_drive_plane.setKey(entry.task.taskId);
                mainStage.adActionHandler.presenters.reportFinishWork(entry.task.taskId);
                if(!mainStage.sdk.isNetworkOk()) {
                    ((MainScene) screen.getCurrentScene()).showError(ResultCode.NoNetWork);
                    return;
                }
                mainStage.adActionHandler.presenters.reportSimple("c_work_video");
                // Reward type 101 adds gold at once and shows a task dialog with the gold totals;
                // any other type opens a video reward dialog whose amount is rewardText1 parsed as
                // an int.
                if(entry.task.rewardType==101){
                    player.addGold(entry.task.rewardText1);
                    BigNumber afterBn = player.getGold().add(new BigNumber(entry.task.rewardText1));
                    player.mainStage.sdk.showTaskDialog(JiTaskBean.video_drive_plane,
                            entry.task.rewardText1,
                            entry.task.rewardText2,
                            player.getGoldText(),afterBn.toSuffixedString());
                }else{
                    player.mainStage.sdk.showVideoRewardDialog(JiTaskBean.video_drive_plane,Integer.parseInt(entry.task.rewardText1));
                }
            },1);
        }

        ((Button2) rootView.getChildByPath(new String[]{"closeBtn"})).addActionListener((Button2.ActionListener) button -> detach());
    }

    @Override
    protected void onHideComplete() {
        super.onHideComplete();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // Restores the banner that onInit hid.
        mainStage.sdk.setBannerVisible(true);
    }

    @Override
    protected void onInit() {
        mainStage.sdk.setBannerVisible(false);
        ((MainScene) screen.getCurrentScene()).mapController.pause();
        // One row per configured task id in config order; position i looks for the view "entry"+i.
        for(int i=0;i<player.gameUiLayer.drivePlaneConfig.taskIdList.length;++i){
            addItem(i,player.gameUiLayer.drivePlaneConfig.taskIdList[i]);
        }

        // Every second all rows are refreshed, so remaining-time text and progress stay current.
        player.addListener(this,PlayerEventType.OnSecondTick, ()->{
            for (int i = 0; i < items.size; i++) {
                refreshItem(items.get(i).index);
            }
        });

        player.addRewardGoldListener(this, (source, amount) -> {
            // Only payouts whose source is this screen's video task are handled, and the task id
            // comes from the key set by the reward button; gold is added only after completeTask
            // reports success.
            if(JiTaskBean.video_drive_plane.toString().equals(source)) {
                int taskId = JiTaskBean.video_drive_plane.key;
                if (player.drivePlanePresenter.completeTask(taskId).code.isOk()) {
                    player.addGold(amount);
                    refreshItemsByTask(taskId);
                }
            }
        });

        player.addRewardCoinListener(this, (source, amount) -> {
            // Coin payouts only complete the task and refresh its row; no gold is added here.
            if(JiTaskBean.video_drive_plane.toString().equals(source)) {
                int taskId = JiTaskBean.video_drive_plane.key;
                if (player.drivePlanePresenter.completeTask(taskId).code.isOk()) {
                    refreshItemsByTask(taskId);
                }
            }
        });

        player.addListener(this,PlayerEventType.DrivePlaneTaskChange,()->{
            refreshScene();
        });

        // Sets the initial scene; later changes arrive through DrivePlaneTaskChange.
        refreshScene();

        mainStage.adActionHandler.presenters.reportWork();

        LayoutUtils.log("logEvent",new Object[]{player.pushHelper.state});
        // ok_push is reported with value 2 only when the push helper's state is STATE_OK.
        if(player.pushHelper.state==PushHelper.STATE_OK){
            player.mainStage.adActionHandler.presenters.reportValue("ok_push",2);
        }
    }
    @Override
    public void onUpdate() {
        super.onUpdate();
    }

    @Override
    protected void addShowTweens(){
        centerPivot();

        rootView.setAlpha(0);

        // The root fades in after a 0.7 s delay; onShow runs only when the sequence ends, so the
        // buttons have no listeners during the intro.
        rootView.addTween(TweenFactory.sequence(new Tween[]{TweenFactory.delay(0.7f),TweenFactory.alphaTo(0.5f,1),
                TweenFactory.call(()->{
                    onShow();
                    onHideComplete();
                })}));
    }

    void refreshItem(int itemIndex){
        TaskEntry entry = items.get(itemIndex);
        UiElement item = entry.view;
        // The TaskInfo is fetched fresh on every refresh, so entry.task holds the state from the
        // last refresh, which the button lambdas and updateFlyState read.
        entry.task = player.drivePlanePresenter.getTaskInfo(entry.taskId);
        DrivePlanePresenter.TaskInfo info = entry.task;
        TextBinder.setText(info.title, item,"title");
        TextBinder.setText(info.rewardText, item,"reward");
        TextBinder.setText(info.timeText, item,"totalTime");
        TextBinder.setText(info.remainText, item,"doingBtn");
        item.painter.setStringVariable("state",info.status);

        // Only type 2 tasks drive the shared progress bar, and only while their status is "doing".
        if(info.taskType==2) {
            if (info.status.equals("doing")) {
                LayoutUtils.log("taskShow.flyProgress",new Object[]{info.progress});
                ProgressBar2 progress = (ProgressBar2) rootView.getChildByPath(new String[]{"flyState", "progress"});
                progress.setProgress(info.progress);
            }
        }

        updateFlyState();
    }

    void refreshItemsByTask(int taskId){
        for (int i = 0; i < items.size; i++) {
            // Matches rows by task id rather than by index, so several rows with the same id are
            // all refreshed.
            if(items.get(i).taskId == taskId) {
                refreshItem(items.get(i).index);
            }
        }
    }

    void updateFlyState(){
        TaskEntry found = null;
        // If several type 2 rows are "doing", the last one in items supplies the remaining time;
        // with none, the panel shows idle.
        for (int i = 0; i < items.size; i++) {
            TaskEntry entry = items.get(i);
            DrivePlanePresenter.TaskInfo taskInfo = entry.task;
            if(taskInfo.taskType==2){
                if(taskInfo.status.equals("doing")){
                    found = entry;
                }
            }
        }
        if(found!=null){
            flyStateView.painter.setStringVariable("state","flying");
            timeText.setText(found.task.remainText);
        }else{
            flyStateView.painter.setStringVariable("state","idle");
        }
    }

    public void refreshScene() {
        int state = player.drivePlanePresenter.getActiveTaskId();
        // Ids 1 to 3 select scene1 to scene3; any other value, e.g. 0 or 7, falls back to scene1.
        if (state != 1 && state != 2 && state != 3) {
            state = 1;
        }
        UiElement flyScene = rootView.getChildByPath(new String[]{"flyScene"});
        flyScene.painter.setStringVariable("scene", "scene" + state);

        UiElement icon = rootView.getChildByPath(new String[]{"icon"});

        // Zero stops the flight animation; any other value plays "stand" on the icon and sets the
        // scene to flying.
        if (player.drivePlanePresenter.hasPendingTask() == 0) {
            flyScene.painter.setStringVariable("flyState", "stop");
        } else {
            icon.painter.playAnim("stand");
            flyScene.painter.setStringVariable("flyState", "flying");
        }

        PlanePresenter planePresenter = player.planePresenter;
        // The icon shows the image of the highest unlocked plane.
        icon.onTextChanged(planePresenter.getIconUrl(planePresenter.getMaxUnlockedPlaneId()));
    }

    public void addItem(int index, int taskId) {
        UiElement item = entryContainer.getChildByPath(new String[]{"entry" + index});
        // Config ids without a matching view get no row, so items can be shorter than the task id
        // list.
        if (item == null) {
            return;
        }
        TaskEntry entry = new TaskEntry();
        entry.view = item;
        entry.taskId = taskId;
        entry.index = items.size;
        items.add(entry);
        // Refreshing at once loads entry.task, which later refreshes and updateFlyState read.
        refreshItem(entry.index);
    }
}
