/*
 * Compares two values with null ordered before any non-null value; the same reference, including
 * two nulls, gives 0, and otherwise compareTo decides.
 */
package unnamed;

class NullSafeComparator {
    public static <T extends Comparable<?>> int compare(T i, T el) {
        if (i == el) {
            return 0;
        } else if (i == null) {
            return -1;
        } else if (el == null) {
            return 1;
        } else {
            Comparable<T> ii = (Comparable) i;
            return ii.compareTo(el);
        }
    }
}
