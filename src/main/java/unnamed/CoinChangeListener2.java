package unnamed;

/**
 * Hears every change of the reward SDK's coin balance; coins is the amount added (negative when
 * spent).
 */
public interface CoinChangeListener2 {
    /**
     * The balance itself comes from CoinManager.getCoins.
     */
    void onCoinChange(long coins);
}
