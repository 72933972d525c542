package unnamed;

import com.lordetra.xmuso.xfly.Player;

/**
 * Once the player has started, tells the SDK layer the player's stats and level.
 */
public class PlayerHelper {
    private final Player player;

    public PlayerHelper(Player player) {
        this.player = player;
    }

    public void init() {
        // Stats go out first, then the plane level, both through the ad action handler's
        // presenters.
        player.mainStage.adActionHandler.presenters.sendParams();
        player.mainStage.adActionHandler.presenters.reportPlaneLevel();
    }
}
