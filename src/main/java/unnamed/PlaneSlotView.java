/*
 * Drives one parking slot of the plane board. init wires the scene, player model, plane configs,
 * child views and player-event listeners, then refresh reads the slot's ParkInfo and shows an
 * empty slot, a plane or an sdkGold button. onRotationChanged counts rewardTimer down by the
 * elapsed time, and detach collects the plane's reward once it runs out, restarting the countdown.
 * tryPress, onDragged and onUp handle press, drag and release and report to MainScene, while the
 * animation methods tween temporary icons made on the effect layer.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntMap;
import com.lannonia.BigNumber;
import com.lannonia.Button2;
import com.lannonia.FillImage;
import com.lannonia.TouchListener;
import com.lannonia.TouchPoint;
import com.lannonia.UiElement;
import com.calrivio.tween.EaseType;
import com.calrivio.tween.TweenFactory;
import com.renviro.PlaneConfig;
import com.lordetra.xmuso.xfly.GameUiLayer;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.PlayerEventType;
import com.lordetra.xmuso.xfly.presenter.ParkPresenter;

public class PlaneSlotView extends UiElement implements TouchListener {

    private MainScene gamePresenter;
    public int slotIndex;
    /**
     * -1 means the slot holds no plane; otherwise the value keys planeConfigs.
     */
    public int selectedIndex = -1;
    private IntMap<PlaneConfig> planeConfigs;
    private Player gameModel;
    private PlaneConfig currentConfig;
    private float rewardCooldown = -1;
    private FlyLayer effectFactory;
    private FillImage iconView;
    private SpineView planeSprite;
    public boolean inputBlocked;
    /**
     * Decided by tryPress; when set, onUp ends a drag instead of reporting a selection.
     */
    private boolean dragPending;
    private boolean pressScaled;
    public Vector2 iconPosition;
    private Vector2 goldSpawnPosition;
    public boolean readyToCollect;
    /**
     * Counts down in onRotationChanged; collection happens only once it is zero or below.
     */
    private float rewardTimer;

    private Button2 sdkGoldButton;
    private MainStage sceneView;
    private float iconWidth;
    private float iconHeight;
    private float iconScale;

    private boolean isSelectable() {
        if (selectedIndex == -1) {
            return false;
        }
        if (inputBlocked) {
            return false;
        }
        return true;
    }

    /**
     * The timer is reloaded only when it has run out, so a running countdown keeps its progress.
     * Example: rewardCd 10 with timer 0 gives cooldown 10 and timer 10. With the speed buff active
     * both become 5, and a running timer of 6 becomes 3.
     */
    private void refreshConfig() {
        currentConfig = planeConfigs.get(selectedIndex);
        if (currentConfig != null) {
            rewardCooldown = currentConfig.rewardCd;
            if (rewardTimer <= 0) {
                rewardTimer = rewardCooldown;
            }
            if (gameModel.speedBuffPresenter.isSpeedBuffActive()) {
                rewardCooldown *= 0.5f;
                rewardTimer *= 0.5f;
            }
        }
    }

    private void playSdkGoldEffect() {
        sdkGoldButton.setVisible(false);
        Vector2 v = effectFactory.toLayerPosition(sdkGoldButton);
        final UiElement img = effectFactory.createImage("main/sdkGold");
        img.setPositionWithSkew(0.5f, 0.5f, true);
        // The image starts 800 below the button at alpha 0, with its x then set to the title
        // label's width. It moves onto the button in 0.3 seconds while fading in over 0.2, then
        // re-shows the button and removes itself.
        img.setPosition(v.x, v.y - 800);
        img.setAlpha(0);
        img.setX(sdkGoldButton.titleLabel.getWidth());
        img.addTween(TweenFactory.sequence(TweenFactory.moveTo(0.3f, v.x, v.y),
                TweenFactory.call(() -> sdkGoldButton.setVisible(true)), TweenFactory.removeSelf()));
        img.addTween(TweenFactory.fadeTo(0.2f, 1));
    }

    private void showIconAtPosition() {
        if (iconView != null) {
            iconView.setPositionFromVector(iconPosition);
            iconView.setVisible(true);
        }
    }

    @Override
    protected void onDispose() {
        gameModel.removeListeners(this);
        super.onDispose();
    }

    /**
     * 回收金币
     */
    public void detach() {
        // Collection needs an expired timer, a plane seen by refresh and a plane id; otherwise
        // nothing happens.
        if (rewardTimer > 0) {
            return;
        }
        if (!readyToCollect) {
            return;
        }
        if (selectedIndex == -1) {
            return;
        }
        // The collected amount appears as "+" plus its suffixed string at the gold spawn point,
        // before the timer restarts.
        BigNumber reward = gameModel.planePresenter.collectReward(selectedIndex);
        effectFactory.showFloatingText("+" + reward.toSuffixedString(), goldSpawnPosition);
        playBounceAnimation();
        resetRewardTimer();
        gameModel.mainStage.audioController.playSound("common/sound/在线收益");
    }

    public float getIconHeight() {
        return iconHeight;
    }

    public float getIconWidth() {
        return iconWidth;
    }

    public void hideIcon() {
        if (iconView != null) {
            iconView.setVisible(false);
        }
    }

    public void hidePlane() {
        if (planeSprite != null) {
            planeSprite.setVisible(false);
        }
    }

    public void refresh() {
        ParkPresenter.ParkInfo parkInfo = gameModel.shopPresenter.getParkInfo(slotIndex);
        // The painter's state variable mirrors the park type, and the config is looked up only
        // when the plane id changes.
        painter.setStringVariable("state", parkInfo.type);
        if (selectedIndex != parkInfo.planeId) {
            selectedIndex = parkInfo.planeId;
            if (selectedIndex != -1) {
                currentConfig = planeConfigs.get(selectedIndex);
                refreshConfig();
            }
        }
        switch (parkInfo.type) {
            case "empty":
                hideIcon();
                break;
            case "plane":
                setTitle(String.valueOf(selectedIndex));
                planeSprite.setSkin(currentConfig.skinName);
                updatePlaneScale();
                // The floating icon is created on first use; afterwards it is only updated with
                // the new config's icon URL.
                if (iconView == null) {
                    iconView = createIcon(selectedIndex);
                } else {
                    iconView.onTextChanged(currentConfig.iconUrl);
                }
                readyToCollect = true;
                break;
            case "sdkGold":
                // The button title shows the slot's coin amount, and the plane icon stays hidden.
                sdkGoldButton.setTitle(String.valueOf(parkInfo.coin));
                hideIcon();
                break;
        }
    }

    public void resetRewardTimer() {
        if (currentConfig != null) {
            rewardTimer = rewardCooldown;
        }
    }

    public void playBounceAnimation() {
        // Grows to iconScale plus 0.15 in 0.2 seconds, then returns in 0.1.
        planeSprite.addTween(TweenFactory.sequence(TweenFactory.scaleTo(0.2f, iconScale + 0.15f, EaseType.SineOut),
                TweenFactory.scaleTo(0.1f, iconScale, EaseType.SineIn)));
    }

    public void showPlane() {
        if (planeSprite != null) {
            planeSprite.setVisible(true);
        }
    }

    public void updatePlaneScale() {
        if (planeSprite == null) {
            return;
        }
        // Only alpha changes here: 0.5 while a press is active, 1 otherwise.
        if (pressScaled) {
            planeSprite.setAlpha(0.5f);
        } else {
            planeSprite.setAlpha(1f);
        }
    }

    @Override
    public void onUp(TouchPoint point) {
        // A drag ends at the pointer with the floating icon; a press that could not drag is
        // reported as a selection.
        if (dragPending) {
            pressScaled = false;
            gamePresenter.onDragEnd(slotIndex, point, iconView);
        } else {
            gamePresenter.onPlaneSelected(this);
        }
    }

    @Override
    public void onDragged(TouchPoint point) {
        if (dragPending) {
            iconView.moveBy(point.deltaX, point.deltaY);
        }
    }

    public FillImage createIcon(int planeId) {
        // A slot with no plane falls back to the config of plane 1, so an icon can still be built.
        if (planeId == -1) {
            planeId = 1;
        }
        PlaneConfig config = planeConfigs.get(planeId);
        final FillImage icon = (FillImage) effectFactory.createImage(config.iconUrl);
        // Created hidden, sized to the slot icon and placed at the slot; callers make it visible.
        icon.setVisible(false);
        icon.setSize(iconWidth, iconHeight);
        icon.setPositionWithSkew(0.5f, 0.5f, true);
        icon.setPositionFromVector(iconPosition);
        return icon;
    }

    public void init(int index) {
        sceneView = (MainStage) screen;
        gamePresenter = (MainScene) sceneView.getCurrentScene();
        effectFactory = gamePresenter.topLayer;
        gameModel = sceneView.player;
        sdkGoldButton = (Button2) getChildByPath(new String[]{"m_sdkGoldBtn"});
        slotIndex = index;
        planeConfigs = ((GameUiLayer) screen.uiLayer).planeConfigs;
        planeSprite = (SpineView) getChildByPath(new String[]{"icon"});
        planeSprite.setAtlas("cat_all");
        planeSprite.setAnimation("stand");
        // The icon size and position come from the sprite laid out in the slot, and the gold text
        // spawns offset by (+10, -70) from it.
        iconWidth = planeSprite.getWidth();
        iconHeight = planeSprite.getHeight();
        iconScale = iconWidth / planeSprite.getWidth();
        planeSprite.setUniformScale(iconScale);
        iconPosition = planeSprite.getPosition();
        goldSpawnPosition = new Vector2(iconPosition.x + 10, iconPosition.y - 70);
        // Tapping the sdkGold button pays out a positive coin amount, removes the slot's entry and
        // refreshes the view.
        sdkGoldButton.addListenerWithDelay((listener) -> {
            int coin = gameModel.shopPresenter.getCoin(slotIndex);
            if (coin > 0) {
                sceneView.adActionHandler.dropFloatCoin(coin);
            }
            gameModel.shopPresenter.removePlane(slotIndex);
            refresh();
        }, 1);
        gameModel.addListener(this, PlayerEventType.OnSdkGoldDrop, (t) -> {
            // The event's first argument is a slot index; empty payloads and other slots are
            // ignored.
            if (t == null || t.length <= 0) {
                return;
            }
            int playerSlotIndex = (Integer) t[0];
            if (playerSlotIndex == slotIndex) {
                playSdkGoldEffect();
            }
        });
        gameModel.addListener(this, PlayerEventType.OnSpeedBuffChanged, () -> {
            refreshConfig();
        });
        refresh();
        // Runs again after refresh so the timer and speed buff are applied even when refresh saw
        // no change of plane id.
        refreshConfig();
        addGear(this);
        scheduleUpdate();
    }

    /**
     * 倒计时结束后自动收取收益
     */
    @Override
    public void onRotationChanged(float elapsedTime) {
        super.onRotationChanged(elapsedTime);
        // detach runs on each counted tick but returns early until the timer is spent. Example: a
        // timer of 0.05 with elapsed 0.1 leaves -0.05, so the reward is collected and the timer
        // reloads.
        if (rewardTimer > 0 && readyToCollect) {
            rewardTimer -= elapsedTime;
            detach();
        }
    }

    @Override
    public boolean tryPress(TouchPoint point) {
        // The press is always consumed. Only a selectable slot starts a drag, dims the plane,
        // shows the floating icon and calls onRecycleRequest on the scene.
        dragPending = isSelectable();
        if (!dragPending) {
            return true;
        }
        pressScaled = true;
        showIconAtPosition();
        updatePlaneScale();
        gamePresenter.onRecycleRequest(this);
        return true;
    }

    @Override
    public void onDown(TouchPoint point) {
        // A touch-down runs the same path as a release.
        onUp(point);
    }

    public void playMergeAnimation(int mergedPlaneId, Runnable completion) {
        planeSprite.setVisible(false);
        UiElement iconAtStart = createIcon(mergedPlaneId);
        iconAtStart.setVisible(true);
        // Two icons slide 100 apart in opposite directions for 0.2 seconds and back in 0.1. The
        // second icon's callback plays the merge effect at 1.5 and, only when a completion is
        // given, runs it and shows the sprite again.
        iconAtStart.addTween(TweenFactory.sequence(TweenFactory.moveBy(0.2f, 100, 0),
                TweenFactory.moveBy(0.1f, -100, 0), TweenFactory.removeSelf()));
        UiElement iconAtEnd = createIcon(mergedPlaneId);
        iconAtEnd.setVisible(true);
        iconAtEnd.addTween(TweenFactory.sequence(TweenFactory.moveBy(0.2f, -100, 0), TweenFactory.moveBy(0.1f, 100, 0),
                TweenFactory.callback(listener -> {
            effectFactory.playEffect(iconPosition, "merge", 1.5f);
            if (completion != null) {
                completion.run();
                planeSprite.setVisible(true);
            }
        }), TweenFactory.removeSelf()));
    }

    public void playTransferAnimation(PlaneSlotView targetSlot, Runnable completion) {
        targetSlot.hideIcon();
        planeSprite.setAlpha(0.5f);
        // The icon of this slot's plane starts at the target slot and flies here in 0.2 seconds.
        // It then pulses by 0.1 scale, runs the completion and restores full alpha.
        UiElement targetIcon = createIcon(selectedIndex);
        targetIcon.setPositionFromVector(targetSlot.iconPosition);
        targetIcon.setVisible(true);

        targetIcon.addTween(TweenFactory.sequence(TweenFactory.moveTo(0.2f, iconPosition.x, iconPosition.y),
                TweenFactory.scaleBy(0.05f, 0.1f), TweenFactory.scaleBy(0.05f, -0.1f),
                TweenFactory.callback((listener) -> {
            if (completion != null) {
                completion.run();
            }
            planeSprite.setAlpha(1);
        }), TweenFactory.removeSelf()));
    }

    /**
     * 放置飞机飞入动画
     */
    public void playFlyInAnimation(PlaneSlotView fromSlot) {
        // Needs iconView, which refresh creates for a plane. The icon flies from the source slot
        // and is hidden on arrival as the plane becomes opaque.
        iconView.setPositionFromVector(fromSlot.iconPosition);
        iconView.setVisible(true);
        planeSprite.setVisible(true);
        planeSprite.setAlpha(0.5f);
        iconView.addTween(TweenFactory.sequence(
                TweenFactory.moveToEased(0.2f, iconPosition.x, iconPosition.y, EaseType.SineOut),
                TweenFactory.callback((listener) -> {
            hideIcon();
            planeSprite.setAlpha(1);
        })));
    }
}
