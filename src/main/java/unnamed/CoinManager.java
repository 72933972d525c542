/*
 * Declares reading and changing the coin balance, adding and removing coin change listeners, and
 * reading and saving withdraw records; addCoins also returns a long.
 */
package unnamed;

import com.ji.rewardsdk.taskmodule.bean.WithdrawBean;

import java.util.List;

/**
 * The reward SDK's coin balance and withdraw history.
 */
public interface CoinManager {
    List<WithdrawBean> getWithdrawRecords();

    void saveWithdrawRecord(WithdrawBean bean);

    long addCoins(long addGold, String reason, int type, int level);

    long getCoins();

    void removeCoinListener(CoinChangeListener2 coinListener);

    void addCoinListener(CoinChangeListener2 coinListener);
}
