/*
 * Static forwarding class: each a method passes all of its arguments unchanged to a static method
 * of another class and returns that method's result. Because of this, the behavior lives entirely
 * in those target classes.
 */
package kotlin.text;

import java.io.IOException;

import unnamed.Transform;

public final class l extends v
{
	public static int a(final CharSequence sequence, final char ch, final int startIndex, final boolean ignoreCase, final int mask, final Object marker) {
		return StringsKt__StringsKt.a(sequence, ch, startIndex, ignoreCase, mask, marker);
	}

	public static String a(final String text, final String oldValue, final String newValue, final boolean ignoreCase, final int mask, final Object marker) {
		return t.a(text, oldValue, newValue, ignoreCase, mask, marker);
	}

	/**
	 * IOException is declared because the target can throw it while appending to the Appendable.
	 */
	public static <T> void a(final Appendable appendable, final T element, final Transform<? super T, ? extends CharSequence> transform) throws IOException {
		q.a(appendable, element, transform);
	}

	public static boolean a(final CharSequence sequence, final CharSequence other, final boolean ignoreCase, final int mask, final Object marker) {
		return StringsKt__StringsKt.a(sequence, other, ignoreCase, mask, marker);
	}

}
