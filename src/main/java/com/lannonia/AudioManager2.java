/*
 * Plays sounds and looping music looked up by URL in the game's resource registry. Sound and music
 * switches live in the shared game settings, and changing either one saves the settings. Only one
 * Music object is held at a time: playMusic ignores a repeat of the current track, and
 * lastMusicName lets setMusicOn(true) resume the last requested track. A map of named cooldowns is
 * counted down separately by updateCooldowns.
 */
package com.lannonia;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;

public class AudioManager2 {
    private final UiScreenManager.GameSettings settings;
    /**
     * Second gate beside the settings flags; when false, playSound returns -1 and playMusic
     * returns at once.
     */
    private boolean enabled = true;

    static class Cooldown {
        float interval;
        float elapsed;
        int remaining;
    }

    ObjectMap<String, Cooldown> cooldowns;
    UiScreenManager game;


    private Music music;
    private String currentMusicName;
    private String lastMusicName;

    AudioManager2(UiScreenManager screen) {
        cooldowns = new ObjectMap<>();
        game = screen;
        settings = screen.settings;
    }


    /**
     * Turning music on replays lastMusicName; if no track was ever requested that name is null and
     * playMusic returns without playing.
     */
    public void setMusicOn(boolean on) {
        if (settings.musicOn == on) return;

        settings.musicOn = on;
        settings.saveSettings();
        if (!on) stopMusic();
        else playMusic(lastMusicName);
    }

    public boolean isSoundOn() {
        return settings.soundOn;
    }

    /**
     * Stops and drops the track instead of pausing it, so a later playMusic with the same name
     * plays it again instead of being ignored.
     */
    public void pauseMusic() {
        stopMusic();
    }

    public void stopMusic() {
        if (music != null) {
            music.stop();
            music = null;
        }
        currentMusicName = null;
    }

    public void setSoundOn(boolean on) {
        if (settings.soundOn == on) return;
        settings.soundOn = on;
        settings.saveSettings();
    }

    public long playSound(String name) {
        if (!settings.soundOn) return -1;
        if (!enabled) return -1;
        PackageItem pi = game.resourceRegistry.getItemByUrl(name);
        Sound sound = pi.sound;
        if (sound == null) return -1;

        long v;
        try {
            v = sound.play();
        } catch (Exception e) {
            e.printStackTrace();
            v = -1;
        }

        return v;
    }

    public boolean isMusicOn() {
        return settings.musicOn;
    }

    public void playMusic(String name) {
        if (!settings.musicOn) return;
        if (!enabled) return;
        String last = currentMusicName;
        // A repeat request for the playing track is ignored, so calling this every frame does not
        // restart it.
        if (last != null && last.equals(name)) return;
        if (name == null) return;

        lastMusicName = name;
        currentMusicName = name;
        PackageItem item = game.resourceRegistry.getItemByUrl(name);
        // The previous Music object is stopped before it is replaced.
        if (music != null) music.stop();
        music = item.music;
        if (music != null) {
            try {
                music.play();
                music.setLooping(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each interval that passes lowers remaining by one, with 0 as the floor.
     */
    public void updateCooldowns(float delta) {
        // Example: interval 0.5, elapsed 0.4 and delta 0.3 give 0.7, so elapsed resets to 0
        // (dropping the extra 0.2) and remaining goes from 3 to 2; one call lowers remaining at
        // most once per entry.
        for (ObjectMap.Entry<String, Cooldown> entry : cooldowns) {
            Cooldown v = entry.value;
            v.elapsed += delta;
            if (v.elapsed >= v.interval) {
                v.elapsed = 0;
                --v.remaining;
                if (v.remaining < 0) v.remaining = 0;
            }
        }
    }
}
