package unnamed;

/**
 * Turns a stream's volume and its maximum into the ratio VolumeObserver reports.
 */
public interface VolumeCalculator {
    /**
     * The result is the ratio VolumeObserver passes on to VolumeListener.
     */
    float calculateVolume(int currentVolume, int maxVolume);
}
