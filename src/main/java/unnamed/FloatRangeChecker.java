package unnamed;

/**
 * Declares a single yes-or-no test that implementations apply to two float values.
 */
public interface FloatRangeChecker {
    boolean isWithin(float x, float y);
}
