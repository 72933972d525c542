/*
 * Builds and runs the main park screen of the plane-merging game. On attach it looks up widgets
 * from the loaded layout, fills twelve plane slots and draws gold, income, level and quick-buy
 * state. It then subscribes to player events so each later change redraws only the widgets it
 * affects. A drag ends in onDragEnd, which finds the slot the dragged icon overlaps most and tries
 * a move, a merge or a swap in that order, or recycles the plane when it is dropped on the recycle
 * button. onAttach and onRotationChanged use the map controller and guide helper that readExtra
 * creates, so readExtra must run first.
 */
package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.lannonia.BigNumber;
import com.lannonia.Button2;
import com.lannonia.FillImage;
import com.lannonia.ProgressBar2;
import com.lannonia.TextLabel;
import com.lannonia.TouchPoint;
import com.lannonia.UiElement;
import com.lannonia.UiRoot;
import com.lannonia.Window2;
import com.lannonia.LayoutUtils;
import com.calrivio.tween.EaseType;
import com.calrivio.tween.TweenFactory;
import com.renviro.PlaneConfig;
import com.lordetra.xmuso.xfly.presenter.ParkPresenter;
import com.lordetra.xmuso.xfly.sdk.JiTaskBean;

import unnamed.DrivePlaneScreen;
import unnamed.FlyLayer;
import unnamed.GamePhase;
import unnamed.GuideHelper;
import unnamed.LuckyStarEvent;
import unnamed.MapController;
import unnamed.OfflineDialog;
import unnamed.PlaneSlotView;
import unnamed.PrivacyDialogPage;
import unnamed.RateUsPage;
import unnamed.ToastView;
import unnamed.UpgradeDialog;

public class MainScene extends UiRoot {
    /**
     * Scratch rectangles reused by findOverlappingSlot on every drag. They are static, so all
     * instances share them.
     */
    static Rectangle scratchRect1 = new Rectangle();
    static Rectangle scratchRect2 = new Rectangle();
    /**
     * Slot views in index order, filled by createPlaneSlots; entry i is layout child "p"+i and is
     * passed the same index i that the shop presenter uses.
     */
    public Array<PlaneSlotView> planeSlots = new Array<>();
    public MapController mapController;
    public FlyLayer topLayer;
    public LuckyStarEvent luckyStar;
    public GuideHelper guideHelper;
    private ProgressBar2 progressBar;

    private UiElement progressNode;
    private Button2 quickBuyButton;
    private Button2 recycleButton;
    private TextLabel perGoldLabel;
    private TextLabel goldLabel;
    private TextLabel levelLabel;
    private MainStage game;
    private Player player;
    /**
     * Plane level last shown on the quick-buy button, so refreshQuickBuy swaps the icon and level
     * label only when the best plane to buy changes.
     */
    private int lastLevel;
    /**
     * Seconds left before the lack-gold ad action may fire again; bindQuickBuy sets it to 2 and
     * onRotationChanged counts it down.
     */
    private float cooldown;
    private boolean lackGoldShown;
    /**
     * Blocks overlapping gold pulse tweens; the tween's final call step clears it.
     */
    private boolean goldAnimating;

    MainScene() {
        this.game = (MainStage) screen;
        this.player = game.player;

        // The player is started before the layout loads.
        this.player.start();

        loadLayout("main/主界面");
    }

    /**
     * Income is doubled while the speed buff is active, e.g. 150 per second is shown as 300 with
     * its suffix.
     */
    private void refreshPerGold() {
        BigNumber perGold = this.player.planePresenter.getIncomePerSecond();
        if (this.player.speedBuffPresenter.isSpeedBuffActive()) {
            perGold = perGold.multiplyByInt(2);
        }
        this.perGoldLabel.setText(perGold.toSuffixedString());
    }

    /**
     * The left icon shows the highest unlocked plane and the right icon the next one. At the top
     * plane both icons and the title show the same level. Example: highest unlocked 5 below the
     * maximum gives icon1 plane 5, icon2 plane 6 and title "Lv.6".
     */
    private void refreshPlaneInfo() {
        int level = player.planePresenter.getMaxUnlockedPlaneId();
        String icon1 = player.planePresenter.getIconUrl(level);
        progressNode.getChildByPath("icon1").onTextChanged(icon1);
        if (level < player.planePresenter.getMaxPlaneId()) {
            level++;
        }
        String icon2 = player.planePresenter.getIconUrl(level);
        progressNode.getChildByPath("icon2").onTextChanged(icon2);
        progressNode.getChildByPath("icon2").getTextField("black_2");
        progressNode.setTitle("Lv." + level);
        ProgressBar2 bar = (ProgressBar2) progressNode.getChildByPath("bar");
        float progress = player.planePresenter.getUnlockProgress();
        bar.addTween(TweenFactory.progressTo(0.2f, progress));
        // One decimal place, so a progress of 0.4567 reads "45.7%"; the bar itself tweens to the
        // value over 0.2 seconds.
        bar.setTitle(String.format("%.1f", progress * 100) + "%");
    }

    /**
     * The price title is set on every call, but the icon and level label change only when the best
     * plane changes. With too little gold, the lack-gold state is set only if the ad presenter
     * reports lack-gold low. Otherwise isLackGold keeps its previous value.
     */
    private void refreshQuickBuy() {
        int planeLv = player.planePresenter.findBestPlaneToBuy();
        BigNumber price = player.planePresenter.getBuyPrice(planeLv);
        quickBuyButton.setTitle(price.toSuffixedString());
        if (lastLevel != planeLv) {
            PlaneConfig config = player.gameUiLayer.planeConfigs.get(planeLv);
            quickBuyButton.onTextChanged(config.iconUrl);
            lastLevel = planeLv;
            TextLabel level = (TextLabel) quickBuyButton.getChildByPath("lv");
            level.setText("Lv." + planeLv);
        }
        if (player.hasEnoughGold(price)) {
            quickBuyButton.painter.setStringVariable("isLackGold", "no");
            lackGoldShown = false;
        } else if (player.adPresenter.isLackGoldLow()) {
            quickBuyButton.painter.setStringVariable("isLackGold", "yes");
            if (!lackGoldShown) {
                lackGoldShown = true;
            }
            refreshLackGoldBar();
        }
    }

    /**
     * Hides the plane in the slot, flies its icon from the quick-buy button to the slot over 0.3
     * seconds and shows the plane again on arrival.
     */
    private void playFlyEffect(PlaneSlotView slotView) {
        slotView.hidePlane();
        String planeIcon = player.planePresenter.getIconUrl(slotView.selectedIndex);
        float iconWidth = slotView.getIconWidth();
        float iconHeight = slotView.getIconHeight();
        topLayer.flyPlane(0.3f, quickBuyButton.getPosition(), slotView.iconPosition, planeIcon, iconWidth, iconHeight, () -> slotView.showPlane());
    }

    private void openRewardDialog() {
        // Opens the driving screen only in the DRIVING phase; in any other phase nothing happens.
        if (GamePhase.of(this.player) == GamePhase.DRIVING) {
            this.showScreen(DrivePlaneScreen.class);
        }
    }

    /**
     * Checks once a second, under the name checkCreateLuckyStar, with a repeat count of -1. A star
     * is created only while luckyStar is null, so no second star appears until the field is set
     * back to null.
     */
    private void scheduleLuckyStarCheck() {
        updateQueue.scheduleRepeat(1, () -> {
            if (luckyStar == null && this.player.taskPresenter.canShowLuckyStar()) {
                LuckyStarEvent event = new LuckyStarEvent();
                topLayer.addLuckyStar(event);
                luckyStar = event;
                this.player.taskPresenter.incrementShowCount();
            }
        }, "checkCreateLuckyStar", -1);
    }

    /** Closes every window open over the scene. */
    public void closeDialogs() {
        if (screens != null) {
            for (Window2 window : screens.values().toArray()) window.detach();
        }
    }

    /**
     * Clears the merge-hint flag that highlightMergeable sets on slots.
     */
    public void hideAllTips() {
        for (int i = 0; i < planeSlots.size; i++) {
            planeSlots.get(i).painter.setStringVariable("isTips", "no");
        }
    }

    private void registerEvents() {
        // Every listener is registered with this scene as owner, so removeListeners(this) in
        // onDetach and onDispose drops them all together.
        this.player.addListener(this, PlayerEventType.onLanguageChanged, () -> {
            refreshLevel();
        });
        this.player.addListener(this, PlayerEventType.onJiSwitchChanged, () -> {
            mapController.onSwitchChanged();
        });
        this.player.addListener(this, PlayerEventType.onClickNotificaition, () -> openRewardDialog());

        this.player.addListener(this, PlayerEventType.OnSecondTick, () -> {
            if (this.mapController != null)
                this.mapController.onSecondTick();
            if (this.guideHelper != null)
                this.guideHelper.update();
        });

        // A pulse scales the label to 1.2, back to 1, to 1.1, then back to 1, over 0.4 seconds.
        // Gold added during a pulse does not restart it.
        this.player.addListener(this, PlayerEventType.OnAddGold, () -> {
            if (!this.goldAnimating) {
                this.goldAnimating = true;

                this.goldLabel.addTween(TweenFactory.sequence(
                        TweenFactory.scaleTo(0.1f, 1.2f, EaseType.SineIn),
                        TweenFactory.scale(0.1f, 1),
                        TweenFactory.scaleTo(0.1f, 1.1f, EaseType.SineIn),
                        TweenFactory.scale(0.1f, 1),
                        TweenFactory.call(() -> {
                            this.goldAnimating = false;
                        })
                ));
            }
        });

        this.player.addListener(this, PlayerEventType.OnGoldChanged, () -> {
            // The lack-gold bar refreshes before refreshQuickBuy may change the lack-gold state;
            // refreshQuickBuy calls it again when it sets the lack-gold state.
            refreshGold();
            refreshLackGoldBar();
            refreshQuickBuy();
        });
        this.player.addListener(this, PlayerEventType.OnPlaneChanged, () -> {
            refreshPerGold();
            refreshPlaneInfo();
        });
        this.player.addListener(this, PlayerEventType.OnUnlockNewPlane, () -> {
            refreshLevel();
        });
        this.player.addListener(this, PlayerEventType.OnSpeedBuffChanged, () -> {
            mapController.onSpeedBuffChanged();
            refreshPerGold();
        });


        this.player.addListener(this, PlayerEventType.ShowOfflineDialog, () -> {
            this.showScreen(OfflineDialog.class);
        });

        player.addListener(this, PlayerEventType.PlayCoinFlyAnimation, () -> {
            playCoinFlyAnimation();
            this.screen.audioController.playSound("common/sound/收集金币");
        });

        player.addListener(this, PlayerEventType.PlayGoldFlyAnimation, () -> {
            topLayer.flyItems("gold", new Vector2(getWidth() * 0.5f, getHeight() * 0.5f), 20);
        });

        player.addListener(this, PlayerEventType.UpdateCoinState, () -> {
            mapController.coinState.refresh();
        });

        player.addListener(this, PlayerEventType.ShowTaskBtnRedot, args -> {
            // args[0] is read as an int count; the red dot shows only when it is above zero.
            getChildByPath("m_taskBtn", "redDot").setVisible((int) args[0] > 0);
        });

        // Both the lack-gold video task and the lucky-star gold task credit the reward gold.
        player.addRewardGoldListener(this, (taskId, rewardGold) -> {
            if (JiTaskBean.video_lack_gold.toString().equals(taskId)) {
                player.addGold(rewardGold);
            } else if (JiTaskBean.video_lucky_star_gold.toString().equals(taskId)) {
                player.addGold(rewardGold);
            }
        });

        player.addListener(this, PlayerEventType.onEnterForeground, () -> {
        });

        // Needs at least two arguments, a task id and a gold amount, both strings. Only the
        // lack-gold task credits gold and flies 20 gold icons from the screen centre.
        player.addListener(this, PlayerEventType.onLackGoldReward, args -> {
            if (args != null && args.length >= 2) {
                String taskId = (String) args[0];
                String rewardGold = (String) args[1];
                if (taskId.equals(JiTaskBean.video_lack_gold.taskId)) {
                    player.addGold(rewardGold);
                    topLayer.flyItems("gold", new Vector2(getWidth() * 0.5f, getHeight() * 0.5f), 20);
                }
            }
        });
        player.addListener(this, PlayerEventType.ShowEvaluateDialog, args -> {
            // Missing or empty arguments give a star count of 0.
            int stars = args != null && args.length > 0 ? (int) args[0] : 0;
            this.showScreen(RateUsPage.class, stars);
        });
    }

    /**
     * Slots start not ready to collect. Occupied slots become ready one after another, 0.5 seconds
     * apart in index order: the first occupied slot at once, the second after 0.5 s, the third
     * after 1.0 s. Empty slots stay not ready.
     */
    private void createPlaneSlots() {
        UiElement node = getChildByPath("parkLayer");
        float delay = 0;
        for (int i = 0; i < 12; i++) {
            PlaneSlotView slotView = (PlaneSlotView) node.getChildByPath("p" + i);
            planeSlots.add(slotView);
            slotView.init(i);
            slotView.readyToCollect = false;
            if (!this.player.shopPresenter.isParkEmpty(i)) {
                addTween(TweenFactory.runnableAfter(0.5f * delay, t -> {
                    slotView.readyToCollect = true;
                }));
                delay += 1;
            }
        }
    }

    private void bindQuickBuy() {
        // A lack-gold press triggers the ad handler at most once every 2 seconds. Otherwise the
        // shop presenter buys the best plane into a park slot.
        quickBuyButton.addActionListener(elm -> {
            guideHelper.markInactive("quickBuy");
            if (quickBuyButton.painter.getVariableValue("isLackGold").equals("yes")) {
                if (this.cooldown <= 0) {
                    LayoutUtils.log("MainScene", "TODO 飞机币不足 广告位");
                    game.adActionHandler.onLackGold();
                    cooldown = 2;
                }
            } else {
                ParkPresenter.BuyResult result = this.player.shopPresenter.buyBestPlane();
                if (result.result.isOk()) {
                    PlaneSlotView slotView = planeSlots.get(result.parkIndex);
                    slotView.refresh();
                    playFlyEffect(slotView);
                    game.adActionHandler.presenters.onBuyPlane(result.planeId, 1);
                } else {
                    // With no empty park, the guide first gets the chance to point at recycling,
                    // then the error toast shows.
                    if (result.result == ResultCode.LackEmptyPark) {
                        guideHelper.checkRecycle();
                        showError(ResultCode.LackEmptyPark);
                    } else {
                        showError(result.result);
                    }
                }
            }
        });
    }

    private void guideQuickBuy() {
        // Any change reported to this listener marks the quick-buy guide as inactive.
        setChangeListener(() -> {
            guideHelper.markInactive("quickBuy");
        });
    }

    private void refreshGold() {
        goldLabel.setText(player.getGold().toSuffixedString());
    }

    private void refreshLackGoldBar() {
        // The bar only updates while the button is in the lack-gold state.
        if (quickBuyButton.painter.getVariableValue("isLackGold").equals("yes")) {
            float progress = player.planePresenter.getBuyProgress();
            progressBar.setProgress(progress);
            progressBar.setTitle(String.format("%.1f", progress * 100) + "%");
        }
    }

    private void refreshLevel() {
        levelLabel.setText(player.planePresenter.getLevelTitle());
    }

    @Override
    protected void onDispose() {
        super.onDispose();
        // The map controller is disposed and the player listeners are dropped along with the
        // scene.
        mapController.dispose();
        player.removeListeners(this);
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        registerBackListener();
        game.sdk.onLoadingEnd();
        game.adActionHandler.loadFullAd(AdPointId.Video_LackGold);

        // These lookups must come before the refresh calls below, which use the fields.
        quickBuyButton = (Button2) getChildByPath("m_quickBuyBtn");
        progressBar = (ProgressBar2) quickBuyButton.getChildByPath("bar");
        recycleButton = (Button2) getChildByPath("m_recycleBtn");
        levelLabel = (TextLabel) getChildByPath("levelNode", "title");
        goldLabel = (TextLabel) getChildByPath("perGold", "gold");
        perGoldLabel = (TextLabel) getChildByPath("perGold", "perGold");
        topLayer = (FlyLayer) getChildByPath("m_topLayer");
        progressNode = getChildByPath("progressNode");

        createPlaneSlots();
        refreshGold();
        refreshPerGold();
        refreshLevel();
        refreshPlaneInfo();
        refreshQuickBuy();
        refreshMusic();
        scheduleLuckyStarCheck();

        guideQuickBuy();
        bindQuickBuy();
        // Listeners are added after the first refresh, so the initial state is drawn directly.
        registerEvents();

        guideHelper.checkSkipGuide();

        // Until the player accepts the privacy policy and terms, each start asks first, above the
        // guide; declining leaves the game.
        if (!player.gameData.privacyAccepted) {
            PrivacyDialogPage consent = showScreen(PrivacyDialogPage.class);
            consent.setSortingOrder(1002);
            consent.setCallback(new PrivacyDialogPage.Callback2() {
                @Override
                public void onConfirm() {
                    player.gameData.privacyAccepted = true;
                    player.dataStore.gameDataEntry.markDirtyNow(true);
                    consent.detach();
                }

                @Override
                public void onCancel() {
                    Gdx.app.exit();
                }
            });
        }

        // The daily login task is finished and tasks updated 0.2 seconds after attach; the reward
        // dialog check follows at 1 second.
        updateQueue.schedule(0.2f, () -> {
            game.sdk.finishTask(JiTaskBean.login_daily);
            game.sdk.updateTasks();
        });

        updateQueue.schedule(1f, () -> openRewardDialog());
    }

    @Override
    protected void onDetach() {
        // The map controller is stopped if present and listeners are removed before the base class
        // detaches.
        if (mapController != null)
            this.mapController.stop();
        player.removeListeners(this);
        super.onDetach();
    }

    /**
     * Plays or stops the background music to match the audio controller's music setting.
     */
    public void refreshMusic() {
        if (this.screen.audioController.isMusicOn()) {
            this.screen.audioController.playMusic("common/music/背景音乐1_01");
        } else {
            this.screen.audioController.stopMusic();
        }
    }

    @Override
    protected void readExtra(JsonValue json) {
        super.readExtra(json);
        this.game.sdk.onLoadingExit();
        mapController = new MapController(this);
        mapController.bind(player);
        guideHelper = new GuideHelper();
        guideHelper.init(this, player); // 新手引导
    }

    public void showToast(String text) {
        // Null or empty text shows nothing. Sort order 10000 puts the toast above the consent
        // page's 1002.
        if (text != null && text.length() > 0) {
            UiElement root = new ToastView(text);
            addChild(root);
            root.setSortingOrder(10000);
        }
    }

    @Override
    public void onRotationChanged(float dt) {
        super.onRotationChanged(dt);
        mapController.update(dt);
        if (cooldown > 0) {
            cooldown -= dt;
        }
    }

    public void playCoinFlyAnimation() {
        // The pending count grows by the same 10 coins that fly, before the flight; each flight's
        // end calls collect.
        mapController.coinState.pendingCount += 10;

        FlyLayer.flyCoins(this.mapController.coinNode, 10, screen.getWidth() * 0.5f, screen.getHeight() * 0.5f, () -> {
            this.mapController.coinState.collect();
        });
    }

    /**
     * Switches the main button to recycle mode and shows the sell value of the plane in slot index
     * 1. A selectedIndex of -1 means an empty slot and leaves the title unchanged.
     */
    public void recycleFirstSlot() {
        painter.setStringVariable("mainBtn", "recycle");
        PlaneSlotView slot = this.planeSlots.get(1);
        int level = slot.selectedIndex;
        if (level != -1) {
            this.recycleButton.setTitle(player.planePresenter.getSellValue(level).toSuffixedString());
        }
    }

    public void resetAllPlanes() {
        for (int i = 0; i < this.planeSlots.size; i++) {
            PlaneSlotView slotView = this.planeSlots.get(i);
            slotView.refresh();
        }
    }

    private boolean isInRecycleArea(TouchPoint point) {
        // The recycle area is ignored during guide step 2001. Otherwise the button bounds are
        // taken relative to the parent and tested against the touch point.
        if (this.player.guidePresenter.getStep() == 2001) {
            return false;
        }
        Rectangle rect = new Rectangle();
        LayoutUtils.computeBounds(rect, recycleButton, parent);
        return rect.contains(point.x, point.y);
    }

    /**
     * The target slot ignores input until the merge animation ends, then refreshes. The animation
     * is given planeId - 1, the level before the merge. If a free upgrade is allowed for the new
     * plane, the upgrade dialog opens for the target slot.
     */
    private void mergePlanes(int fromIndex, int toIndex) {
        ParkPresenter.MergeResult result = this.player.shopPresenter.mergePlanes(fromIndex, toIndex);
        if (result.result.isOk()) {
            planeSlots.get(fromIndex).refresh();
            PlaneSlotView toSlot = planeSlots.get(toIndex);
            toSlot.inputBlocked = true;
            toSlot.playMergeAnimation(result.planeId - 1, () -> {
                toSlot.inputBlocked = false;
                toSlot.refresh();
            });

            if (player.adPresenter.canFreeUpgrade(result.planeId)) {
                showScreen(UpgradeDialog.class, toIndex);
            }
            this.screen.audioController.playSound("common/sound/合成音效_01");
            this.player.fireEvent(PlayerEventType.OnPlaneMerge);
            game.adActionHandler.presenters.onMergePlane(result.planeId);
            guideHelper.markInactive("quickBuy");
            guideHelper.markInactive("recycle");
        } else {
            LayoutUtils.log("合成失败", result.result);
        }
    }

    /**
     * Both slots refresh at once and animate toward each other. Plane scales are reset only when
     * slot1's animation ends.
     */
    private void swapPlanes(int fromIndex, int toIndex) {
        ParkPresenter.SwapResult result = player.shopPresenter.swapPlanes(fromIndex, toIndex);
        if (result.result.isOk()) {
            PlaneSlotView slot1 = planeSlots.get(fromIndex);
            PlaneSlotView slot2 = planeSlots.get(toIndex);
            slot1.refresh();
            slot2.refresh();
            slot2.playTransferAnimation(slot1, null);
            slot1.playTransferAnimation(slot2, () -> {
                slot2.updatePlaneScale();
                slot1.updatePlaneScale();
            });
            guideHelper.markInactive("quickBuy");
            guideHelper.markInactive("recycle");
        } else {
            LayoutUtils.log("交换位置失败", result.result);
        }
    }

    /**
     * On success the slot empties, a gold burst plays at the recycle button and the reward text
     * floats 100 units below it.
     */
    private void recyclePlane(int index) {
        ParkPresenter.CollectResult result = this.player.shopPresenter.sellPlane(index);
        if (result.result.isOk()) {
            LayoutUtils.log("回收成功", result.reward);
            planeSlots.get(index).refresh();
            topLayer.playEffect(this.recycleButton.getPosition(), "GoldExplosion", 1.8f);
            Vector2 target = recycleButton.getPosition();
            this.topLayer.showFloatingText("+" + result.reward.toSuffixedString(), new Vector2(target.x, target.y - 100));
            this.player.fireEvent(PlayerEventType.OnPlaneRecycle);
            game.adActionHandler.presenters.reportRecyclePlane(result.planeId);
            guideHelper.markInactive("quickBuy");
            guideHelper.markInactive("recycle");
        } else {
            LayoutUtils.log("回收失败", result.result);
        }
    }

    private void highlightMergeable(int index) {
        // Loops over the presenter's park count, which indexes planeSlots, and flags every slot
        // the given slot can merge with.
        for (int i = 0; i < this.player.shopPresenter.getParkCount(); i++) {
            if (this.player.shopPresenter.canMerge(index, i)) {
                planeSlots.get(i).painter.setStringVariable("isTips", "yes");
            }
        }
    }

    /**
     * A null result shows nothing. Otherwise the result code's name is looked up as a localized
     * text key.
     */
    public void showError(ResultCode result) {
        if (result != null) {
            String text = screen.getLocalizedText(result.toString());
            showToast(text);
        }
    }

    /**
     * Resets the main button to buy and clears hints. It then tries, in order, a move to an empty
     * slot, a merge and a swap. Example: dropping a plane on an occupied slot holding the same
     * level fails the empty check, passes checkMerge and merges. A drop on no slot recycles if it
     * lies over the recycle button; otherwise the plane snaps back.
     */
    public void onDragEnd(int slotIndex, TouchPoint point, FillImage dragHead) {
        painter.setStringVariable("mainBtn", "buy");
        int targetDistIndex = this.findOverlappingSlot(dragHead);
        this.hideAllTips();
        if (targetDistIndex != -1) {
            if (this.player.shopPresenter.checkMoveToEmpty(slotIndex, targetDistIndex).isOk()) {
                moveToEmptySlot(slotIndex, targetDistIndex);
            } else if (this.player.shopPresenter.checkMerge(slotIndex, targetDistIndex).isOk()) {
                mergePlanes(slotIndex, targetDistIndex);
            } else if (this.player.shopPresenter.checkSwap(slotIndex, targetDistIndex).isOk()) {
                swapPlanes(slotIndex, targetDistIndex);
            } else {
                planeSlots.get(slotIndex).updatePlaneScale();
                planeSlots.get(slotIndex).hideIcon();
            }
        } else if (this.isInRecycleArea(point)) {
            this.recyclePlane(slotIndex);
        } else {
            planeSlots.get(slotIndex).updatePlaneScale();
            planeSlots.get(slotIndex).hideIcon();
        }
    }

    private void moveToEmptySlot(int fromIndex, int toIndex) {
        ParkPresenter.MoveResult result = player.shopPresenter.movePlane(fromIndex, toIndex);
        if (result.result.isOk()) {
            PlaneSlotView slot1 = planeSlots.get(fromIndex);
            PlaneSlotView slot2 = planeSlots.get(toIndex);
            slot1.refresh();
            slot2.refresh();
            slot2.playFlyInAnimation(slot1);
        } else {
            LayoutUtils.log("移动到其他空位失败", result.result);
        }
        // The quick-buy guide is marked inactive even when the move fails.
        guideHelper.markInactive("quickBuy");
    }

    /**
     * Picks the slot whose rectangle overlaps the dragged icon's bounds most, using bounds from
     * computeScaledBounds with 0.5, 0.5. A strict comparison keeps the lower index on ties, and no
     * overlap returns -1. Example: overlaps of 300 with slot 2 and 500 with slot 3 give 3.
     */
    private int findOverlappingSlot(FillImage dragHead) {
        Rectangle headRect = MainScene.scratchRect1;
        LayoutUtils.computeScaledBounds(headRect, dragHead, 0.5f, 0.5f);

        int targetSlot = -1;
        double maxArea = 0;

        for (int i = 0; i < planeSlots.size; i++) {
            PlaneSlotView targetSlotView = planeSlots.get(i);
            Vector2 parkPosition = targetSlotView.getPosition();
            Rectangle parkRect = MainScene.scratchRect2;
            parkRect.set(parkPosition.x, parkPosition.y, targetSlotView.getWidth(), targetSlotView.getHeight());

            if (parkRect.overlaps(headRect)) {
                double overlapArea = LayoutUtils.overlapArea(parkRect, headRect);

                if (overlapArea > maxArea) {
                    maxArea = overlapArea;
                    targetSlot = i;
                }
            }
        }

        return targetSlot;
    }

    /**
     * Flies the old-level icon from mailPos to the slot. On arrival the slot refreshes to show the
     * upgraded plane and the evaluate guide is asked to show with argument 2.
     */
    public void playFreeUpgrade(int index, int oldLevel, Vector2 mailPos) {
        this.screen.audioController.playSound("common/sound/免费升级_01");
        PlaneSlotView slotView = planeSlots.get(index);
        String planeIcon = player.planePresenter.getIconUrl(oldLevel);
        float iconWidth = slotView.getIconWidth();
        float iconHeight = slotView.getIconHeight();
        topLayer.flyUpgradePlane(mailPos, slotView.iconPosition, planeIcon, iconWidth, iconHeight, () -> {
            slotView.refresh();
            player.evaluatePresenter.showEvaluateGuide(2);
        });
    }

    public void onPlaneSelected(PlaneSlotView slotView) {
    }

    /**
     * Puts the main button in recycle mode, shows the sell value and flags merge targets.
     * onDragEnd undoes both.
     */
    public void onRecycleRequest(PlaneSlotView slotView) {
        painter.setStringVariable("mainBtn", "recycle");
        int planeLv = slotView.selectedIndex;
        this.recycleButton.setTitle(this.player.planePresenter.getSellValue(planeLv).toSuffixedString());
        highlightMergeable(slotView.slotIndex);
    }
}
