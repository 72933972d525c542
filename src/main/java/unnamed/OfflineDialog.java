package unnamed;

import com.lannonia.Button2;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;

/**
 * Offers the gold earned while the game was closed; collecting adds it and closes the dialog.
 */
public class OfflineDialog extends BaseMainWindow {
    public OfflineDialog() {
        loadLayout("main/offline");
    }

    @Override
    protected void onInit() {
        setModalTarget(getChildByPath("bg"));
        // Shows the offline reward at a factor of 1, in suffixed form.
        getChildByPath("reward").setText(player.offlinePresenter.scaleOfflineReward(1).toSuffixedString());
    }

    @Override
    protected void onShow() {
        ((Button2) getChildByPath("collectBtn")).addActionListener(b -> {
            // The same factor of 1 as shown, so the gold added matches the label.
            player.offlinePresenter.addOfflineReward(1);
            player.hudPresenter.playGoldFlyAnimation();
            // Detaches only after the gold is added and the fly animation started.
            detach();
        });
    }
}
