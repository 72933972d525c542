/*
 * Keeps a list of AdItem3 that can be replaced, cleared, scanned for the first unused item, or
 * rebuilt to keep only loaded, unexpired, valid items. Every method that touches the list
 * synchronizes on the pool; label and priority are plain public fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemPool {

    public String label;

    public int priority;

    private List<AdItem3> items;

    /**
     * The caller's list object is stored as is, so later changes to it by the caller show up here.
     */
    public final void setItems(List<AdItem3> items) {
        synchronized (this) {
            synchronized (this) {
                this.items = items;
            }
        }
    }

    public final synchronized void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Returns the first item whose use count is zero or below; for three items, picking index 2
     * marks it as last.
     */
    public final synchronized AdItem3 acquireItem() {
        if (items != null) {
            for (AdItem3 item : items) {
                if (item.getUseCount() <= 0) {
                    item.setLast(items.indexOf(item) >= items.size() - 1);
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Example: an item loaded at 1000 with 500 expiry is kept while now is under 1500. Kept items
     * get the request's tracking info and the new capacity; all others are dropped.
     */
    public final void refreshItems(AdRequest request, AdContext context, int capacity) {
        synchronized (this) {
            List<AdItem3> result = new ArrayList<>();

            // 获取旧缓存中未过期的广告.
            request.prepare();
            if (items != null) {
                for (AdItem3 item : items) {
                    if (item.isLoaded() && item.getLoadTime() + item.getExpireMillis() > System.currentTimeMillis()) {
                        if (item.isValid()) {
                            item.getAd().setTrackingInfo(request);
                            item.setCapacity(capacity);
                            result.add(item);
                        }
                    }
                }
            }
            items = result;
        }
    }
}
