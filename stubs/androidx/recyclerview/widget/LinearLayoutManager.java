package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for AndroidX RecyclerView's LinearLayoutManager (an AAR): one item a row. The
 * RecyclerView stand-in lays out every item, so all of them count as visible.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView == null || recyclerView.holders.isEmpty() ? -1 : 0;
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.holders.size() - 1;
    }
}
