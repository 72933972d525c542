package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The turntable's listeners: itself a CoinChangeListener that passes every call on to the
 * listeners added to it.
 */
public class TurntableListener implements CoinChangeListener {
    /**
     * A listener may add or remove listeners while being called. Each loop runs over the list as
     * it stood when the loop began.
     */
    private final List<CoinChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addCoinListener(CoinChangeListener listener) {
        // Null and duplicates are ignored, so each listener hears each change once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCoinListener(CoinChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * The number of finished turns changed.
     */
    public void onCountChanged(int finishedTurns) {
        // Listeners hear only that the count changed, not the new count.
        onTruntableFinishTurnsChange();
    }

    /**
     * The coins won from extra rewards changed to this total.
     */
    public void onDurationChanged(long rewardCoins) {
        onRewardCoinChange(rewardCoins);
    }

    @Override
    public void onCoinChange(long coin) {
        for (CoinChangeListener listener : listeners) {
            listener.onCoinChange(coin);
        }
    }

    @Override
    public void onRewardCoinChange(long coin) {
        for (CoinChangeListener listener : listeners) {
            listener.onRewardCoinChange(coin);
        }
    }

    @Override
    public void onTruntableFinishTurnsChange() {
        for (CoinChangeListener listener : listeners) {
            listener.onTruntableFinishTurnsChange();
        }
    }
}
