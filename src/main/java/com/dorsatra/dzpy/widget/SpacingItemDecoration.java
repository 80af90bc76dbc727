/*
 * Gives every RecyclerView item the same padding on all four sides, so neighbouring items end up 2
 * * padding apart: a padding of 8 leaves 16 between items and 8 at the outer edges.
 */
package com.dorsatra.dzpy.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description: 给 recyclerview item以间隙
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    public SpacingItemDecoration(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = padding;
        outRect.right = padding;
        outRect.left = padding;
        outRect.bottom = padding;
    }
}
