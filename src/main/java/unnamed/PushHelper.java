package unnamed;

import com.lordetra.xmuso.xfly.Player;

/**
 * Schedules the local notification that tells the player a drive-plane task is done.
 */
public class PushHelper {
    /**
     * The only state defined here, and the one state starts in.
     */
    public static final int STATE_OK = 1;
    /** Whether notifications can be shown; the SDK layer shows them where it can. */
    public int state = STATE_OK;
    private final Player player;

    public PushHelper(Player player) {
        this.player = player;
    }

    public void schedule(String title, String text, int seconds) {
        // Title, text and seconds go to the SDK layer unchanged.
        player.mainStage.sdk.scheduleNotification(title, text, seconds);
    }
}
