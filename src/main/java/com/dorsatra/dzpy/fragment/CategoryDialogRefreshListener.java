package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CategoryDialogRefreshListener implements OnRefreshListener {
    final CategoryDialogShownListener parent;

    CategoryDialogRefreshListener(CategoryDialogShownListener parent){
        this.parent=parent;
    }

    /**
     * A refresh restarts from page 0, which replaces the whole list.
     */
    @Override
    public void onRefresh() {
        parent.frag.pageIndex = 0;
        parent.frag.loadCategories();
    }
}
