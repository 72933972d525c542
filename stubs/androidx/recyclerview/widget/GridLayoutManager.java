package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for AndroidX RecyclerView's GridLayoutManager (an AAR): the number of items a row of
 * the RecyclerView stand-in holds.
 */
public class GridLayoutManager extends RecyclerView.LayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this.spanCount = spanCount;
    }
}
