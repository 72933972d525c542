/*
 * Timeout task for a MyOfferLoader. When it runs before the load has finished, it fails the load
 * with a timeout error; after completion it does nothing.
 */
package unnamed;

import com.anythink.network.myoffer.MyOfferErrorCode;

final class TimeoutRunnable implements Runnable {
    final MyOfferLoader owner;

    TimeoutRunnable(final MyOfferLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!this.owner.loadFinished.get()) {
            final MyOfferLoader owner = this.owner;
            owner.onLoadFailed(MyOfferErrorCode.get("20001", "Load timeout!"));
        }
    }
}
