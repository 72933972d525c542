package unnamed;

import com.badlogic.gdx.utils.Array;
import com.lannonia.BigNumber;
import com.lannonia.Button2;
import com.lannonia.FuiComponent;
import com.lannonia.ListView;
import com.lannonia.Logger;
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
import com.lordetra.xmuso.xfly.sdk.TaskShowData;

import java.util.Comparator;

/**
 * Full-screen task dialog with three parts: daily tasks, achievements and a 7-day sign-in row. It
 * is rebuilt from whatever show data the task manager pushes.
 */
public class TaskMainDialog extends BaseDialog {
	private final ListView taskList;
	private final ListView achievementList;
	private final UiElement content;
	private MainScene gameWindow;
	/**
	 * One view per sign-in day, day1..day7. updateSignIn indexes this by dayIndex, so dayIndex
	 * must stay within 0..6.
	 */
	UiElement[] dayItems = new UiElement[7];
	Array<DailyTaskEntry> dailyTasks = new Array<>();
	Array<AchievementEntry> achievements = new Array<>();
	private boolean shown;

	public TaskMainDialog() {
		UiHost.loadPackage("res/task.fui");

		setSize(UiHost.getWidth(), UiHost.getHeight());

		content = createView("task/任务界面");
		content.setSize(getWidth(), getHeight());
		content.setPivot(0.5f, 1f, false);
		gameWindow = (MainScene) UiHost.getScene();

		for (int i = 0; i < dayItems.length; i++) {
			dayItems[i] = content.find(new String[]{ "signIn", "day" + (i + 1) });
		}

		taskList = (ListView) content.find(new String[]{ "taskListView"});
		achievementList = (ListView)content.find(new String[]{ "achievementListView"});


	}

	// 拉起进入动画
	private void playEntranceAnimation(){
		// Every show-data push calls this method. The flag keeps the intro tween and the event
		// binding to the first push only, so the click listeners are not added again on refreshes.
		if (shown) {
			return;
		}

		content.setVisible(true);
		shown = true;

		// Starts collapsed vertically and fully transparent, so the tween grows the view from the
		// top-anchored pivot set in the constructor.
		content.setScale(1, 0);
		content.setAlpha(0);

		content.addAction(TweenFactory.alphaTo(0.3f, 1));
		content.addAction(TweenFactory.scaleTo(0.3f, 1, 1,EaseType.BackOut));

		// The delay of 0.4s is longer than the 0.3s tweens. Buttons are therefore wired, and
		// onShowComplete runs, only after the dialog has finished appearing.
		content.addAction(TweenFactory.run(0.4f, ()->{
			bindEvents();
			onShowComplete();
		}));
	}

	@Override
	public void dispose() {
		super.dispose();
		// Unregisters the show-data callback so that later pushes do not touch the disposed views.
		player.taskManager.removeShowDataListener(this);
	}

	@Override
	public boolean onBackPressed() {
		close();
		return true;
	}

	// 绑定按钮的点击事件
	@Override
	protected void bindEvents() {
		((Button2)content.find(new String[]{ "closeBtn"})).setClickListener(event -> close());

		// Each day's sign-in, box and double buttons all send the same day index. The server
		// decides which action applies to that day.
		for (int i = 0; i < dayItems.length; i++) {
			UiElement day = dayItems[i];

			final int dayIndex = i;
			((Button2)day.find(new String[]{"btn"})).addClickListener(event -> {
				player.sdk.taskApi.signIn(dayIndex);
			}, 1);
			((Button2)day.find(new String[]{"boxBtn"})).addClickListener(event -> {
				player.sdk.taskApi.signIn(dayIndex);
			}, 1);
			((Button2)day.find(new String[]{"doubleBtn"})).addClickListener(event -> {
				player.sdk.taskApi.signIn(dayIndex);
			}, 1);
		}
	}

	@Override
	protected void onHide() {
		super.onHide();

		analytics.entrances.setVisible(true);
		((MainScene)UiHost.getScene()).overlay.show();
		analytics.stats.task.onClose();
	}

	@Override
	protected void onShow() {
		((MainScene)UiHost.getScene()).overlay.hide();
		analytics.entrances.setVisible(false);

		// A day rollover during display asks for fresh data, and the show-data listener then
		// redraws the lists and the sign-in state.
		player.addEventListener(this, PlayerEventType.OnNewDayComing, ()->{
			player.taskManager.requestShowData();
		});


		// 监听sdk任务主界面的数据信息
		player.taskManager.addShowDataListener(this, showData -> {
			if (Logger.debug) Logger.log("TaskMainDialog", "ReceiveUIShowDataListener");
			// Show data has arrived, so any loading overlay is dismissed straight away.
			UiHost.hideLoading(0);

			applyShowData(showData);

			playEntranceAnimation();
		});

		// Registering the listener before this request keeps the first reply from being missed.
		player.taskManager.requestShowData();
		player.addRewardListener(this, new Player.RewardGoldCallback(){

			@Override
			public void reward(String taskId, String tag) {
				// Only these two tasks are completed from here through the reward callback. Other
				// task ids are ignored.
				if (JiTaskBean.buy_plane_in_shop.taskId.equals(taskId)
						|| JiTaskBean.parking_full.taskId.equals(taskId)
						) {
					// The list is refreshed only when completion succeeds. The reward for the tag
					// is still handled whether or not completion worked.
					if (player.taskManager.completeTask(taskId).isOk()) {
						player.taskManager.requestShowData();
						UiHost.hideLoading(0.3f);
					}

					player.handleReward(tag);
				}
			}

		});
	}

	@Override
	protected void onShowComplete() {
		super.onShowComplete();
		analytics.entrances.refresh();
		analytics.stats.task.record(player.taskManager.getShowState());

		//监听页面切换
		content.states.addListener(new FuiComponent.AttrListener(){
			@Override
			public void onAttrChanged(UiElement uiElement, String key, int tag, String value, int actionId, boolean var) {
				if ("achievement".equals(value)) {//切换到成就
					// Tab 2 is achievements and tab 1 is tasks. Any other state value is not
					// reported.
					analytics.stats.task.onTabChanged(2);
				} else if ("task".equals(value)) {
					analytics.stats.task.onTabChanged(1);
				}
			}
		});
	}

	@Override
	protected void playHideAnimation() {
		content.addAction(TweenFactory.scaleTo(0.3f, 1,0,EaseType.BackIn));
		content.addAction(TweenFactory.alphaTo(0.3f, 0));
		// The dialog-level delay matches the 0.3s content tween, so the hide finishes only after
		// the collapse has played.
		addAction(TweenFactory.delay(0.3f));
	}

	@Override
	protected void onHideComplete() {
		hideContent();
		content.setVisible(false);
	}

	/**
	 * A null part of the data leaves that section as it is. Each apply method returns early on
	 * null.
	 */
	void applyShowData(TaskShowData data) {
	    Logger.log("setUIShowData", data);

		applyDailyTaskShowData(data.dailyTasks);
		applyAchievementShowData(data.achievements);
		updateSignIn(data.signIn);
	}

	@Override
	public void onResize() {
		super.onResize();

		if (null != content) {
			content.setSize(getWidth(), getHeight());
		}
	}

	// 日常任务
	class DailyTaskEntry {
		JiTaskBean bean;
		TaskShowData.DailyTask task;
		UiElement view;
	}
	/**
	 * Rebuilds the whole task list each time. Old entries and views are dropped, so no per-item
	 * diff is kept.
	 */
	private void applyDailyTaskShowData(TaskShowData.DailyTaskList reputation) {
		if (reputation == null) return;

		if (reputation.tasks == null) {
			return;
		}

		if (Logger.debug) Logger.log("TaskMainDialog", "updateDailyTaskShowData");

		// 清空旧的视图
		dailyTasks.clear();
		taskList.clearItems();

		// 重新构造列表视图
		Array<TaskShowData.DailyTask> cTasks = new Array<>(reputation.tasks);
		cTasks.sort(new Comparator<TaskShowData.DailyTask>() {
			@Override
			public int compare(TaskShowData.DailyTask o1, TaskShowData.DailyTask o2) {
				// Null entries compare as equal here, and the loop below skips them.
				if (o1 == null || o2 == null) {
					return 0;
				}
				// Descending order, so a higher priority appears nearer the top.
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
			// The entry is created before the null check. A null task is skipped before any view
			// is added, so view rows and dailyTasks stay aligned.
			final DailyTaskEntry entry = new DailyTaskEntry();
			entry.task = cTasks.get(i);
			if (cTasks.get(i) == null) {
				continue;
			}
			entry.view = taskList.addItem("task/任务/任务条目");
			entry.bean = JiTaskBean.getTaskBean(entry.task.taskKey);

			dailyTasks.add(entry);

			bindDailyTask(entry);

			{
				Logger.log("测试任务按钮", entry.bean);
				((Button2)entry.view.find(new String[]{ "goBtn"}))
						.addClickListener(event -> {
							player.sdk.taskApi.goTask(entry.bean);

				        // Every task except get_offline_reward closes the dialog. Some tasks also
				        // open a target screen first. The speed buff shows a result message
				        // instead when the accelerator is already running.
				        switch (entry.bean.taskId) {
									case "unlock_new_plane": close(); break;
									case "recycle_plane": close();break;
									case "play_turntable": {analytics.entrances.open(EntranceButtonType.Roulette, "2"); close();} break;
									case "play_scratchcard":{analytics.entrances.open(EntranceButtonType.ScratchCard, "2"); close();} break;
									case "merge_plane": close();break;
									case "get_offline_reward":break;
									case "open_float_coin": close();break;
									case "get_speed_buff": {
										if (!player.accelerator.isRunning()) {
											gameWindow.openDialog(SpeedBuffDialog.class);
											close();
										}else{
											gameWindow.showResult(ResultCode.Accelerating);
										}
									}
									break;
									case "watch_reward_video": {close();}break;
									case "buy_plane_in_shop": {gameWindow.openDialog(PlaneShopDialog.class); close();}break;
									case "parking_full": {close();}break;
									case "drivePlane": {gameWindow.openDialog(DrivePlaneScreen.class); close();}break;
									case "luckyStar":  {close();}break;
								}
							}, 1);


				((Button2)entry.view.find(new String[]{ "collectBtn"}))
						.addClickListener(event -> {

							analytics.stats.task.record(entry.bean.taskId);
							analytics.stats.task.onCollect();

							TaskShowData.DailyTask bean = entry.task;
							// Reward type 101 is granted locally first. The reward is then
							// reported with the calculated amount, formatted, and the player
							// level. Every other type is collected through the sdk alone.
							if (bean.rewardType == 101) {
								player.handleReward(bean.reward);
								BigNumber r = player.getRewardCalculator().calculate(new BigNumber(entry.task.reward));
								player.sdk.taskApi.collectGoldTask(entry.bean, entry.task.reward, entry.task.rewardExtra, player.getLevel(), r.format());
							} else {
								player.sdk.taskApi.collectTask(entry.bean);
							}
						}, 1);
			}
		}
	}
	private void bindDailyTask(DailyTaskEntry bind) {
		UiElement cell = bind.view;
		TaskShowData.DailyTask task = bind.task;

		TextBinder.setText(task.desc, cell, "desc");
		TextBinder.setText("+" + task.reward, cell, "reward");
		// Reward type 1 shows coin. Any other value, 101 included, shows gold.
		cell.states.set("rewardType", task.rewardType == 1 ? "coin" : "gold");
		// State 0 is idle and 1 is collect. Any other value is treated as complete.
		cell.states.set("state", task.state == 0 ? "idle" : task.state == 1 ? "collect" : "complete");
		TextBinder.setText("" + task.progress, cell, "progress", "value");
		TextBinder.setText("/" + task.target, cell, "progress", "target");
		((ProgressBar2) cell.find(new String[]{ "progress"})).setProgress(task.progress / (float)task.target);

		cell.find(new String[]{ "icon"}).setIcon("task/img/icon/"+task.icon);
	}

	// 成就--------------------------------
	class AchievementEntry {
		String id;
		TaskShowData.Achievement achievement;
		UiElement view;
	}
	private void bindAchievement(AchievementEntry bind) {
		UiElement cell = bind.view;
		TaskShowData.Achievement task = bind.achievement;

		TextBinder.setText(task.desc, cell, "desc");
		TextBinder.setText("+" + task.reward, cell, "reward");
		cell.states.set("state", task.state == 0 ? "idle" : task.state == 1 ? "collect" : "complete");

		cell.find(new String[]{ "icon"}).setIcon("plane/icon/"+task.icon);
	}
	/**
	 * Achievements without an id are skipped, because collecting one is keyed by that id.
	 */
	private void applyAchievementShowData(TaskShowData.AchievementList achievements) {
		if (achievements == null) return;
		if (achievements.items == null) {
			return;
		}

		// 清空旧的视图
		this.achievements.clear();
		achievementList.clearItems();

		// 重新构造列表视图
		for (int i = 0; i < achievements.items.length; i++) {
			TaskShowData.Achievement item = achievements.items[i];
			if (item == null || item.id == null || item.id.isEmpty()) {
				continue;
			}

			AchievementEntry entry = new AchievementEntry();
			entry.achievement = item;
			entry.view = achievementList.addItem("task/任务/成就条目");
			entry.id = item.id;

			bindAchievement(entry);
			this.achievements.add(entry);

			((Button2)entry.view.find(new String[]{ "collectBtn"}))
					.addClickListener(event -> player.sdk.taskApi.collectAchievement(entry.id), 1);
		}
	}

	// 签到--------------------------------
	private void updateSignIn(TaskShowData.SignInData sign) {
		if (sign == null) return;
		if (sign.rewards == null) {
			return;
		}

		// Both reward lookups wrap modulo 7. For example, dayIndex 6 makes tomorrow's reward
		// rewards[0]. The dayItems lookup below does not wrap.
		int tomorrowReward = sign.rewards[(sign.dayIndex +1) % 7];
		int todayRewardtodayReward = sign.rewards[sign.dayIndex % 7];
		Logger.log("todayRewardtodayRewardtodayReward", todayRewardtodayReward);

		TextBinder.setText(""+sign.continuousDays, content, "signIn", "continueDayText");
		TextBinder.setText("+"+tomorrowReward, content, "signIn", "tomorrowReward");
		// A count of 0 or 1 uses the singular "day".
		TextBinder.setText(sign.continuousDays > 1 ? "days" : "day", content, "signIn", "dayText");

		UiElement signedItem = dayItems[sign.dayIndex];
		TextBinder.setText("+"+todayRewardtodayReward, signedItem, "tips", "title");

		// Any todayState other than 0, 1 or 2 leaves the current day's state unchanged.
		if(sign.todayState == 0){
			signedItem.states.set("state", "normal_sign_in");
		} else if(sign.todayState == 1){
			signedItem.states.set("state", "double_sign_in");
		} else if(sign.todayState == 2){
			signedItem.states.set("state", "had_sign_in");
		}

		for (int i = 0; i < dayItems.length; i++) {
			UiElement item = dayItems[i];
			TextLabel based_dayText = (TextLabel)item.find(new String[]{ "dayText" });
			based_dayText.setParam("index", (i + 1));
			based_dayText.refresh();

			// Reads rewards[0..6], so rewards needs at least 7 entries.
			item.find(new String[]{ "btn" }).setTitle(""+sign.rewards[i]);

			// Only past and future days are set here. The current day keeps the state chosen
			// above.
			if(i < sign.dayIndex){
				item.states.set("state", "had_sign_in");
			} else if(i > sign.dayIndex){
				item.states.set("state", "not_yet_sign_in");
			}
		}

	}
}
