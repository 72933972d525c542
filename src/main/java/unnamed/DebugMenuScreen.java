package unnamed;

import com.lannonia.Button2;
import com.lannonia.ListView;
import com.lannonia.Window2;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;

/**
 * Debug menu that builds one button per cheat action into the "list" child of the loaded layout.
 */
public class DebugMenuScreen extends Window2 {

	private final MainStage gameScreen;
	private final MainScene gamePresenter;
	private final Player gameState;
	private ListView buttonList;

	public DebugMenuScreen() {
		loadLayout("main/测试功能界面");
		// The window must be shown on a MainStage whose current scene is a MainScene, or these
		// casts throw ClassCastException.
		gameScreen = (MainStage) stage;
		gamePresenter = (MainScene) gameScreen.getCurrentScene();
		gameState = gameScreen.player;
	}

	@Override
	protected void onInit() {
		buttonList = (ListView) getChildByPath("list");
		// Runs before any addButton call, because addButton appends to buttonList and would throw
		// NullPointerException if it were still unset.
		setModalTarget(buttonList);
		addButton("clear gold", e -> {
			gameState.resetGold();
		});
		addButton("clear USD", e -> {
			// The current reward balance is truncated to int before it is passed with code 0 to
			// reportStat.
			gameState.reportStat(0, (int)gameState.getRewardBalance());
			// Refresh is delayed 0.3 seconds instead of run at once, so the balance view repaints
			// a moment after the change.
			gamePresenter.timer.delay(0.3f, () -> {
				gamePresenter.mapController.balanceView.refresh();
			});
		});
		addButton("+gold100s", e -> {
			gameState.addGold("100s");
		});
		addButton("drop coin+10", e -> {
			gameState.coinDrops.increase();
			// Buttons that leave the game screen with an effect or dialog also detach this menu;
			// pure state edits keep it open.
			detach();
		});
		addButton("unlock+1", e -> {
			// Unlocks the id one above the current maximum, so repeated taps walk forward one
			// plane at a time.
			gameState.planeUnlocks.unlockPlane(gameState.planeUnlocks.getMaxUnlockedPlaneId()+1);
		});
		addButton("unlock+5", e -> {
			gameState.planeUnlocks.unlockPlane(gameState.planeUnlocks.getMaxUnlockedPlaneId()+5);
		});
		addButton("unlock49", e -> {
			gameState.planeUnlocks.unlockPlane(49);
		});
		addButton("clearUnlock", e -> {
			gameState.planeUnlocks.resetUnlock();
		});
		addButton("luckyStar", e -> {
			gamePresenter.eventQueue.post(new LuckyStarEvent());
			detach();
		});
		addButton("evaluate", e -> {
			gamePresenter.showDialog(RateUsPage.class, 1);
			detach();
		});
		addButton("offline", e -> {
			gamePresenter.showDialog(OfflineDialog.class);
			detach();
		});
		addButton("freeUpgrade", e -> {
			gamePresenter.showDialog(UpgradeDialog.class, 3);
			detach();
		});
		addButton("finishDrive", e -> {
			gameState.driveManager.finishDrive();
			detach();
		});
		addButton("+usd1000", e -> {
			gameState.mainStage.sdk.addUsd(1000);
			gamePresenter.timer.delay(0.3f, () -> {
				gamePresenter.mapController.balanceView.refresh();
			});
		});
		addButton("+usd10000", e -> {
			gameState.mainStage.sdk.addUsd(10000);
			gamePresenter.timer.delay(0.3f, () -> {
				gamePresenter.mapController.balanceView.refresh();
			});
		});
		addButton("+usd100000", e -> {
			gameState.mainStage.sdk.addUsd(100000);
			gamePresenter.timer.delay(0.3f, () -> {
				gamePresenter.mapController.balanceView.refresh();
			});
		});
		addButton("driveDialog", e -> {
			gamePresenter.showDialog(DrivePlaneScreen.class);
			detach();
		});
		addButton("achieve10", e -> {
			gameState.planeUnlocks.unlockPlane(10);
		});
		addButton("achieve20", e -> {
			gameState.planeUnlocks.unlockPlane(20);
		});
		addButton("achieve30", e -> {
			gameState.planeUnlocks.unlockPlane(30);
		});
		addButton("achieve40", e -> {
			gameState.planeUnlocks.unlockPlane(40);
		});
		addButton("achieve50", e -> {
			gameState.planeUnlocks.unlockPlane(50);
		});
	}

	/**
	 * Creates a shared button resource, titles it and appends it; buttons appear in call order.
	 */
	private void addButton(String text, Button2.ActionListener listener) {
		Button2 btn = (Button2) stage.resourceRegistry.create("common/btn_通用");
		// The listener is registered through addDisposeListener, so it is bound to that event, not
		// a plain click listener.
		btn.addDisposeListener(listener);
		btn.setTitle(text);
		buttonList.addChild2(btn);
	}

	@Override
	protected void onShow() {
	}

}
