/*
 * Load-more for the product search: calls loadProducts without resetting page, so the next page is
 * fetched and appended.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {
    final OverseaSearchDetailFrag fragment;

    LoadMoreListener(OverseaSearchDetailFrag frag) {
        this.fragment = frag;
    }

    @Override
    public void onLoadMore() {
        fragment.loadProducts();
    }
}
