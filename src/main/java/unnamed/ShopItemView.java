/*
 * A shop row bound to one plane id. setIndex stores the id, fills the row from the plane presenter
 * and wires the buy button. A click asks the shop presenter to buy that plane. On success it
 * resets every plane in the main scene and refills the row; otherwise the scene shows the error
 * carried in the buy result.
 */
package unnamed;

import com.lannonia.Button2;
import com.lannonia.UiElement;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.presenter.ParkPresenter;
import com.lordetra.xmuso.xfly.presenter.PlanePresenter;

/**
 * One row of the shop: a plane's icon, level, name and price, bought with the row's button when the
 * plane is for sale.
 */
public class ShopItemView extends UiElement {
    /**
     * Read from the element's screen while the row is being built, so that screen must already be
     * a MainStage when the row is made.
     */
    private final Player player = ((MainStage) screen).player;
    private int planeId;

    public ShopItemView() {
        loadLayout("shop/商店条目");
    }

    public void setIndex(int planeId) {
        this.planeId = planeId;
        refresh();
        ((Button2) getChildByPath("buyBtn")).addActionListener(b -> {
            ParkPresenter.BuyResult result = player.shopPresenter.buyPlane(planeId);
            MainScene scene = (MainScene) screen.getCurrentScene();
            if (result.result.isOk()) {
                scene.resetAllPlanes();
                // Re-reads the presenter so the level, status and price shown match the plane
                // after the purchase.
                refresh();
            } else {
                scene.showError(result.result);
            }
        });
    }

    private void refresh() {
        PlanePresenter.PlaneViewInfo info = player.planePresenter.getPlaneViewInfo(planeId);
        getChildByPath("icon").onTextChanged(info.iconUrl);
        getChildByPath("level").setText(info.levelLabel);
        getChildByPath("name").setText(info.name);
        painter.setStringVariable("status", info.status);
        getChildByPath("buyBtn").setTitle(player.planePresenter.getBuyPrice(planeId).toSuffixedString());
    }
}
