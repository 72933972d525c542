/*
 * Checks that coins added and spent through the ad facade reach its listeners in order, and that
 * the balance of 300 is persisted in the ji_reward preferences. The stored string is neither "0"
 * nor "300", so the balance is not kept there as plain digits.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.calrero.fwk.FwkInitProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardCoinsTest {

    @Test
    public void coinsAddedThroughTheFacadeReachItsListenersAndPersist() {
        Robolectric.setupContentProvider(FwkInitProvider.class);
        Application app = RuntimeEnvironment.getApplication();
        AdManager.init(app);
        List<Long> heard = new ArrayList<>();
        AdManager.getInstance().addListener(heard::add);

        AdManager.getCoinManager().addCoins(500, "test", 0, 1);
        // A negative amount spends: 500 - 200 leaves 300, and the listener hears -200 as given.
        AdManager.getCoinManager().addCoins(-200, "costCoin", 0, 1);

        assertEquals(List.of(500L, -200L), heard);
        assertEquals(300, AdManager.getInstance().getCoins());
        String stored = app.getSharedPreferences("ji_reward", 0).getString("coooon", "0");
        assertNotEquals("0", stored);
        assertNotEquals("300", stored);
    }
}
