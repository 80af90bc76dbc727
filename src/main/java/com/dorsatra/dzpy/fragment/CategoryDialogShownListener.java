/*
 * Runs once the category dialog is on screen: it looks up the dialog's swipe list, attaches
 * refresh and load-more handlers, then starts the first category query.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.picker.OnDialogShownListener;

class CategoryDialogShownListener implements OnDialogShownListener {
    final DrugWareFrag frag;

    CategoryDialogShownListener(DrugWareFrag frag){
        this.frag=frag;
    }
    public void onShown() {
        frag.listView = frag.selectDialog.findSwipeRefreshListView(R.id.item_list);
        frag.listView.setOnRefreshListener(new CategoryDialogRefreshListener(this));
        frag.listView.setOnLoadMoreListener(new CategoryDialogLoadMoreListener(this));
        // The query comes last because its callback writes to frag.listView, which is only set two
        // lines above.
        frag.loadCategories();
    }
}
