package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class DrugWareFrag$6$2 implements OnLoadMoreListener {
    final DrugWareFrag$6 parent;

    DrugWareFrag$6$2(DrugWareFrag$6 parent){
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
