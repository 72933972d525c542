/*
 * Single callback that hands a DrawItem to whoever implements it.
 */
package unnamed;

public interface ResultListener {

	void onResult(DrawItem item);
}
