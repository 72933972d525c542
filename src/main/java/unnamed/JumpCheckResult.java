package unnamed;

/**
 * Whether a luck screen can open now; reason and statisticKey are what its entrance reports with
 * the click.
 */
public class JumpCheckResult {
    public final boolean canJump;
    public final String reason;
    public final String statisticKey;

    public JumpCheckResult(boolean canJump, String reason) {
        this.canJump = canJump;
        this.reason = reason;
        // The statistic key is always the reason itself.
        this.statisticKey = reason;
    }
}
