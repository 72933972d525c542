/*
 * Reports the volume ratio from volumeCalculator to volumeListener, once in startObserving and
 * then whenever a system settings change produces a different value. Change callbacks arrive
 * through the handler given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public final class VolumeObserver extends ContentObserver {
    private float lastVolume;
    private final Context context;
    private final AudioManager audioManager;
    private final VolumeCalculator volumeCalculator;
    private final VolumeListener volumeListener;

    public VolumeObserver(Handler handler, Context context, VolumeCalculator volumeCalculator, VolumeListener volumeListener) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.volumeCalculator = volumeCalculator;
        this.volumeListener = volumeListener;
    }

    private boolean isVolumeChanged(float newVolume){
        return newVolume != this.lastVolume;
    }

    private float readVolumeRatio() {
        // Reads the current and maximum volume of stream 3 and lets volumeCalculator combine them
        // into the reported float.
        int currentVolume = this.audioManager.getStreamVolume(3);
        int maxVolume = this.audioManager.getStreamMaxVolume(3);
        return this.volumeCalculator.calculateVolume(currentVolume, maxVolume);
    }

    private void notifyVolumeChanged() {
        this.volumeListener.onVolumeChanged(this.lastVolume);
    }

    public void startObserving() {
        // lastVolume is set before registering, so the first onChange compares against a real
        // reading.
        this.lastVolume = this.readVolumeRatio();
        this.notifyVolumeChanged();
        // Descendants are included, so any system setting change lands in onChange, which then
        // filters by value.
        this.context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    public void stopObserving() {
        this.context.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = this.readVolumeRatio();
        // Exact float comparison, so the listener is called only when the computed value actually
        // differs.
        if (this.isVolumeChanged(newVolume)) {
            this.lastVolume = newVolume;
            this.notifyVolumeChanged();
        }
    }
}
