package unnamed;

import com.ji.rewardsdk.luckmodule.scratchcard.bean.ScratchIndexes;

import java.util.Arrays;

/**
 * New odds for the scratch card's prizes 1 to 5 (in thousandths); one with no odds set restores
 * the configured ones.
 */
public class ConfigUpdate {
    /**
     * Integer[] rather than int[], so Arrays.asList gives the five values instead of a one-element
     * list holding the array.
     */
    private final Integer[] rates = {0, 0, 0, 0, 0};
    private boolean restoreDefault = true;

    private void setRate(int index, int rate) {
        rates[index] = rate;
        // Setting any one rate stops the restore. Rates left unset stay 0.
        restoreDefault = false;
    }

    public void setHourRate(int rate) {
        setRate(0, rate);
    }

    public void setBaseRate(int rate) {
        setRate(1, rate);
    }

    public void setMinRate(int rate) {
        setRate(2, rate);
    }

    public void setMaxRate(int rate) {
        setRate(3, rate);
    }

    public void setOffset(int rate) {
        setRate(4, rate);
    }

    public boolean isRestoreDefault() {
        return restoreDefault;
    }

    public ScratchIndexes getRateIndexes() {
        return new ScratchIndexes(Arrays.asList(rates));
    }
}
