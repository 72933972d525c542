/*
 * Base for full-screen windows on the main stage. The constructor casts screen to MainStage, takes
 * its player, and listens for screen size changes so the window and its background are resized to
 * the screen. dispose removes that listener and then the player listeners registered with this
 * window as owner.
 */
package unnamed;

import com.lannonia.UiElement;
import com.lannonia.Window2;
import com.lordetra.xmuso.xfly.MainStage;
import com.lordetra.xmuso.xfly.Player;

public abstract class BaseMainWindow extends Window2 {

    protected final MainStage mainStage;

    protected final Player player;

    protected final MainStage stage2;

    private final UiElement.SizeListener sizeListener;

    public BaseMainWindow() {
        // screen must be a MainStage, or this cast throws.
        this.mainStage = (MainStage) screen;
        this.player = mainStage.player;
        this.stage2 = player.mainStage;

        screen.addSizeListener(sizeListener = new UiElement.SizeListener() {
            @Override
            public void onSizeChanged(UiElement actor) {
                onParentSizeChanged();
            }
        });
    }

    @Override
    public void dispose() {
        // Without this removal, root would keep calling into a disposed window. It comes before
        // the base dispose, which drops screen.
        screen.removeSizeListener(sizeListener);
        super.dispose();

        // Removes every player listener registered with this window as owner, so a subclass can
        // register with this and leave removal to the base.
        player.removeListeners(this);
    }

    @Override
    protected void onInit() {
    }

    public void onParentSizeChanged() {
        if (this.background != null) {
            // The background, when present, is sized to the screen along with the window.
            this.background.setSize(screen.getWidth(), screen.getHeight());
        }

        setSize(screen.getWidth(), screen.getHeight());
    }
}
