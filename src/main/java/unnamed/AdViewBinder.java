package unnamed;

import android.view.ViewGroup;

/**
 * Shows a wrapper's ad in a container: the container (and the layout inflated into it) first, then
 * the wrapper, then show; close takes it away.
 */
public interface AdViewBinder<W extends AdWrapper> {
    /**
     * Called before show, which places the ad in this container.
     */
    void setContainer(ViewGroup container, int layoutRes);

    void setWrapper(W wrapper);

    void show();

    void close();
}
