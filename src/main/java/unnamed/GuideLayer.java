/*
 * Full-screen tutorial overlay driven by GuideConfig entries, keyed by guide id, from the player's
 * UI layer. setGuide tears down the previous guide's visuals and builds the layout for the new
 * config's type. advance reports the current guide as ended and moves to its next id. A guide
 * advances on a press of its target button, on a player merge or recycle event, on a touch while
 * waitingForTouch is set, or when its delay timer fires. Guide id 0 ends the tutorial: the banner
 * is shown again and the layer disposes itself.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntMap;
import com.lannonia.Button2;
import com.lannonia.LayoutUtils;
import com.lannonia.Timers;
import com.lannonia.TouchListener;
import com.lannonia.TouchPoint;
import com.lannonia.UiElement;
import com.lannonia.UiScreenManager;
import com.calrivio.tween.EaseType;
import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;
import com.renviro.GuideConfig;
import com.renviro.GuideTagType;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.PlayerEventType;

public class GuideLayer extends UiElement implements TouchListener {
    /**
     * 0 means no active guide. advance does nothing in that state, and setGuide(0) closes the
     * layer.
     */
    private int guideId;
    private GuideConfig guideConfig;
    private boolean waitingForTouch;
    private IntMap<GuideConfig> guideConfigs;
    private UiElement fullNode;
    private UiElement headNode;
    /**
     * Updated from onRotationChanged. It runs the "hide"/"Delay" guide timers and is checked for
     * an "InvalidTouch" entry in tryPress.
     */
    private Timers delayTimer = new Timers();
    private UiElement fingerNode;
    /**
     * Area in which tryPress returns false. setGuide and a completed button press set it to null.
     */
    private UiElement maskNode;
    /**
     * One-shot action run by the first touch inside the mask, then cleared.
     */
    private Runnable maskClickAction;
    private MainStage gameScreen;
    private Player playerController;
    private UiElement halfNode;

    /**
     * setGuide does the teardown and rebuild for the next id. After that, an id of 4001 also
     * recycles the main scene's first slot.
     */
    private void advance() {
        if (guideId == 0 || guideConfig == null)
            return;

        gameScreen.adActionHandler.presenters.reportGuideEnd(guideId);
        setGuide(guideConfig.next);
        if (guideId == 4001) {
            ((MainScene) screen.getCurrentScene()).recycleFirstSlot();
        }
    }

    /**
     * Requires the current screen to be a MainStage whose player has its guide configs loaded. The
     * layer is sized to the whole screen.
     */
    public GuideLayer() {
        gameScreen = (MainStage) screen;
        playerController = gameScreen.player;
        guideConfigs = playerController.gameUiLayer.guideConfigs;
        setSize(screen.getWidth(), screen.getHeight());
    }

    private void prepareHead() {
        // The head panel is created once and reused by later head guides, which is why the finger,
        // mask size and rotation are reset below.
        if (headNode == null) {
            headNode = addComponent("main/指引/头像-指引节点");
            headNode.setSize(getWidth(), getHeight());
        }
        GuideConfig order = guideConfig;

        UiElement fingerNode2 = headNode.getChildByPath("finger");
        fingerNode2.setVisible(false);
        headNode.setVisible(true);

        // With no orderType, only the panel is shown. The return also skips listenForTag, so such
        // a guide cannot advance by tag.
        if (order.orderType == null)
            return;

        UiElement targetNode1 = screen.getCurrentScene().getChildByPath(order.order1
                .split(","));
        // A missing target skips straight to the next guide. advance calls setGuide, which can
        // re-enter this method for the next config.
        if (targetNode1 == null) {
            LayoutUtils.log("guide", "could not found:" + order.order1);
            advance();
            return;
        }

        // The target's centre (0.5, 0.5) in the head panel's coordinates, used as the first mask's
        // position.
        Vector2 targetPos1 = headNode.localToOtherLocal(targetNode1, 0.5F,
                0.5F);
        UiElement maskNode1 = headNode.getChildByPath("maskMain", "mask",
                "node1");
        UiElement maskNode2 = headNode.getChildByPath("maskMain", "mask",
                "node2");
        maskNode2.setVisible(false);
        maskNode = maskNode1;

        maskNode1.setPositionFromVector(targetPos1);

        // Entries 0 and 1 of maskOffset move the first mask. MoveLoop reads entries 2 and 3 for
        // the second mask.
        float[] offset = order.maskOffset;
        if (offset != null)
            maskNode1.moveBy(offset[0], offset[1]);

        float maskWidth = targetNode1.getWidth();
        float maskHeight = targetNode1.getHeight();
        // maskSize overrides the target's own size. For example, {200, 120} gives a 200×120 mask
        // whatever the target measures.
        float[] size = order.maskSize;
        if (size != null) {
            maskWidth = size[0];
            maskHeight = size[1];
        }

        headNode.getChildByPath("maskMain", "mask").setVisible(true);
        // The mask starts at zero size and no rotation, so each guide's 0.3 s BackOut grow begins
        // from nothing even when the panel is reused.
        maskNode1.stopTweens();
        maskNode1.setSize(0, 0);
        maskNode1.setRotation(0);

        Tween grow = TweenFactory.sizeTo(0.3F, maskWidth, maskHeight,
                EaseType.BackOut);
        maskNode1.addTween(grow);

        switch (order.orderType) {
            case "MoveLoop2": {
                UiElement targetNode2 = screen.getCurrentScene().getChildByPath(
                        order.order2.split(","));
                fingerNode2.setVisible(true);
                fingerNode2.stopTweens();
                fingerNode2.setPosition(maskNode1.getX(), maskNode1.getY());
                fingerNode2.setAlpha(0);

                Vector2 fromPos = headNode.localToOtherLocal(targetNode1,
                        0.5F, 0.5F);
                Vector2 toPos = headNode.localToOtherLocal(targetNode2,
                        0.5F, 0.5F);
                // Angle in degrees of the vector from the second target's centre to the first,
                // since 57.295776 is 180/π. For example, from (0,100) to (0,0), atan2(100, 0)
                // gives 90°, and the mask is rotated to 180.
                float degree = MathUtils.atan2(fromPos.y - toPos.y,
                        fromPos.x - toPos.x) * 57.295776F;
                // An angle of exactly 0 leaves the mask at the rotation of 0 set above.
                if (degree != 0.0F) {
                    maskNode1.setRotation(degree + 90);
                }

                // With repeat -1, the runnable reruns indefinitely. It sets t1's delay to 2.0 and
                // restarts the finger at fromPos. Its sequence takes 0.2 + 0.001 + 0.1 + 0.5 + 1.0
                // + 0.1 = 1.901 s, which fits inside that delay.
                Tween moveToSide = TweenFactory.runnableAfter(0.2F,
                        t1 -> {
                            t1.setDelay(2.0F);
                            fingerNode2.setPosition(fromPos.x, fromPos.y);
                            fingerNode2.setAlpha(0);
                            Tween moveAnimation = TweenFactory.sequence(
                                    TweenFactory.delay(0.2F),
                                    TweenFactory.moveTo(0.001F,
                                            fingerNode2.getX(),
                                            fingerNode2.getY()), TweenFactory.fadeTo(0.1F, 1.0F),
                                    TweenFactory.moveTo(0.5F, toPos.x,
                                            toPos.y), TweenFactory.delay(1.0F), TweenFactory.fadeTo(0.1F, 0.0F));
                            fingerNode2.addTween(moveAnimation);
                        });

                moveToSide.setRepeat(-1);
                fingerNode2.addTween(moveToSide);
                break;
            }
            // The target found by order1 must be a Button2. Pressing it advances the guide.
            case "Button":
                showFinger(maskNode1.getX(), maskNode1.getY());
                waitForComplete((Button2) targetNode1, this::advance);
                break;
            case "MoveLoop": {
                UiElement targetNode2 = screen.getCurrentScene().getChildByPath(
                        order.order2.split(","));
                Vector2 targetPos2 = headNode.localToOtherLocal(targetNode2,
                        0.5F, 0.5F);
                maskNode2.setVisible(true);
                maskNode2.setPositionFromVector(targetPos2);

                // Entries 2 and 3 of maskSize size the second mask; without them it keeps its
                // current size.
                size = order.maskSize;
                if (size != null && size.length > 2)
                    maskNode2.setSize(size[2], size[3]);

                offset = order.maskOffset;
                if (offset != null && offset.length > 2) {
                    maskNode2.moveBy(offset[2], offset[3]);
                }

                fingerNode2.setVisible(true);
                fingerNode2.stopTweens();
                fingerNode2.setPosition(maskNode1.getX(), maskNode1.getY());
                fingerNode2.setAlpha(0);

                // The first moveTo captures the finger's start at the first mask's position when
                // the sequence is built. Each repeat fades in, moves to the second target in 0.5
                // s, holds 1 s and fades out, for 1.901 s per cycle.
                Tween moveLoop = TweenFactory.sequence(
                        TweenFactory.delay(0.2F),
                        TweenFactory.moveTo(0.001F,
                                fingerNode2.getX(),
                                fingerNode2.getY()), TweenFactory.fadeTo(0.1F, 1.0F),
                        TweenFactory.moveTo(0.5F, targetPos2.x,
                                targetPos2.y), TweenFactory.delay(1.0F), TweenFactory.fadeTo(0.1F, 0.0F));
                moveLoop.setRepeat(-1);
                fingerNode2.addTween(moveLoop);

                // touching inside the mask does nothing extra for this guide type
                maskClickAction = () -> {
                };
                break;
            }
        }

        // Runs for every orderType, so a head guide can also advance on a player merge or recycle
        // event.
        listenForTag(order.tag);
    }

    private void showFinger(float x, float y) {
        // The previous finger is disposed so that only one finger animation exists at a time.
        if (fingerNode != null) {
            fingerNode.dispose();
            fingerNode = null;
        }

        float width = screen.getWidth() * 0.75F;
        // only the vertical position picks the animation: near the top it points right, else down
        String fingerPath = y < screen.getHeight() * 0.25F ? "main/指引/手指动画-右" : "main/指引/手指动画-下";
        UiElement node = addComponent(fingerPath);
        node.setPosition(x, y);
        fingerNode = node;

    }

    /**
     * Dispose and detach both remove the player listeners registered by listenForTag, so a later
     * merge or recycle event cannot call advance on this layer.
     */
    @Override
    protected void onDispose() {
        super.onDispose();
        playerController.removeListeners(this);
    }

    /**
     * The banner stays hidden while the guide is attached and is shown again only when setGuide
     * reaches id 0.
     */
    @Override
    protected void onAttach() {
        super.onAttach();
        setSortingOrder(1001);
        addGearActive(this);
        scheduleUpdate();
        gameScreen.sdk.setBannerVisible(false);
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        playerController.removeListeners(this);
    }

    /**
     * Setting the id already active does nothing, so repeat calls do not restart the guide. The
     * guide presenter is told the new id before any local state changes.
     */
    public void setGuide(int guideId) {
        if (this.guideId == guideId)
            return;

        playerController.guidePresenter.setGuide(guideId);
        this.guideId = guideId;

        if (this.guideId == 4001) {
            ((MainScene) screen.getCurrentScene()).recycleFirstSlot();
        }

        UiElement bgNode = null;
        maskNode = null;
        waitingForTouch = false;
        // Records whether the head or full panel was showing before teardown. It decides below
        // whether the background fades in or appears at once.
        boolean wasVisible = false;

        if (headNode != null) {
            wasVisible = headNode.isActive();
            headNode.setVisible(false);
            if (headNode.getMask() != null) {
                headNode.getMask().setVisible(false);
            }
        }

        if (halfNode != null) {
            halfNode.dispose();
            halfNode = null;
        }

        if (fullNode != null) {
            if (fullNode.isActive()) {
                wasVisible = true;
            }
            fullNode.setVisible(false);
        }

        if (fingerNode != null) {
            fingerNode.dispose();
            fingerNode = null;
        }

        // Id 0 ends the tutorial. The layer restores the banner and disposes itself, which also
        // removes its player listeners.
        if (this.guideId == 0) {
            gameScreen.sdk.setBannerVisible(true);
            dispose();
            return;
        }

        playerController.mainStage.adActionHandler.presenters.reportGuideStar(guideId);
        // Every non-zero id reached here needs an entry in guideConfigs, since its type is read
        // right away.
        guideConfig = guideConfigs.get(guideId);

        if (guideConfig.type.equals("full")) {
            prepareFull();
            bgNode = fullNode.getChildByPath("bg");
        } else if (guideConfig.type.equals("half")) {
            prepareHalf();
            bgNode = halfNode.getChildByPath("bg");
        } else if (guideConfig.type.equals("head")) {
            prepareHead();
            bgNode = headNode.getChildByPath("maskMain", "bg");
        } else if (guideConfig.type.equals("hide") && guideConfig.orderType.equals("Delay")) {
            // order1 is parsed as the timer delay. When it fires, advance moves on without any
            // visuals being shown.
            delayTimer.schedule(Float.parseFloat(guideConfig.order1), this::advance);
        }

        // On a first showing, the background fades from 0 to 0.5 over 0.2 s. Between consecutive
        // visible guides it is set straight to 0.5 so it does not flicker.
        if (bgNode != null) {
            if (!wasVisible) {
                bgNode.stopTweens();
                bgNode.setAlpha(0);
                bgNode.addTween(TweenFactory.fadeTo(0.2F, 0.5F));
            } else {
                bgNode.setAlpha(0.5F);
            }
        }

    }

    private void prepareHalf() {
    }

    private void prepareFull() {

    }

    /**
     * Drives delayTimer. Without these updates, scheduled "Delay" guides never advance.
     */
    @Override
    public void onRotationChanged(float deltaTime) {
        delayTimer.update(deltaTime);

    }

    /**
     * Lets a single press of the button run onComplete. The button is enabled while the guide
     * waits.
     */
    private void waitForComplete(Button2 button, Runnable onComplete) {
        GuideCallbacks callbacks = new GuideCallbacks();
        callbacks.callback = onComplete;
        button.setGearsEnabled(true);
        // On press, the cleanup clears the mask and calls touchListener and hideListener directly.
        // hideListener unhooks this cleanup and touchListener from the button, so a second press
        // does nothing. Nulling the callback also stops it from running twice.
        Button2.ActionListener cleanup = inputButton -> {
            maskNode = null;
            callbacks.touchListener.onDisposed(inputButton);
            callbacks.hideListener.onDisposed(this);
            if (callbacks.callback != null) {
                inputButton.setGearsEnabled(false);
                callbacks.callback.run();
                callbacks.callback = null;
            }
        };
        button.addActionListener(cleanup);
        // Unhooks the press and dispose listeners from the button.
        callbacks.hideListener = stage -> {
            button.removeActionListener(cleanup);
            button.removeDisposeListener(callbacks.touchListener);
        };
        // Registered on the layer. If the layer is disposed while waiting, the button is
        // re-enabled and unhooked, so a later press does not advance a finished guide.
        callbacks.showListener = stage -> {
            button.setGearsEnabled(true);
            button.removeActionListener(cleanup);
            button.removeDisposeListener(callbacks.touchListener);
        };
        // Registered on the button. When the button is disposed, it removes hideListener from the
        // layer's dispose listeners.
        callbacks.touchListener = stage -> {
            removeDisposeListener(callbacks.hideListener);
        };
        addDisposeListener(callbacks.showListener);
        button.addDisposeListener(callbacks.touchListener);
    }

    /**
     * Each listener removes itself before advancing, so one event advances the guide only once.
     * Tags other than PlaneMerge and PlaneRecycle register nothing.
     */
    private void listenForTag(GuideTagType order) {
        if (order == GuideTagType.PlaneMerge) {
            playerController.addListener(this, PlayerEventType.OnPlaneMerge, () -> {
                playerController.removeListener(this, PlayerEventType.OnPlaneMerge);
                advance();
            });
        }

        if (order == GuideTagType.PlaneRecycle) {
            playerController.addListener(this, PlayerEventType.OnPlaneRecycle, () -> {
                playerController.removeListener(this, PlayerEventType.OnPlaneRecycle);
                advance();
            });
        }
    }

    /**
     * advance runs before the mask test, so the test uses the mask of whatever guide is current
     * after advancing.
     */
    @Override
    public boolean tryPress(TouchPoint input) {
        // Any touch advances a guide that is waiting for one, unless a timer named "InvalidTouch"
        // is pending.
        if (waitingForTouch && !delayTimer.isScheduled("InvalidTouch")) {
            advance();
        }

        // Returns false for a touch inside the mask and runs the one-shot mask action, and returns
        // true for touches anywhere else.
        if (maskNode != null && maskNode.hitTest(input.x, input.y)) {
            if (maskClickAction != null) {
                maskClickAction.run();
                maskClickAction = null;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDown(TouchPoint e) {

    }

    @Override
    public void onDragged(TouchPoint e) {

    }

    @Override
    public void onUp(TouchPoint e) {

    }

    @Override
    public boolean handleEvent(UiScreenManager.TextEntry h2, boolean b) {
        return true;
    }

    /**
     * Reports a hit at every point, so the layer takes part in input across the whole screen.
     */
    @Override
    public boolean hitTest(float v, float v1) {
        return true;
    }

    /**
     * Holds the listeners as fields so each lambda can reach listeners assigned after it; Java
     * lambdas cannot capture locals that are assigned later.
     */
    static class GuideCallbacks {
        UiElement.DisposeListener hideListener;
        UiElement.DisposeListener touchListener;
        UiElement.DisposeListener showListener;
        Runnable callback;

        GuideCallbacks() {
        }
    }
}
