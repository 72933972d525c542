/*
 * Drives a coin display page. Two labels show the player's reward balance, once as a suffixed
 * number and once as a two-decimal dollar value. Buttons on the page and stage close dialogs or
 * tips and open sdk entrances. A repeating task keeps requesting the head icon until the
 * download-finish event finds it registered. syncCoins starts a 0.5-long tween from the shown
 * value to the current balance. updateAnimation must be called each frame to move the tween
 * forward, and showCoins skips label updates when the value has not changed.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.lannonia.BigNumber;
import com.lannonia.Button2;
import com.lannonia.LayoutUtils;
import com.lannonia.TextLabel;
import com.lannonia.Timers;
import com.lannonia.UIPackage;
import com.lannonia.UiElement;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.PlayerEventType;
import com.lordetra.xmuso.xfly.StageEventType;
import com.lordetra.xmuso.xfly.sdk.EntranceButtonType;

public class CoinPanel {

    final UiElement page;
    private final MainScene stage;
    private final MainStage view;
    private final Player dataModel;

    /**
     * Last value written to the labels; -1 makes the first showCoins call update them unless the
     * balance is itself -1. formatCoinValue also reads it.
     */
    private long coinValue = -1;

    private final TextLabel titleLabel, titleLabel2;
    BigNumber coinFormatter = new BigNumber(0);


    public int refreshCount;

    public CoinPanel(MainScene stage, UiElement page) {
        this.page = page;
        this.view = (MainStage) page.screen;
        this.stage = stage;
        dataModel = view.player;
        // When the page is disposed, showPanel removes this panel from the view's message bus.
        page.addDisposeListener(elm -> {
            showPanel();
        });
        titleLabel = (TextLabel) page.getChildByPath(new String[]{"title"});
        titleLabel2 = (TextLabel) page.getChildByPath(new String[]{"title2"});
        // Runs only after both labels are looked up, because showCoins writes to them.
        refresh();

        final Button2 headBtn = (Button2) page.getChildByPath(new String[]{"headBtn"});
        // Dialogs and tips are closed before the sdk entrance opens.
        headBtn.addListenerWithDelay(elm -> {
            this.stage.closeDialogs();
            this.stage.hideAllTips();
            view.sdk.openEntrance(EntranceButtonType.Head);
        }, 1f);

        final Button2 moneyBgBtn = (Button2) page.getChildByPath(new String[]{"moneyCountBgBtn"});
        moneyBgBtn.addListenerWithDelay(elm -> {
            this.stage.closeDialogs();
            this.stage.hideAllTips();
            view.sdk.openEntrance(EntranceButtonType.MoneyCountBg);
        }, 1f);


        ((Button2) this.stage.getChildByPath(new String[]{"m_rouletteBtn"})).addListenerWithDelay(elm -> {
            view.sdk.openEntrance(EntranceButtonType.Roulette, "1");
            // A roulette click also ends the "turntable" finger guide, but only if that guide is
            // active.
            if (this.stage.guideHelper.isActive("turntable")) {
                dataModel.fireEvent(PlayerEventType.OnFingerGuideFinish, "turntable");
            }
        }, 1f);


        ((Button2) this.stage.getChildByPath(new String[]{"m_scratchCardBtn"})).addListenerWithDelay(elm -> {
            view.sdk.openEntrance(EntranceButtonType.ScratchCard, "1");
            if (this.stage.guideHelper.isActive("scratchCard")) {
                dataModel.fireEvent(PlayerEventType.OnFingerGuideFinish, "scratchCard");
            }
        }, 1f);

        // The same local-storage path is used both for downloading the icon and for registering it
        // as an image.
        final String wxHeadIconPath = Gdx.files.getLocalStoragePath() + "wx_head_icon.png";
        view.addEventListener(this, StageEventType.OnDownloadWXHeadIconFinish, () -> {
            UIPackage uiPackage = view.resourceRegistry;
            if (uiPackage != null) {
                uiPackage.containsImage("main", wxHeadIconPath);
                // The repeating download and the head button change happen only once the registry
                // reports "main/wx_head_icon"; otherwise the next repeat tries again.
                if (view.resourceRegistry.hasItem("main/wx_head_icon")) {
                    this.stage.updateQueue.cancel("checkAndDownloadWXHeadIcon");
                    page.getChildByPath(new String[]{"headBtn"}).onTextChanged("main/wx_head_icon");
                }
            }
        });

        // The task name must match the one cancelled in the download-finish listener, or the
        // download would keep repeating.
        this.stage.updateQueue.scheduleRepeat(3, () -> {
            view.sdk.downloadWxHeadIcon(wxHeadIconPath);
        }, "checkAndDownloadWXHeadIcon", -1);

        // Makes a first download attempt right away instead of waiting for the first repeat.
        view.sdk.downloadWxHeadIcon(wxHeadIconPath);
    }

    public void showPanel() {
        view.messageBus.remove(this);
    }


    /**
     * 同步金币
     */
    public void syncCoins() {
        final Timers timers = view.getCurrentScene().updateQueue;
        startAnimation(dataModel.getRewardBalance());
        refreshCount--;
    }

    public void refresh() {
        showCoins(dataModel.getRewardBalance());
    }

    void showCoins(long coins) {
        // Repeated values, for example from each frame of a finished tween, leave the labels
        // untouched.
        if (coinValue == coins) return;
        coinValue = coins;


        coinFormatter.setFromLong(coins);
        titleLabel.setText("" + coinFormatter.toSuffixedString());
        titleLabel2.setText("≈ $" + formatCoinValue());
    }

    public String formatCoinValue() {
        // Divides the coin value by 10000 and rounds to two places, then replaces any comma with a
        // dot so decimal-comma locales print the same text; 123456 gives "12.35".
        return String.format("%.2f", coinValue / 10000.0).replace(",", ".");
    }

    private boolean animating;
    private long animStart;
    private long animTarget;
    private double animElapsed;
    private long animDelta;
    private double animEnd;

    /**
     * Does nothing when the target is already shown. Otherwise the tween starts from the currently
     * shown value, so a restart partway through continues from where the labels are.
     */
    public void startAnimation(long target) {
        if (coinValue != target) {
            animating = true;
            animStart = coinValue;
            animTarget = target;
            animDelta = animTarget - animStart;
            animEnd = 0.5;
            animElapsed = 0;
        }
    }

    /**
     * The shown value is interpolated linearly and floored. For example, going from 100 to 200
     * with 0.2 elapsed gives ratio 0.4 and shows 140. Once elapsed reaches 0.5, the exact target
     * is shown and the tween stops.
     */
    public void updateAnimation(float timeStep) {
        if (animating) {
            animElapsed += timeStep;
            if (animElapsed >= animEnd) {
                animElapsed = animEnd;
                animating = false;
                showCoins(animTarget);
            } else {
                double ratio = animElapsed / animEnd;
                showCoins((long) Math.floor(animStart + animDelta * ratio));
            }
        }
    }


}
