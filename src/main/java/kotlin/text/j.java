/*
 * Interface pairing an IntRange accessor with a next method that returns another j.
 */
package kotlin.text;

import kotlin.ranges.IntRange;

public interface j {
	IntRange a();

	j next();
}
