package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Holds the one charset LineReader reads.
 */
final class AbstractComparator {
    /**
     * Bytes outside 0 to 127 have no character in this charset.
     */
    static final Charset SUPPORTED_CHARSET = StandardCharsets.US_ASCII;
}
