package unnamed;

/**
 * Contract for objects that bind a DrawItem and are later cleared, recycled or released.
 */
public interface Recyclable {

	void clear();

	void recycle();

	void bind(DrawItem data);

	boolean isReady();

	void release();
}
