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

/**
 * Speed-buff offer window: a rewarded video grants 200 and a purchase grants 60, after which the
 * window closes.
 */
public class SpeedBuffScene extends Window2 {

    private UiElement progressBar;
    private final Player adManager;
    private final MainStage gameCore;
    private UiElement guideView;
    private boolean buyPending;
    private boolean videoEnabled = true;

    @Override
    protected void onInit() {
        this.setModalTarget(this.getChildByPath(new String[]{"bg"}));
        this.progressBar = this.getChildByPath(new String[]{"bar"});
        this.guideView = this.getChildByPath(new String[]{"m_guide"});
        this.getChildByPath(new String[]{"bottom"});
        // Without purchases, the buy button is hidden and the video button is centred at half the
        // window width.
        if (!this.gameCore.sdk.isPurchaseEnabled()) {
            this.getChildByPath(new String[]{"buyBtn"}).setVisible(false);
            this.getChildByPath(new String[]{"videoBtn"}).setX(this.getWidth() * 0.5F);
        }

        this.progressBar.painter.setControllerIndex("c1", 8);
        this.painter.setControllerPage("c1", "end2");
        // After 0.5 s the bar and page switch from index 8 / "end2" to index 2 / "end1".
        this.addTween(TweenFactory.runnableAfter(0.5F, () -> {
            this.progressBar.painter.setControllerIndex("c1", 2);
            this.painter.setControllerPage("c1", "end1");
        }));
        this.addTween(TweenFactory.runnableAfter(1.0F, () -> {
            Tween[] steps = new Tween[2];
            steps[0] = TweenFactory.fade(0.1F, 2.5F);
            Tween shake = TweenFactory.sequence(new Tween[]{TweenFactory.fade(0.1F, -5.0F), TweenFactory.fade(0.1F, 5.0F)});
            // A repeat of -1 makes the shake loop until the guide is removed.
            shake.setRepeat(-1);
            steps[1] = shake;
            this.guideView.addTween(TweenFactory.sequence(steps));
        }));
        // Listeners are registered with this scene as the owner, so onRemove can drop them all at
        // once; the map stays paused until onRemove.
        this.registerAdListeners();
        this.gameCore.adHelper.stats.logShow(AdPointId.Video_SpeedBuff);
        ((MainScene) this.stage.getScene()).mapController.pause();
    }

    @Override
    protected void onRemove() {
        // Removing the listeners stops rewards or purchase results from reaching a detached
        // window.
        this.adManager.removeListeners(this);
        this.gameCore.adHelper.stats.logHide(AdPointId.Video_SpeedBuff);
        ((MainScene) this.stage.getScene()).mapController.resume();
        super.onRemove();
    }

    @Override
    protected void onShow() {
        ((Button2) this.getChildByPath(new String[]{"close"})).addDisposeListener((sender) -> {
            this.gameCore.adHelper.stats.logClose();
            this.detach();
        });
        ((Button2) this.getChildByPath(new String[]{"videoBtn"})).addDisposeListener((sender) -> {
            // Only the first tap passes true; every later tap passes false.
            this.gameCore.adHelper.showVideo(AdPointId.Video_SpeedBuff, this.videoEnabled);
            this.videoEnabled = false;
        });
        ((Button2) this.getChildByPath(new String[]{"buyBtn"})).addDisposeListener((sender) -> {
            // Marks that a purchase started here, so only its result is handled.
            this.buyPending = true;
            this.adManager.reportStat(2, 1000);
        });
    }

    private void registerAdListeners() {
        this.adManager.addVideoRewardListener(this, (id) -> {
            // Rewards for other ad points are ignored.
            if (AdPointId.Video_SpeedBuff == id) {
                this.adManager.speedBuff.addTime(200.0F);
                this.adManager.speedBuff.start();
                this.gameCore.adHelper.stats.logReward(2);
                this.detach();
            }

        });
        this.adManager.addResultListener(this, (item, success) -> {
            // The flag is cleared before handling so the same purchase is never granted twice.
            if (this.buyPending && item == 2) {
                this.buyPending = false;
                if (success) {
                    this.adManager.speedBuff.addTime(60.0F);
                    this.adManager.speedBuff.start();
                    this.gameCore.adHelper.stats.logReward(1);
                    this.detach();
                } else {
                    ((MainScene) this.stage.getScene()).showError(ResultCode.notEnoughCoin);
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
        this.addComponentByName("speed/加速界面");
        // The stage must be a MainStage; both fields are read from it once.
        this.gameCore = (MainStage) this.stage;
        this.adManager = this.gameCore.player;
    }
}
