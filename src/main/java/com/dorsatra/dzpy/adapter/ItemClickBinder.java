/*
 * Click listener attached to each item view by BaseRecyclerAdapter; it passes the clicked item and
 * its position to the adapter's OnItemClickListener when one is set.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;
import android.view.ViewGroup;

class ItemClickBinder implements View.OnClickListener {
    final BaseRecyclerAdapter adapter;
    final ViewHolder viewHolder;
    final ViewGroup parent;

    ItemClickBinder(BaseRecyclerAdapter adapter, ViewHolder viewHolder, ViewGroup viewGroup) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.parent = viewGroup;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onItemClickListener != null) {
            // The position is read at click time, not at bind time, so it follows the row after
            // inserts or removals.
            int position = adapter.positionOf(viewHolder);
            adapter.onItemClickListener.onItemClick(parent, v, adapter.items.get(position), position);
        }
    }
}
