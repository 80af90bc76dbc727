package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class CategoryDialogLoadMoreListener implements OnLoadMoreListener {
    final CategoryDialogShownListener parent;

    CategoryDialogLoadMoreListener(CategoryDialogShownListener parent){
        this.parent=parent;
    }
    /**
     * Loads the page after the last successful one.
     */
    @Override
    public void onLoadMore() {
        parent.frag.loadCategories();
    }
}
