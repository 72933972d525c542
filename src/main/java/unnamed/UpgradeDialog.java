/*
 * A window bound to a slot index given through setArgs. onInit shows the icon of the plane one id
 * above the slot's current one and listens for finished reward videos. onShow wires the video and
 * close buttons. A finished free-upgrade video upgrades the slot by one, plays the upgrade
 * animation and closes the window.
 */
package unnamed;

import com.lannonia.Button2;
import com.lordetra.xmuso.xfly.AdPointId;
import com.lordetra.xmuso.xfly.MainScene;

/**
 * Offers a free upgrade of the plane in one slot for a rewarded video. The slot index is the
 * argument.
 */
public class UpgradeDialog extends BaseMainWindow {
    private int slotIndex;

    public UpgradeDialog() {
        loadLayout("main/upgrade");
    }

    @Override
    public void setArgs(Object[] args) {
        // Without arguments the index stays 0, the first slot.
        if (args.length > 0) {
            slotIndex = (Integer) args[0];
        }
    }

    @Override
    protected void onInit() {
        setModalTarget(getChildByPath("bg"));
        int planeId = player.shopPresenter.getPlaneId(slotIndex);
        // A slot holding plane 4 shows the icon of plane 5, the plane the upgrade of one step
        // leads to.
        getChildByPath("icon").onTextChanged(player.planePresenter.getIconUrl(planeId + 1));
        player.addVideoRewardListener(this, id -> {
            // Other video ids reach this same listener and leave the window open.
            if (id == AdPointId.Video_FreeUpgradePlane) {
                // Read before upgrading so the animation gets the plane the slot started from.
                int oldLevel = player.shopPresenter.getPlaneId(slotIndex);
                if (player.shopPresenter.upgradePlane(slotIndex, 1).isOk()) {
                    player.evaluatePresenter.increaseFreeUpgrade();
                    ((MainScene) screen.getCurrentScene()).playFreeUpgrade(slotIndex, oldLevel, getChildByPath("icon").getPosition());
                }
                detach();
            }
        });
    }

    @Override
    protected void onShow() {
        ((Button2) getChildByPath("videoBtn")).addActionListener(b -> mainStage.adActionHandler.playVideoAd(AdPointId.Video_FreeUpgradePlane, true));
        ((Button2) getChildByPath("closeBtn")).addActionListener(b -> detach());
    }
}
