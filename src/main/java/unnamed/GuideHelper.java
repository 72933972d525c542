/*
 * Decides when tutorial overlays appear on the main scene: a step-based GuideLayer for the
 * scripted guide, and FingerGuide pointers for recycle, quick buy, speed, turntable and scratch
 * card. init must run first; it stores the scene, player and stage and hooks the dialog-close
 * events that trigger the speed, turntable and scratch-card pointers. activeKeys records which
 * pointer keys are marked active, so some checks skip duplicates and onFingerGuide reports only
 * those keys. update polls the quick-buy prompt.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectSet;
import com.lannonia.LayoutUtils;
import com.lannonia.UiElement;
import com.calrivio.tween.TweenFactory;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.PlayerEventType;

public class GuideHelper {

    private Player player;

    private MainScene scene;

    private MainStage stage;

    private GuideLayer guideLayer;

    private ObjectSet<String> activeKeys = new ObjectSet<String>();

    public GuideHelper() {
    }

    public void init(MainScene scene, Player player) {
        this.player = player;
        this.scene = scene;
        this.stage = player.mainStage;
        registerDialogListeners();
    }

    public void checkSkipGuide() {
        // When the remote switch skipguide is on, no guide is shown.
        if (player.mainStage.sdk.getSwitch("skipguide", false)) {
            return;
        }

        // A positive step resumes that step. Otherwise step -1 or link id 0 starts at 1001, and
        // any other state shows nothing. Both cases wait 0.2 before showing.
        if (player.guidePresenter.getStep() > 0) {
            showGuide(player.guidePresenter.getStep(), 0.2f);
        } else if (player.guidePresenter.getStep() == -1 || player.guidePresenter.getLinkId() == 0) {
            showGuide(1001, 0.2f);
        }
    }

    public void checkRecycle() {
        if (isActive("recycle")) {
            return;
        }

        if (player.guidePresenter.canRecycleGuide()) {
            int slotIndex = player.shopPresenter.findLowestPlanePark();
            // -1 means no parked plane was found, so no pointer is shown and the key stays
            // inactive.
            if (slotIndex != -1) {
                Vector2 v = scene.planeSlots.get(slotIndex).getPosition();

                UiElement recycleBtn = scene.getChildByPath(new String[]{"m_recycleBtn"});
                Vector2 toV = recycleBtn.getPosition();

                // This pointer moves from the plane's slot position to the recycle button.
                FingerGuide guideActor = new FingerGuide("recycle",
                        10, v, toV);

                scene.addChild(guideActor);

                markActive("recycle");
            }
        }
    }

    public void checkScratchCard() {
        if (player.guidePresenter.isPlaneLevel6()) {
            markActive("scratchCard");

            FingerGuide guideActor = new FingerGuide("scratchCard",
                    10);
            scene.addChild(guideActor);

            UiElement btn = scene.getChildByPath(new String[]{"m_scratchCardBtn"});
            Vector2 v = scene.localToOtherLocal(btn, 0.5f, 0.5f);
            // The pointer is placed at the button's midpoint mapped into the scene, offset by 30
            // on y.
            guideActor.setPosition(v.x, v.y + 30);
        }
    }

    public void checkSpeed() {
        if (player.guidePresenter.canShowSpeedGuide()) {
            markActive("speed");
            // Recorded as shown right away so canShowSpeedGuide refuses it on the next
            // dialog close.
            player.guidePresenter.incrementSpeedGuide();

            FingerGuide guideActor = new FingerGuide("speed",
                    10);

            scene.addChild(guideActor);

            UiElement btn = scene.getChildByPath(new String[]{"m_speedBtn"});
            Vector2 v = scene.localToOtherLocal(btn, 0.5f, 0.5f);
            guideActor.setPosition(v.x, v.y);
        }
    }

    public void checkTurntable() {
        if (player.guidePresenter.isPlaneLevel7()) {
            markActive("turntable");

            FingerGuide guideActor = new FingerGuide("turntable",
                    10);

            scene.addChild(guideActor);

            UiElement btn = scene.getChildByPath(new String[]{"m_rouletteBtn"});
            Vector2 v = scene.localToOtherLocal(btn, 0.5f, 0.5f);
            guideActor.setPosition(v.x, v.y + 30);
        }
    }

    private boolean quickBuyPending;

    private void checkQuickBuy() {
        // Called from update. Each guard below returns early, so the pointer appears only when
        // every guard passes.
        if (isActive("quickBuy")) {
            return;
        }

        // 距上次输入不足3秒时不提示
        if (stage.lastFrameTime - stage.inputRouter.getLastTime() < 3000) {
            return;
        }

        if (!player.shopPresenter.canAffordRecommendedPlane()) {
            return;
        }

        // quickBuyPending stays true from showing the pointer until 3 seconds after
        // markInactive("quickBuy"), so the prompt cannot return at once.
        if (quickBuyPending) {
            return;
        }

        if (scene.hasOpenScreens()) {
            return;
        }

        if (player.guidePresenter.isGuiding()) {
            return;
        }

        if (player.shopPresenter.isParkFull()) {
            return;
        }

        // No quick-buy prompt once seven planes have been bought in all.
        if (player.planePresenter.getTotalBuyCount() >= 7) {
            return;
        }

        markActive("quickBuy");

        FingerGuide guideActor = new FingerGuide("quickBuy",
                2f);

        scene.addChild(guideActor);

        UiElement btn = scene.getChildByPath(new String[]{"m_quickBuyBtn"});

        Vector2 v = scene.localToOtherLocal(btn, 0.5f, 0.5f);
        guideActor.setPosition(v.x, v.y);

        quickBuyPending = true;
    }

    public void update() {
        checkQuickBuy();
    }

    public void showGuide(int guideStep, float delay) {
        // The layer is created once and reused for later steps until it is disposed.
        if (guideLayer == null) {
            guideLayer = new GuideLayer();
            scene.addChild(guideLayer);
            guideLayer.addDisposeListener(new UiElement.DisposeListener() {
                @Override
                public void onDisposed(UiElement actor) {
                    // Clearing the field lets the next showGuide build a new layer. Disposal
                    // counts as the guide finishing.
                    guideLayer = null;
                    onGuideFinish();
                }
            });
        }

        // setGuide runs after the delay through the scene's update queue, and reads guideLayer at
        // that time.
        scene.updateQueue.schedule(delay, () -> guideLayer.setGuide(guideStep));
    }

    private void onGuideFinish() {
        // Fires OnGuideFinish to player listeners, then hands off to finishGuideStep for the SDK
        // event.
        player.fireEvent(PlayerEventType.OnGuideFinish, new Object[0]);

        finishGuideStep();
    }

    private void registerDialogListeners() {
        player.addListener(this, PlayerEventType.onCloseLackGoldDialog, () -> checkSpeed());
        player.addListener(this, PlayerEventType.onCloseUnlockNewPlaneDialog, args -> {
            if (args == null || args.length < 1) {
                return;
            }

            // args[0] is the turntable's remaining count and args[1] the scratch card's. A
            // positive count shows that pointer.
            int turnRestTimes = (int) args[0];
            int scardRestTimes = (int) args[1];

            LayoutUtils.log("转盘剩余次数：", new Object[]{turnRestTimes, " ,刮刮卡剩余次数：", scardRestTimes});

            if (turnRestTimes > 0) {
                checkTurntable();
            }

            if (scardRestTimes > 0) {
                checkScratchCard();
            }
        });
    }

    public boolean isActive(String key) {
        return activeKeys.contains(key);
    }

    public void markActive(String key) {
        activeKeys.add(key);
    }

    public void markInactive(String key) {
        if (activeKeys.contains(key)) {
            activeKeys.remove(key);
        }

        if ("quickBuy".equals(key)) {
            // Removing quickBuy only starts a 3-second tween, and quickBuyPending is cleared when
            // the tween ends.
            scene.addTween(TweenFactory.runnableAfter(3f, () -> quickBuyPending = false));
        }
    }

    public void finishGuideStep() {
        // The SDK is told only once guide link 2 is finished.
        if (player.guidePresenter.isLinkFinished()) {
            player.mainStage.sdk.logEvent(512, "guide_finish");
        }
    }

    public void onFingerGuide(String id) {
        if (isActive(id)) {
            // Only keys marked active fire OnFingerGuideFinish. Ids never marked are ignored.
            player.fireEvent(PlayerEventType.OnFingerGuideFinish, id);
        }
    }
}
