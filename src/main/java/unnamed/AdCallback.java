/*
 * Callback reporting either a loaded AdOrderList or a failure StatusCode.
 */
package unnamed;

import com.calrero.ads.StatusCode;

public interface AdCallback {
    void onAdLoaded(AdOrderList loadedOrderList);
    void onAdFailed(StatusCode code);
}
