/*
 * Callback for item clicks from BaseRecyclerAdapter, given the clicked item and its adapter
 * position.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View v, T item, int position);
}
