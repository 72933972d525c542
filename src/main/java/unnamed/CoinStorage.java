package unnamed;

/**
 * A coin store that replaces the encrypted preference when one is set, with the ratio that task
 * rewards are scaled by.
 */
public interface CoinStorage {
    long getCoins();

    void addCoins(long addGold, String reason, int type, int level);

    double getRatio();
}
