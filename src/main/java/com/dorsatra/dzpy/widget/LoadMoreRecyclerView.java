package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that calls its OnLoadMoreListener when it stops with its last item in view. A
 * downward scroll sets canLoadMore, and LoadMoreScrollListener checks for the end at the next
 * scroll-state change. Needs a LinearLayoutManager.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    /** Set by a downward scroll; cleared by LoadMoreScrollListener once it has checked. */
    boolean canLoadMore;
    OnLoadMoreListener listener;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new LoadMoreScrollListener(this));
    }

    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            canLoadMore = true;
        }
    }
}
