package unnamed;

import java.io.IOException;

/**
 * Controls when and how a log file is rolled over.
 */
public interface RollingPolicy {

  /**
   * Cancels the time-based file roll-over.
   */
  void cancelTimeBasedFileRollOver();

  /**
   * Returns true if rollover has actually taken place.
   */
  boolean rollFileOver() throws IOException;
}
