/*
 * Forwards the category dialog list's load-more event to the fragment's loadCategories, reaching
 * the fragment through the dialog-shown listener that registered it.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class CategoryDialogLoadMoreListener implements OnLoadMoreListener {
    final CategoryDialogShownListener shownListener;

    CategoryDialogLoadMoreListener(CategoryDialogShownListener shownListener){
        this.shownListener=shownListener;
    }
    /**
     * Loads the page after the last successful one.
     */
    @Override
    public void onLoadMore() {
        shownListener.frag.loadCategories();
    }
}
