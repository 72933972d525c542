/*
 * Ad wrapper whose wrapped ad object must be an Android View.
 */
package unnamed;

import android.view.View;

public abstract class ViewHolder<T extends View> extends AdWrapper<T> {
    public ViewHolder(T ad) {
        super(ad);
    }
}
