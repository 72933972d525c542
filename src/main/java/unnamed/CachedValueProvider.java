/*
 * Keeps the cached value in one instance field and ignores the Context, so the cache lasts only as
 * long as this object.
 */
package unnamed;

import android.content.Context;

public class CachedValueProvider<T> extends CachingLoader<T> {
	private T value;

	public CachedValueProvider() {
		this(null);
	}

	public CachedValueProvider(CacheLoader<T> loader) {
		super(loader);
	}

	@Override
	protected void saveToCache(Context context, T value) {
		this.value = value;
	}

	@Override
	protected T getCached(Context context) {
		return value;
	}
}
