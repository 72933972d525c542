/*
 * Monotonic millisecond clock from System.nanoTime, truncated to whole milliseconds and returned
 * as a double. Only differences between calls mean anything.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public final class TimeUtils {
    public static double nowMillis() {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
    }
}
