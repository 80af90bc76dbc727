/*
 * Receives a product query result for OverseaSearchDetailFrag. It always clears loading and the
 * spinner first, so later loads can start. On success it replaces or extends the list and advances
 * page; on failure it only logs and, when the fragment is attached, shows a toast.
 */
package com.dorsatra.dzpy.fragment;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.dorsatra.dzpy.utils.ToastUtils;

import java.util.List;

class ProductsCallback implements FindCallback<ParseObject> {
    final OverseaSearchDetailFrag fragment;

    ProductsCallback(OverseaSearchDetailFrag frag) {
        this.fragment = frag;
    }

    @Override
    public void done(List<ParseObject> products, ParseException e) {
        onProductsLoaded(products, e);
    }

    public void onProductsLoaded(List<ParseObject> products, ParseException e) {
        fragment.loading = false;
        fragment.listView.setRefreshing(false);
        if (e == null) {
            // Page 0 means a fresh load from refresh, reload or a tab switch, so the old rows are
            // cleared before appending.
            if (fragment.page == 0) {
                fragment.adapter.clear();
            }
            fragment.products.addAll(products);
            fragment.listView.notifyDataChanged(fragment.adapter);

            // A page of 7 against pageSize 10 stops load-more. A full page of 10 leaves it on even
            // if no rows remain.
            if (products.size() < fragment.pageSize) {
                // 没有更多了
                fragment.listView.setNoMoreData();
            }
            // Advanced only on success, so a failed load-more asks for the same page again.
            fragment.page++;
        } else {
            e.printStackTrace();
            if (fragment.getActivity() != null) {
                ToastUtils.showToast(fragment.getActivity(), "加载失败");
            }
        }
    }
}
