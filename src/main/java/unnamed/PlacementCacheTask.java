/*
 * Runnable that looks up a placement's cached info by id. When info is found and not expired, it
 * is passed to com.anythink.core.b.m.a with the owner's context. The found entry is then written
 * back to the cache only if the cache does not report holding that id.
 */
package unnamed;

import android.content.Context;

final class PlacementCacheTask implements Runnable {
    final PlacementManager owner;

    final Context context;

    final String placementId;

    PlacementCacheTask(PlacementManager owner, Context context, String placementId) {
        this.owner = owner;
        this.context = context;
        this.placementId = placementId;
    }

    @Override
    public final void run() {
        PlacementInfo chsAdInfo = PlacementCache.getInstance(context.getApplicationContext()).get(placementId);
        // A null lookup ends the task without any effect.
        if (chsAdInfo != null) {
            // Expired info is not passed on, but it can still be written back below.
            if (!chsAdInfo.isExpired()) {
                com.anythink.core.b.m.a(owner.context).a(chsAdInfo);
            }
            // put is skipped when the id is already contained, so an existing entry is not
            // replaced.
            if (!PlacementCache.getInstance(context.getApplicationContext()).contains(placementId)) {
                PlacementCache.getInstance(context.getApplicationContext()).put(context, chsAdInfo);
            }
        }
    }
}
