package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.picker.OnDialogShownListener;

class DrugWareFrag$6 implements OnDialogShownListener {
    final DrugWareFrag frag;

    DrugWareFrag$6(DrugWareFrag frag){
        this.frag=frag;
    }
    /**
     * The list exists only once the dialog is shown, so it is looked up and wired here before the
     * first load.
     */
    public void onShown() {
        frag.listView = frag.selectDialog.findSwipeRefreshListView(R.id.item_list);
        frag.listView.setOnRefreshListener(new DrugWareFrag$6$1(this));
        frag.listView.setOnLoadMoreListener(new DrugWareFrag$6$2(this));
        frag.loadCategories();
    }
}
