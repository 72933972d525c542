/*
 * Builds a test menu window listing buttons that change player state directly or open game
 * screens. The constructor loads the layout and caches the stage, its current scene and the
 * player. onInit then fills the list with one button per action. Buttons that open another screen,
 * queue coins or finish tasks call detach to close the menu afterward, while plain value changes
 * leave it open.
 */
package unnamed;

import com.lannonia.Button2;
import com.lannonia.ListView;
import com.lannonia.Window2;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;

public class DebugMenuScreen extends Window2 {

	private final MainStage gameScreen;
	private final MainScene gamePresenter;
	private final Player gameState;
	private ListView buttonList;

	public DebugMenuScreen() {
		loadLayout("main/测试功能界面");
		// screen must already be a MainStage whose current scene is a MainScene when this window
		// is built; otherwise these casts throw ClassCastException.
		gameScreen = (MainStage) screen;
		gamePresenter = (MainScene) gameScreen.getCurrentScene();
		gameState = gameScreen.player;
	}

	@Override
	protected void onInit() {
		buttonList = (ListView) getChildByPath("list");
		setModalTarget(buttonList);
		addButton("clear gold", e -> {
			gameState.resetGold();
		});
		addButton("clear USD", e -> {
			gameState.reportStat(0, (int)gameState.getRewardBalance());
			// The balance view is not refreshed at once; the refresh is scheduled on the scene's
			// update queue after a 0.3f delay, as in the test-coin buttons below.
			gamePresenter.updateQueue.schedule(0.3f, () -> {
				gamePresenter.mapController.balanceView.refresh();
			});
		});
		addButton("+gold100s", e -> {
			gameState.addGold("100s");
		});
		addButton("drop coin+10", e -> {
			gameState.dropCoinPresenter.refillDropable();
			detach();
		});
		addButton("unlock+1", e -> {
			// Unlocks the id one above the highest unlocked plane, for example 7 when 6 is the
			// maximum; unlock+5 asks for maximum plus five, for example 11.
			gameState.planePresenter.unlockPlane(gameState.planePresenter.getMaxUnlockedPlaneId()+1);
		});
		addButton("unlock+5", e -> {
			gameState.planePresenter.unlockPlane(gameState.planePresenter.getMaxUnlockedPlaneId()+5);
		});
		addButton("unlock49", e -> {
			gameState.planePresenter.unlockPlane(49);
		});
		addButton("clearUnlock", e -> {
			gameState.planePresenter.resetUnlock();
		});
		addButton("luckyStar", e -> {
			gamePresenter.topLayer.addLuckyStar(new LuckyStarEvent());
			detach();
		});
		addButton("evaluate", e -> {
			gamePresenter.showScreen(RateUsPage.class, 1);
			detach();
		});
		addButton("offline", e -> {
			gamePresenter.showScreen(OfflineDialog.class);
			detach();
		});
		addButton("freeUpgrade", e -> {
			gamePresenter.showScreen(UpgradeDialog.class, 3);
			detach();
		});
		addButton("finishDrive", e -> {
			gameState.drivePlanePresenter.completeRunningTasks();
			detach();
		});
		addButton("+usd1000", e -> {
			gameState.mainStage.sdk.addTestCoin(1000);
			gamePresenter.updateQueue.schedule(0.3f, () -> {
				gamePresenter.mapController.balanceView.refresh();
			});
		});
		addButton("+usd10000", e -> {
			gameState.mainStage.sdk.addTestCoin(10000);
			gamePresenter.updateQueue.schedule(0.3f, () -> {
				gamePresenter.mapController.balanceView.refresh();
			});
		});
		addButton("+usd100000", e -> {
			gameState.mainStage.sdk.addTestCoin(100000);
			gamePresenter.updateQueue.schedule(0.3f, () -> {
				gamePresenter.mapController.balanceView.refresh();
			});
		});
		addButton("driveDialog", e -> {
			gamePresenter.showScreen(DrivePlaneScreen.class);
			detach();
		});
		addButton("achieve10", e -> {
			// The achieve buttons unlock fixed plane ids, 10 through 50 in steps of 10, whatever
			// the current progress.
			gameState.planePresenter.unlockPlane(10);
		});
		addButton("achieve20", e -> {
			gameState.planePresenter.unlockPlane(20);
		});
		addButton("achieve30", e -> {
			gameState.planePresenter.unlockPlane(30);
		});
		addButton("achieve40", e -> {
			gameState.planePresenter.unlockPlane(40);
		});
		addButton("achieve50", e -> {
			gameState.planePresenter.unlockPlane(50);
		});
	}

	private void addButton(String text, Button2.ActionListener listener) {
		// Each button is a fresh instance of the shared button resource, titled with the label and
		// appended in call order, so the list shows buttons in the order onInit adds them.
		Button2 btn = (Button2) screen.resourceRegistry.createObjectByUrl("common/btn_通用");
		btn.addActionListener(listener);
		btn.setTitle(text);
		buttonList.addChild2(btn);
	}

	@Override
	protected void onShow() {
	}

}
