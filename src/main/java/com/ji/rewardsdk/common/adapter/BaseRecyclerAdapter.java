/*
 * Subclasses give the layout for each view type and fill each holder. onCreateViewHolder inflates
 * the layout, and onBindViewHolder wires the click listener and then calls bindData with the item
 * at that position. getItemCount treats a null list as empty, so nothing is bound then.
 */
package com.ji.rewardsdk.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A RecyclerView adapter over a list: each item is inflated from getItemLayoutId and bound by
 * bindData.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context mContext;
    /**
     * Kept as given, not copied, so later edits to the list show only after notify or another
     * change notice.
     */
    protected List<T> mData;
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    protected abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        if (onItemClickListener != null) {
            // The position is fixed when the holder is bound: an item moved without a rebind
            // reports its old position, and a listener set later reaches only holders bound after
            // that.
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position));
        }
        bindData(holder, position, mData.get(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Shows data in place of the list shown so far.
     */
    public void notify(List<T> data) {
        // The new list is held by reference like the first, and every row is rebound.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
