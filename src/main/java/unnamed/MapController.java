package unnamed;

import com.lannonia.Button2;
import com.lannonia.UiElement;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;

/**
 * The main scene's HUD: wires the buttons to the windows they open, owns the coin panel and the
 * coin count shown on it, and keeps the speed button's timer. Windows pause it while they are open.
 */
public class MapController {
    /** Where collected coins fly to: the coin panel (m_coinPanel). */
    public final UiElement coinNode;
    public final CoinPanel balanceView;
    public final CoinState coinState = new CoinState();
    private final MainScene scene;
    private Player player;
    private boolean paused;

    /** Coins shown on the panel; coins still flying hold the count back until they land. */
    public class CoinState {
        /**
         * Coins still in flight; while above 0 the panel keeps the count it shows.
         */
        public int pendingCount;

        public void refresh() {
            // Waits until no coins are flying, so the count doesn't change before they land.
            if (pendingCount == 0) {
                balanceView.refresh();
            }
        }

        public void collect() {
            // Cleared before syncing, so later refreshes go through again.
            pendingCount = 0;
            balanceView.syncCoins();
        }
    }

    public MapController(MainScene scene) {
        this.scene = scene;
        coinNode = scene.getChildByPath("m_coinPanel");
        balanceView = new CoinPanel(scene, coinNode);
        open("m_settingBtn", SettingsScene.class);
        open("m_speedBtn", SpeedBuffScene.class);
        open("m_taskBtn", TaskMainDialog.class);
        open("m_shopBtn", ShopScene.class);
        open("m_driveBtn", DrivePlaneScreen.class);
    }

    private void open(String button, Class<?> window) {
        ((Button2) scene.getChildByPath(button)).addActionListener(b -> scene.showScreen(window));
    }

    public void bind(Player player) {
        // Must come before onSecondTick or onSpeedBuffChanged, which read the player.
        this.player = player;
        // Applies the reward switch once a player is bound.
        onSwitchChanged();
    }

    public void update(float dt) {
        if (!paused) {
            // Paused time is not made up: the panel animation simply skips it.
            balanceView.updateAnimation(dt);
        }
    }

    public void onSecondTick() {
        // Refreshes the timer text only while a buff runs; clearing it when the buff ends takes a
        // direct onSpeedBuffChanged call.
        if (player.speedBuffPresenter.isSpeedBuffActive()) {
            onSpeedBuffChanged();
        }
    }

    public void onSpeedBuffChanged() {
        boolean active = player.speedBuffPresenter.isSpeedBuffActive();
        scene.getChildByPath("m_speedBtn").setTitle(active ? player.speedBuffPresenter.getSpeedBuffTimeText() : "");
    }

    /** The reward entrances show only while the SDK's reward switch is open. */
    public void onSwitchChanged() {
        // scene.screen must be the MainStage.
        boolean open = ((MainStage) scene.screen).sdk.isJiSwitchOpen();
        coinNode.setVisible(open);
        scene.getChildByPath("m_rouletteBtn").setVisible(open);
        scene.getChildByPath("m_scratchCardBtn").setVisible(open);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Same as pause; resume lets the panel run again.
     */
    public void stop() {
        paused = true;
    }

    public void dispose() {
        balanceView.showPanel();
    }
}
