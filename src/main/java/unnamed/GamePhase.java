package unnamed;

import com.lordetra.xmuso.xfly.Player;

/**
 * What the player's park is doing: a drive-plane flight is under way, or not.
 */
public enum GamePhase {
    IDLE, DRIVING;

    public static GamePhase of(Player player) {
        // hasPendingTask returns an int; only 1 counts as a flight under way.
        return player.drivePlanePresenter.hasPendingTask() == 1 ? DRIVING : IDLE;
    }
}
