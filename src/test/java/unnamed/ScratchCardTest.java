package unnamed;

import static org.junit.Assert.assertEquals;

import com.calrero.fwk.FwkInitProvider;
import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchCardResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    @Test
    public void aScratchedCardPaysTheCoinsItShows() {
        Robolectric.setupContentProvider(FwkInitProvider.class);
        AdManager.init(RuntimeEnvironment.getApplication());
        RewardFeatures.prepare();
        AdManager3 card = AdManager3.getInstance();
        int left = card.getStep();

        ScratchCardResult result = card.getResult();
        card.onScratchResult(result);

        assertEquals(result.getReward().getRewardCoin(), AdManager.getInstance().getCoins());
        assertEquals(left - 1, card.getStep());
    }
}
