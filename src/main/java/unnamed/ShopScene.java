/*
 * Modal shop window that lists one item view per plane configuration and shows the player's gold
 * in its title. While it is open, the current scene's map controller is paused, the banner is
 * hidden and gold changes are listened for; onDispose undoes each of these. It fades and scales
 * in, wires the close button once the show animation is done, and scales and fades out before
 * removing itself.
 */
package unnamed;

import com.lannonia.Button2;
import com.lannonia.ListView;
import com.lannonia.UiScreenManager;
import com.lannonia.Window2;
import com.calrivio.tween.EaseType;
import com.calrivio.tween.TweenFactory;
import com.lordetra.xmuso.xfly.GameUiLayer;
import com.lordetra.xmuso.xfly.MainScene;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;
import com.lordetra.xmuso.xfly.PlayerEventType;

public class ShopScene extends Window2 {
    private final GameUiLayer shopModel;
    private final MainStage gameModel;
    private final Player playerModel;

    public ShopScene() {
        loadLayout("shop/商店界面");
        UiScreenManager uiEngine = this.screen;
        // The window covers the whole screen.
        setSize(uiEngine.getWidth(), uiEngine.getHeight());
        uiEngine = this.screen;
        // Assumes the screen is a MainStage whose uiLayer is a GameUiLayer; otherwise these casts
        // throw.
        this.shopModel = (GameUiLayer) uiEngine.uiLayer;
        this.gameModel = (MainStage) uiEngine;
        this.playerModel = this.gameModel.player;
        setPositionWithSkew(0.5F, 1.0F, false);
    }

    private void refreshGold() {
        setTitle("(" + this.playerModel.mainStage.getLocalizedText("goldKey") + ":" + this.playerModel.getGold().toSuffixedString() + ")");
    }

    @Override
    public boolean isModal() {
        detach();
        return true;
    }

    @Override
    protected void onShow() {
        ((Button2) getChildByPath(new String[]{"close"})).addActionListener((Button2.ActionListener) event -> detach());
    }

    @Override
    protected void onDispose() {
        this.playerModel.refreshHud();
        this.playerModel.removeListeners(this);
        this.gameModel.sdk.setBannerVisible(true);
        ((MainScene) this.screen.getCurrentScene()).mapController.resume();
        super.onDispose();
    }

    @Override
    protected void onInit() {
        setModalTarget(getChildByPath(new String[]{"bg"}));
        ListView list = (ListView) getChildByPath(new String[]{"list"});
        // Indices run from 1 to the plane config count inclusive, so there is one item per config.
        for (int i = 1; i <= this.shopModel.planeConfigs.size; i++) {
            ShopItemView si = new ShopItemView();
            si.setIndex(i);
            list.addChild2(si);
        }
        refreshGold();
        ShopScene shop = this;
        // The listener is keyed by this window so that onDispose can remove it.
        this.playerModel.addListener(this, PlayerEventType.OnGoldChanged, () -> shop.refreshGold());
        this.gameModel.sdk.setBannerVisible(false);
        ((MainScene) this.screen.getCurrentScene()).mapController.pause();
    }

    @Override
    protected void addHideTweens() {
        // The window is removed once the 0.3 second scale and fade finish.
        addTween(TweenFactory.scaleTo(0.3F, 1.0F, 0.0F, EaseType.BackIn));
        addTween(TweenFactory.fadeTo(0.3F, 0.0F));
        addTween(TweenFactory.removeAfter(0.3F));
    }

    @Override
    protected void addShowTweens() {
        setVisible(true);
        setPivot(1.0F, 0.0F);
        setAlpha(0.0F);
        addTween(TweenFactory.fadeTo(0.3F, 1.0F));
        addTween(TweenFactory.scaleTo(0.3F, 1.0F, 1.0F, EaseType.BackOut));
        // Fires 0.4 seconds in, just after the 0.3 second show tweens finish, so the close button
        // is wired only once the window is fully shown.
        addTween(TweenFactory.runnableAfter(0.4F, () -> {
            ShopScene.this.onShow();
            ShopScene.this.onHideComplete();
        }));
    }

    @Override
    protected float getBackgroundAlpha() {
        return 0.7F;
    }
}
