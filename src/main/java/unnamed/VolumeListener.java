package unnamed;

/**
 * Hears the volume ratio VolumeObserver reports.
 */
public interface VolumeListener {
    /**
     * volume is the ratio worked out by VolumeCalculator.
     */
    void onVolumeChanged(float volume);
}
