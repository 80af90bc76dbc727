/*
 * Pull-to-refresh for the product search: sets the fragment's page back to 0, then loads, so
 * ProductsCallback clears the list before adding results.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class ProductRefreshListener implements OnRefreshListener {
    final OverseaSearchDetailFrag fragment;

    ProductRefreshListener(OverseaSearchDetailFrag frag) {
        this.fragment = frag;
    }

    @Override
    public void onRefresh() {
        fragment.page = 0;
        fragment.loadProducts();
    }
}
