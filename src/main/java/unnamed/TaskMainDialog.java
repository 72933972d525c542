/*
 * Full-screen task window with three sections: daily tasks, achievements and a seven-day sign-in
 * row. onShow pauses the map, subscribes to the player's task manager and asks it to build the
 * task list. Each pushed data set rebuilds both lists and the sign-in state through applyShowData.
 * The first push plays the entrance animation, which then binds the sign-in buttons and starts
 * page-switch reporting. Hiding resumes the map and reports the close, and dispose drops the
 * task-manager subscription.
 */
package unnamed;

import com.badlogic.gdx.utils.Array;
import com.lannonia.BigNumber;
import com.lannonia.Button2;
import com.lannonia.FuiComponent;
import com.lannonia.ListView;
import com.lannonia.LayoutUtils;
import com.lannonia.ProgressBar2;
import com.lannonia.TextBinder;
import com.lannonia.TextLabel;
import com.lannonia.UiElement;
import com.calrivio.tween.EaseType;
import com.calrivio.tween.TweenFactory;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.PlayerEventType;
import com.lordetra.xmuso.xfly.ResultCode;
import com.lordetra.xmuso.xfly.sdk.EntranceButtonType;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;
import com.lordetra.xmuso.xfly.sdk.GameTaskData;

import java.util.Comparator;

public class TaskMainDialog extends BaseMainWindow {
	private final ListView taskList;
	private final ListView achievementList;
	private final UiElement content;
	private MainScene gameWindow;
	/**
	 * Seven sign-in day cells, filled in the constructor from signIn/day1 to day7 and indexed 0 to
	 * 6 by day.
	 */
	UiElement[] dayItems = new UiElement[7];
	Array<DailyTaskEntry> dailyTasks = new Array<>();
	Array<AchievementEntry> achievements = new Array<>();
	/**
	 * Set once the entrance animation starts, so later data pushes only refresh the content.
	 */
	private boolean shown;

	public TaskMainDialog() {
		screen.preloadScene("res/task.fui");

		setSize(screen.getWidth(), screen.getHeight());

		content = addComponent("task/任务界面");
		content.setSize(getWidth(), getHeight());
		content.setPositionWithSkew(0.5f, 1f, false);
		gameWindow = (MainScene) screen.getCurrentScene();

		for (int i = 0; i < dayItems.length; i++) {
			dayItems[i] = content.getChildByPath(new String[]{ "signIn", "day" + (i + 1) });
		}

		taskList = (ListView) content.getChildByPath(new String[]{ "taskListView"});
		achievementList = (ListView)content.getChildByPath(new String[]{ "achievementListView"});


	}

	// 拉起进入动画
	private void playEntranceAnimation(){
		// The subscription can push data many times; this guard means the animation, bindEvents
		// and onShowComplete each run once per dialog.
		if (shown) {
			return;
		}

		content.setVisible(true);
		shown = true;

		// Content starts transparent and fades to full opacity over 0.3s while scaling to 1 with a
		// BackOut overshoot.
		content.setPivot(1, 0);
		content.setAlpha(0);

		content.addTween(TweenFactory.alphaTo(0.3f, 1));
		content.addTween(TweenFactory.scaleTo(0.3f, 1, 1,EaseType.BackOut));

		// Buttons are bound 0.4s in, just after the 0.3s tweens end, so they don't respond while
		// the panel is animating in.
		content.addTween(TweenFactory.runnableAfter(0.4f, ()->{
			bindEvents();
			onShowComplete();
		}));
	}

	@Override
	public void dispose() {
		super.dispose();
		// Removes the data listener registered in onShow, so pushes stop after the dialog is gone.
		player.taskManager.unsubscribe(this);
	}

	@Override
	public boolean isModal() {
		detach();
		return true;
	}

	// 绑定按钮的点击事件
	protected void bindEvents() {
		((Button2)content.getChildByPath(new String[]{ "closeBtn"})).addActionListener(event -> detach());

		// All three buttons of a day claim the reward for the same 0-based dayIndex, after the
		// delay of 1 passed to addListenerWithDelay.
		for (int i = 0; i < dayItems.length; i++) {
			UiElement day = dayItems[i];

			final int dayIndex = i;
			((Button2)day.getChildByPath(new String[]{"btn"})).addListenerWithDelay(event -> {
				player.mainStage.sdk.claimCheckInReward(dayIndex);
			}, 1);
			((Button2)day.getChildByPath(new String[]{"boxBtn"})).addListenerWithDelay(event -> {
				player.mainStage.sdk.claimCheckInReward(dayIndex);
			}, 1);
			((Button2)day.getChildByPath(new String[]{"doubleBtn"})).addListenerWithDelay(event -> {
				player.mainStage.sdk.claimCheckInReward(dayIndex);
			}, 1);
		}
	}

	@Override
	protected void onHidden() {
		super.onHidden();

		gameWindow.mapController.resume();
		mainStage.adActionHandler.presenters.reportTaskClose();
	}

	@Override
	protected void onShow() {
		gameWindow.mapController.pause();

		// On a new day the task list is rebuilt from a fresh SDK snapshot, so any resulting push
		// refreshes the dialog.
		player.addListener(this, PlayerEventType.OnNewDayComing, ()->{
			player.taskManager.buildTaskList(mainStage.sdk.getTaskSnapshot().taskData);
		});


		// 监听sdk任务主界面的数据信息
		player.taskManager.subscribe(this, showData -> {
			if (LayoutUtils.debug) LayoutUtils.log("TaskMainDialog", "ReceiveUIShowDataListener");
			applyShowData(showData);

			playEntranceAnimation();
		});

		// Runs after the subscription above is registered, so any data this build pushes reaches
		// applyShowData.
		player.taskManager.buildTaskList(mainStage.sdk.getTaskSnapshot().taskData);
		player.addRewardGoldListener(this, new Player.RewardGoldCallback(){

			@Override
			public void onReward(String taskId, String tag) {
				// Only the shop-purchase and parking-full tasks are handled here: a successful
				// claim rebuilds the list, and the gold tag is added whether or not the claim
				// succeeded.
				if (JiTaskBean.buy_plane_in_shop.taskId.equals(taskId)
						|| JiTaskBean.parking_full.taskId.equals(taskId)
						) {
					if (player.taskManager.claimReward(taskId).isOk()) {
						player.taskManager.buildTaskList(mainStage.sdk.getTaskSnapshot().taskData);
					}

					player.addGold(tag);
				}
			}

		});
	}

	protected void onShowComplete() {
		gameWindow.mapController.onSwitchChanged();
		mainStage.adActionHandler.presenters.reportTask(true);

		//监听页面切换
		content.painter.addListener(new FuiComponent.AttrListener(){
			@Override
			public void onAttrChanged(UiElement uiElement, String key, int tag, String value, int actionId, boolean var) {
				// Page switches are reported as 2 for the achievement page and 1 for the task
				// page; other values are ignored.
				if ("achievement".equals(value)) {//切换到成就
					mainStage.adActionHandler.presenters.reportTaskPage(2);
				} else if ("task".equals(value)) {
					mainStage.adActionHandler.presenters.reportTaskPage(1);
				}
			}
		});
	}

	@Override
	protected void addHideTweens() {
		content.addTween(TweenFactory.scaleTo(0.3f, 1,0,EaseType.BackIn));
		content.addTween(TweenFactory.alphaTo(0.3f, 0));
		// The dialog is removed once the 0.3s content collapse has played.
		addTween(TweenFactory.removeAfter(0.3f));
	}

	@Override
	protected void onDispose() {
		super.onDispose();
		content.setVisible(false);
	}

	void applyShowData(GameTaskData data) {
	    LayoutUtils.log("setUIShowData", data);

		// Each part returns early on null data, so a partial push updates only the sections it
		// carries.
		applyDailyTaskShowData(data.dailyTasks);
		applyAchievementShowData(data.achievements);
		updateSignIn(data.checkIn);
	}

	@Override
	public void onParentSizeChanged() {
		super.onParentSizeChanged();

		if (null != content) {
			content.setSize(getWidth(), getHeight());
		}
	}

	// 日常任务
	class DailyTaskEntry {
		/**
		 * bean is looked up from the task id and drives the go button, task holds the pushed data,
		 * and view is the list cell.
		 */
		JiTaskBean bean;
		GameTaskData.DailyTaskItem task;
		UiElement view;
	}
	private void applyDailyTaskShowData(GameTaskData.DailyTaskList reputation) {
		if (reputation == null) return;

		if (reputation.items == null) {
			return;
		}

		if (LayoutUtils.debug) LayoutUtils.log("TaskMainDialog", "updateDailyTaskShowData");

		// 清空旧的视图
		dailyTasks.clear();
		taskList.refresh();

		// 重新构造列表视图
		Array<GameTaskData.DailyTaskItem> cTasks = new Array<>(reputation.items);
		// The copy is sorted by priority from highest to lowest, so priorities 1, 5, 3 become 5,
		// 3, 1; a null item compares equal to anything.
		cTasks.sort(new Comparator<GameTaskData.DailyTaskItem>() {
			@Override
			public int compare(GameTaskData.DailyTaskItem o1, GameTaskData.DailyTaskItem o2) {
				if (o1 == null || o2 == null) {
					return 0;
				}
				if (o1.priority < o2.priority) {
					return 1;
				} else if (o1.priority > o2.priority) {
					return -1;
				} else {
					return 0;
				}
			}
		});
		for (int i = 0; i < cTasks.size; i++) {
			final DailyTaskEntry entry = new DailyTaskEntry();
			entry.task = cTasks.get(i);
			if (cTasks.get(i) == null) {
				continue;
			}
			// A null item was skipped just above, before any view is added, so it leaves no empty
			// cell.
			entry.view = taskList.addItemByName("task/任务/任务条目");
			entry.bean = JiTaskBean.getTaskBean(entry.task.taskId);

			dailyTasks.add(entry);

			bindDailyTask(entry);

			{
				LayoutUtils.log("测试任务按钮", entry.bean);
				((Button2)entry.view.getChildByPath(new String[]{ "goBtn"}))
						.addListenerWithDelay(event -> {
							player.mainStage.sdk.handleTaskClick(entry.bean);

				        // After handleTaskClick, this switch decides navigation. Nearly every case
				        // closes the dialog. Roulette and scratch card first open their SDK
				        // entrances with "2", and the shop and drive-plane cases first open their
				        // screens. get_offline_reward keeps the dialog open, and unknown ids do
				        // nothing more.
				        switch (entry.bean.taskId) {
									case "unlock_new_plane": detach(); break;
									case "recycle_plane": detach();break;
									case "play_turntable": {mainStage.sdk.openEntrance(EntranceButtonType.Roulette, "2"); detach();} break;
									case "play_scratchcard":{mainStage.sdk.openEntrance(EntranceButtonType.ScratchCard, "2"); detach();} break;
									case "merge_plane": detach();break;
									case "get_offline_reward":break;
									case "open_float_coin": detach();break;
									case "get_speed_buff": {
										// The speed buff screen opens only when no buff is active;
										// otherwise an Accelerating error is shown and the dialog
										// stays open.
										if (!player.speedBuffPresenter.isSpeedBuffActive()) {
											gameWindow.showScreen(SpeedBuffScene.class);
											detach();
										}else{
											gameWindow.showError(ResultCode.Accelerating);
										}
									}
									break;
									case "watch_reward_video": {detach();}break;
									case "buy_plane_in_shop": {gameWindow.showScreen(ShopScene.class); detach();}break;
									case "parking_full": {detach();}break;
									case "drivePlane": {gameWindow.showScreen(DrivePlaneScreen.class); detach();}break;
									case "luckyStar":  {detach();}break;
								}
							}, 1);


				((Button2)entry.view.getChildByPath(new String[]{ "collectBtn"}))
						.addListenerWithDelay(event -> {

							mainStage.adActionHandler.presenters.reportTaskReward(entry.bean.taskId);
							mainStage.adActionHandler.presenters.reportTask(false);

							GameTaskData.DailyTaskItem bean = entry.task;
							// Type 101 rewards are paid as gold here and shown in the SDK task
							// dialog with a gold figure built from the player's gold plus the
							// reward; any other type is handed to onTaskCollect.
							if (bean.type == 101) {
								player.addGold(bean.reward);
								BigNumber r = player.getGold().add(new BigNumber(entry.task.reward));
								player.mainStage.sdk.showTaskDialog(entry.bean, entry.task.reward, entry.task.rewardExtra, String.valueOf(player.planePresenter.getMaxUnlockedPlaneId()), r.toSuffixedString());
							} else {
								player.mainStage.sdk.onTaskCollect(entry.bean);
							}
						}, 1);
			}
		}
	}
	private void bindDailyTask(DailyTaskEntry bind) {
		UiElement cell = bind.view;
		GameTaskData.DailyTaskItem task = bind.task;

		// Binds one daily cell: state 0 is idle, 1 is collect and any other value is complete;
		// type 1 shows the coin reward art and every other type shows gold.
		TextBinder.setText(task.desc, cell, "desc");
		TextBinder.setText("+" + task.reward, cell, "reward");
		cell.painter.setStringVariable("rewardType", task.type == 1 ? "coin" : "gold");
		cell.painter.setStringVariable("state", task.state == 0 ? "idle" : task.state == 1 ? "collect" : "complete");
		// Progress shows as value and /target labels plus a bar fraction; for example, 3 of 10
		// gives 0.3.
		TextBinder.setText("" + task.progress, cell, "progress", "value");
		TextBinder.setText("/" + task.target, cell, "progress", "target");
		((ProgressBar2) cell.getChildByPath(new String[]{ "progress"})).setProgress(task.progress / (float)task.target);

		// The task's img is resolved under task/img/icon/, while achievements use plane/icon/.
		cell.getChildByPath(new String[]{ "icon"}).onTextChanged("task/img/icon/"+task.img);
	}

	// 成就--------------------------------
	class AchievementEntry {
		String id;
		GameTaskData.AchievementItem achievement;
		UiElement view;
	}
	private void bindAchievement(AchievementEntry bind) {
		UiElement cell = bind.view;
		GameTaskData.AchievementItem task = bind.achievement;

		TextBinder.setText(task.desc, cell, "desc");
		TextBinder.setText("+" + task.reward, cell, "reward");
		cell.painter.setStringVariable("state", task.state == 0 ? "idle" : task.state == 1 ? "collect" : "complete");

		cell.getChildByPath(new String[]{ "icon"}).onTextChanged("plane/icon/"+task.img);
	}
	private void applyAchievementShowData(GameTaskData.AchievementList achievements) {
		if (achievements == null) return;
		if (achievements.items == null) {
			return;
		}

		// 清空旧的视图
		this.achievements.clear();
		achievementList.refresh();

		// 重新构造列表视图
		for (int i = 0; i < achievements.items.length; i++) {
			GameTaskData.AchievementItem item = achievements.items[i];
			// Items without a task id are skipped, since the id is what the collect button sends.
			if (item == null || item.taskId == null || item.taskId.isEmpty()) {
				continue;
			}

			AchievementEntry entry = new AchievementEntry();
			entry.achievement = item;
			entry.view = achievementList.addItemByName("task/任务/成就条目");
			entry.id = item.taskId;

			bindAchievement(entry);
			this.achievements.add(entry);

			((Button2)entry.view.getChildByPath(new String[]{ "collectBtn"}))
					.addListenerWithDelay(event -> player.mainStage.sdk.onAchievementCollect(entry.id), 1);
		}
	}

	// 签到--------------------------------
	private void updateSignIn(GameTaskData.CheckInData sign) {
		if (sign == null) return;
		if (sign.rewards == null) {
			return;
		}

		// todayIndex must be 0 to 6 because dayItems is indexed with it directly; tomorrow wraps,
		// so index 6 reads rewards[0].
		int tomorrowReward = sign.rewards[(sign.todayIndex +1) % 7];
		int todayRewardtodayReward = sign.rewards[sign.todayIndex % 7];
		LayoutUtils.log("todayRewardtodayRewardtodayReward", todayRewardtodayReward);

		TextBinder.setText(""+sign.checkInDays, content, "signIn", "continueDayText");
		TextBinder.setText("+"+tomorrowReward, content, "signIn", "tomorrowReward");
		TextBinder.setText(sign.checkInDays > 1 ? "days" : "day", content, "signIn", "dayText");

		UiElement signedItem = dayItems[sign.todayIndex];
		TextBinder.setText("+"+todayRewardtodayReward, signedItem, "tips", "title");

		// Today's cell state follows todayState 0, 1 or 2; any other value leaves it as it was.
		if(sign.todayState == 0){
			signedItem.painter.setStringVariable("state", "normal_sign_in");
		} else if(sign.todayState == 1){
			signedItem.painter.setStringVariable("state", "double_sign_in");
		} else if(sign.todayState == 2){
			signedItem.painter.setStringVariable("state", "had_sign_in");
		}

		for (int i = 0; i < dayItems.length; i++) {
			UiElement item = dayItems[i];
			TextLabel based_dayText = (TextLabel)item.getChildByPath(new String[]{ "dayText" });
			based_dayText.putVariable("index", (i + 1));
			based_dayText.detach();

			// Every day's button title shows its reward, so rewards needs at least seven entries.
			item.getChildByPath(new String[]{ "btn" }).setTitle(""+sign.rewards[i]);

			// Earlier days are marked signed and later ones not yet signed; today's cell keeps the
			// state set from todayState above.
			if(i < sign.todayIndex){
				item.painter.setStringVariable("state", "had_sign_in");
			} else if(i > sign.todayIndex){
				item.painter.setStringVariable("state", "not_yet_sign_in");
			}
		}

	}
}
