/*
 * Supplies a coin count, a reward step and the current IndexTask reward info.
 */
package unnamed;

import com.ji.rewardsdk.taskmodule.bean.IndexTask;

public interface RewardDataSource {

    int getCoinCount();

    int getRewardStep();

    IndexTask getRewardInfo();
}
