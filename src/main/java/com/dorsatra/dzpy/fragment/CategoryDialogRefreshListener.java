/*
 * Handles a pull-to-refresh in the category dialog list by putting the fragment's page index back
 * to 0 and calling loadCategories, reaching the fragment through the dialog-shown listener that
 * registered it.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class CategoryDialogRefreshListener implements OnRefreshListener {
    final CategoryDialogShownListener shownListener;

    CategoryDialogRefreshListener(CategoryDialogShownListener shownListener){
        this.shownListener=shownListener;
    }

    /**
     * A refresh restarts from page 0, which replaces the whole list.
     */
    @Override
    public void onRefresh() {
        shownListener.frag.pageIndex = 0;
        shownListener.frag.loadCategories();
    }
}
