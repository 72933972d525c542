package unnamed;

/**
 * 硬币数量变更监听
 */
public interface CoinChangeListener {
    /**
     * 硬币变更回调
     */
    void onCoinChange(long coin);

    /**
     * 奖励硬币变更回调
     */
    void onRewardCoinChange(long coin);

    /**
     * 转盘完成次数变更回调
     */
    void onTruntableFinishTurnsChange();
}
