/*
 * Runs a modal game window that offers a speed buff, paid for by watching a rewarded video or by
 * spending coins. onInit looks up the layout children, hides the buy button and centers the video
 * button when the switch is closed, and starts the intro tweens. It then registers the ad
 * listeners, reports the start and pauses the map. onHidden undoes this by removing the listeners,
 * reporting the close and resuming the map. A video reward starts a 200 buff and reports 2. A
 * successful purchase starts a 60 buff and reports 1, and a failed one shows notEnoughCoin.
 */
package unnamed;

import com.lannonia.Button2;
import com.lannonia.UiElement;
import com.lannonia.Window2;
import com.calrivio.tween.Tween;
import com.calrivio.tween.TweenFactory;
import com.lordetra.xmuso.xfly.AdPointId;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.ResultCode;

public class SpeedBuffScene extends Window2 {

    private UiElement progressBar;
    private final Player adManager;
    private final MainStage gameCore;
    private UiElement guideView;
    private boolean buyPending;
    private boolean videoEnabled = true;

    @Override
    protected void onInit() {
        // Uses the "bg" child as the modal target.
        this.setModalTarget(this.getChildByPath(new String[]{"bg"}));
        this.progressBar = this.getChildByPath(new String[]{"bar"});
        this.guideView = this.getChildByPath(new String[]{"m_guide"});
        this.getChildByPath(new String[]{"bottom"});
        if (!this.gameCore.sdk.isJiSwitchOpen()) {
            this.getChildByPath(new String[]{"buyBtn"}).setVisible(false);
            this.getChildByPath(new String[]{"videoBtn"}).setX(this.getWidth() * 0.5F);
        }

        this.progressBar.painter.setIntVariable("c1", 8);
        this.painter.setStringVariable("c1", "end2");
        // The initial painter values are swapped for the second pair 0.5 s after init.
        this.addTween(TweenFactory.runnableAfter(0.5F, () -> {
            this.progressBar.painter.setIntVariable("c1", 2);
            this.painter.setStringVariable("c1", "end1");
        }));
        this.addTween(TweenFactory.runnableAfter(1.0F, () -> {
            // Builds a two-step sequence for the guide, one rotate tween followed by a
            // back-and-forth rotate pair whose repeat is set to -1.
            Tween[] steps = new Tween[2];
            steps[0] = TweenFactory.rotate(0.1F, 2.5F);
            Tween shake = TweenFactory.sequence(new Tween[]{TweenFactory.rotate(0.1F, -5.0F), TweenFactory.rotate(0.1F, 5.0F)});
            shake.setRepeat(-1);
            steps[1] = shake;
            this.guideView.addTween(TweenFactory.sequence(steps));
        }));
        // Listeners are registered here and removed in onHidden, so rewards and purchases are
        // handled only while this window exists.
        this.registerAdListeners();
        this.gameCore.adActionHandler.presenters.reportAccelerateStart(2);
        ((MainScene) this.screen.getCurrentScene()).mapController.pause();
    }

    @Override
    protected void onHidden() {
        // Listeners are keyed by this window, which is the owner passed when they were added.
        this.adManager.removeListeners(this);
        this.gameCore.adActionHandler.presenters.onAdClosed(AdPointId.Video_SpeedBuff);
        ((MainScene) this.screen.getCurrentScene()).mapController.resume();
        super.onHidden();
    }

    @Override
    protected void onShow() {
        ((Button2) this.getChildByPath(new String[]{"close"})).addActionListener((sender) -> {
            this.gameCore.adActionHandler.presenters.reportAccelerateClose();
            this.detach();
        });
        ((Button2) this.getChildByPath(new String[]{"videoBtn"})).addActionListener((sender) -> {
            // The first press passes true and every later press passes false, because the flag is
            // cleared right after the call.
            this.gameCore.adActionHandler.showVideo(AdPointId.Video_SpeedBuff, this.videoEnabled);
            this.videoEnabled = false;
        });
        ((Button2) this.getChildByPath(new String[]{"buyBtn"})).addActionListener((sender) -> {
            // The pending flag ties the next cost-coin event to this press. Without the flag, the
            // listener ignores purchases made elsewhere.
            this.buyPending = true;
            this.adManager.reportStat(2, 1000);
        });
    }

    private void registerAdListeners() {
        this.adManager.addVideoRewardListener(this, (id) -> {
            // The reward listener sees every ad point, so only Video_SpeedBuff grants the buff
            // here.
            if (AdPointId.Video_SpeedBuff == id) {
                this.adManager.speedBuffPresenter.startSpeedBuff(200.0F);
                this.adManager.speedBuffPresenter.activateSpeedBuff();
                this.gameCore.adActionHandler.presenters.reportAccelerate(2);
                this.detach();
            }

        });
        this.adManager.addCostCoinListener(this, (item, success) -> {
            // The flag is cleared before the outcome is handled, so a later cost event without a
            // new press is ignored.
            if (this.buyPending && item == 2) {
                this.buyPending = false;
                if (success) {
                    this.adManager.speedBuffPresenter.startSpeedBuff(60.0F);
                    this.adManager.speedBuffPresenter.activateSpeedBuff();
                    this.gameCore.adActionHandler.presenters.reportAccelerate(1);
                    this.detach();
                } else {
                    ((MainScene) this.screen.getCurrentScene()).showError(ResultCode.notEnoughCoin);
                }
            }

        });
    }

    @Override
    public boolean isModal() {
        this.detach();
        return true;
    }

    public SpeedBuffScene() {
        // The layout loads first. The screen must be a MainStage, or the cast throws
        // ClassCastException.
        this.loadLayout("speed/加速界面");
        this.gameCore = (MainStage) this.screen;
        this.adManager = this.gameCore.player;
    }
}
