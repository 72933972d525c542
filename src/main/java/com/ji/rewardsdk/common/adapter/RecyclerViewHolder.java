/*
 * Holds one row's view for a RecyclerView adapter and finds child views in it without casts.
 */
package com.ji.rewardsdk.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a BaseRecyclerAdapter.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Searches only this row's itemView; a wrong V fails with ClassCastException where the result
     * is assigned.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }
}
