/*
 * Plays a Vungle ad for a stored placement id and relays start, end and error callbacks to the
 * listener given at construction. setPlacementId must be called before playAd. Each callback is
 * dropped when the listener is null.
 */
package unnamed;

import com.vungle.warren.AdConfig;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleAdCallbackAdapter implements PlayAdCallback {
    private VungleAdListener listener;
    private String placementId;

    public VungleAdCallbackAdapter(VungleAdListener listener) {
        this.listener = listener;
    }

    public void reset() {
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void playAd() {
        AdConfig config = new AdConfig();
        // A fresh default AdConfig is used on every play, and this object is itself the callback,
        // so events reach the methods below.
        Vungle.playAd(placementId, config, this);
    }

    @Override
    public void onAdEnd(String id, boolean completedView, boolean isCTAClicked) {
        if (listener != null) {
            listener.handleAdEnd(id, completedView, isCTAClicked);
        }
    }

    @Override
    public void onAdStart(String id) {
        if (listener != null) {
            listener.handleAdStart(id);
        }
    }

    @Override
    public void onError(String id, VungleException exception) {
        if (listener != null) {
            listener.handleError(id, exception);
        }
    }
}
