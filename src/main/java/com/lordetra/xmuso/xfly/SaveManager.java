package com.lordetra.xmuso.xfly;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Keeps the session record beside the save: how many times the game started and the last server
 * time it ran, from which the time spent offline and a new day are found.
 */
public class SaveManager {
    /**
     * Seconds in a day, 86400. Server times are in seconds, so a time's day index is time / DAY.
     */
    private static final long DAY = 24 * 3600;
    private final Player player;
    private Preferences prefs;
    private long lastTime;
    private int count;
    private int offlineSeconds;
    private boolean ticked;

    public SaveManager(Player player) {
        this.player = player;
    }

    public void onBind() {
        prefs = Gdx.app.getPreferences("SunnyPlane_Session");
        lastTime = prefs.getLong("lastTime", 0);
        count = prefs.getInteger("count", 0);
    }

    public void onStart() {
        // Written at once, so the start count survives even if the session ends early.
        count++;
        prefs.putInteger("count", count);
        prefs.flush();
    }

    public void onPause() {
        save();
    }

    public void onResume() {
        // The time away is found again on the next server time.
        offlineSeconds = 0;
        ticked = false;
        // Falls back to the last saved time, dropping any unsaved value that onSecondTick set.
        lastTime = prefs.getLong("lastTime", 0);
    }

    public void onSecondTick() {
        // Zero means the player has no server time yet, so lastTime keeps its value.
        if (player.lastTimestamp != 0) {
            lastTime = player.lastTimestamp;
        }
    }

    /** The server time, in seconds. The first one after a start or resume gives the time away. */
    public void onTick(long timestamp) {
        // Read from prefs rather than lastTime, since onSecondTick may already have moved lastTime
        // to this session's time.
        long previous = prefs.getLong("lastTime", 0);
        if (!ticked && previous != 0 && timestamp > previous) {
            // Time away is the gap to the last kept time, e.g. 1000 then 4600 gives 3600 seconds.
            // Only the first tick counts, and only if time moved forward.
            offlineSeconds = (int) (timestamp - previous);
        }
        ticked = true;
        // Checked before save below overwrites the kept time, which is what isNewDay compares
        // against.
        if (isNewDay(timestamp)) {
            player.onNewDay();
        }
        lastTime = timestamp;
        save();
    }

    /** The server time (seconds) falls on another day than the last one kept. */
    public boolean isNewDay(long timestamp) {
        long previous = prefs.getLong("lastTime", 0);
        // Days split at multiples of 86400 from the epoch, so 86399 and 86400 fall on different
        // days. A zero on either side never counts.
        return previous != 0 && timestamp != 0 && previous / DAY != timestamp / DAY;
    }

    private void save() {
        // A zero time is never written, so a kept zero always means no time yet.
        if (lastTime != 0) {
            prefs.putLong("lastTime", lastTime);
            prefs.flush();
        }
    }

    public int getCount() {
        return count;
    }

    public int getOfflineSeconds() {
        return offlineSeconds;
    }
}
