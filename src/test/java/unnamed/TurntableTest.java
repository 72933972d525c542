package unnamed;

import static org.junit.Assert.assertEquals;

import com.calrero.fwk.FwkInitProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TurntableTest {

    @Test
    public void aSpinLandsOnAPrizeOfTheTableAndCountsDownTheFreeSpins() {
        Robolectric.setupContentProvider(FwkInitProvider.class);
        AdManager.init(RuntimeEnvironment.getApplication());
        RewardFeatures.prepare();
        TurntableManager turntable = TurntableManager.getInstance();
        List<String> heard = new ArrayList<>();
        turntable.addCoinListener(new CoinChangeListener() {
            public void onCoinChange(long coin) {
            }

            public void onRewardCoinChange(long coin) {
            }

            public void onTruntableFinishTurnsChange() {
                heard.add("turns");
            }
        });
        assertEquals(10, turntable.getFreeCount());

        int prize = turntable.getPrizeResult();
        assertEquals(prize, turntable.getBoxes().get(prize).getPosition());
        turntable.spin(prize);

        assertEquals(9, turntable.getFreeCount());
        assertEquals(1, turntable.getFinishedCount());
        assertEquals(List.of("turns"), heard);
    }
}
