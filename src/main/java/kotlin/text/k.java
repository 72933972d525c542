/*
 * Static regex helpers: two run a Matcher and wrap a hit as a MatcherMatchResult or return null,
 * two turn match spans into IntRange values, and one ORs option values together; each public a
 * only forwards to the private b with the same parameters.
 */
package kotlin.text;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

import unnamed.IntRange;
import unnamed.Ranges;

public final class k
{
	public static final j a(Matcher matcher, int from, CharSequence input)
	{
		return b(matcher, from, input);
	}

	private static final j b(Matcher matcher, int from, CharSequence input)
	{
		// find(from) resets the matcher before searching from that index, so earlier find state is
		// discarded.
		return !matcher.find(from) ? null : new MatcherMatchResult(matcher, input);
	}

	public static final j a(Matcher matcher, CharSequence input)
	{
		return b(matcher, input);
	}

	private static final j b(Matcher matcher, CharSequence input) {
		return !matcher.matches() ? null : new MatcherMatchResult(matcher, input);
	}

	public static final IntRange a(MatchResult result)
	{
		return b(result);
	}

	private static final IntRange b(MatchResult result)
	{
		return Ranges.of(result.start(), result.end());
	}

	public static final IntRange a(MatchResult result, int group)
	{
		return b(result, group);
	}

	private static final IntRange b(MatchResult result, int group)
	{
		return Ranges.of(result.start(group), result.end(group));
	}

	public static final int a(Iterable options)
	{
		return b(options);
	}

	private static final int b(Iterable<? extends f> options)
	{
		// OR makes duplicates harmless: values 1, 4 and 4 give 5, and an empty Iterable gives 0.
		int sum = 0;
		for (f option : options) {
			sum |= option.getValue();
		}

		return sum;
	}
}
