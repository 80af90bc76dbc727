/*
 * Decides from the image list's scroll position whether the KayView should give scrolling to the
 * list, and records the choice in the fragment's listControlEnabled. Nothing happens while
 * kayView.getState() is true.
 */
package com.dorsatra.dzpy.fragment;

import android.widget.AbsListView;

import com.dorsatra.dzpy.activity.business.GroupProductDetailFragment;
import com.dorsatra.dzpy.activity.business.ProductDetailFragment;

class ProductImageScrollListener implements AbsListView.OnScrollListener {

    final ProductImageFragment fragment;

    ProductImageScrollListener(ProductImageFragment productImageFragment) {
        fragment = productImageFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (fragment.kayView.getState() == false) {
            int firstVisiblePosition = fragment.listView.getFirstVisiblePosition();
            // The list counts as at the top when position 0 is first visible and that child is
            // missing or its top edge is at 0; list control is then turned off.
            if (firstVisiblePosition == 0 && (fragment.listView.getChildAt(firstVisibleItem) == null
                    || fragment.listView.getChildAt(firstVisibleItem).getTop() == 0)) {
                fragment.kayView.setListControl(fragment.listControlEnabled = false);
            } else if (fragment.getParentFragment() instanceof ProductDetailFragment) {
                if (((ProductDetailFragment) fragment.getParentFragment()).getCurrentFragment() instanceof ProductImageFragment) {
                    fragment.kayView.setListControl(fragment.listControlEnabled = true);
                }
            } else if (fragment.getParentFragment() instanceof GroupProductDetailFragment) {
                if (((GroupProductDetailFragment) fragment.getParentFragment()).getCurrentFragment() instanceof ProductImageFragment) {
                    fragment.kayView.setListControl(fragment.listControlEnabled = true);
                }
            }
        }
    }
}
