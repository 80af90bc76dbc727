package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;

class DrugWareFrag$6$1 implements OnRefreshListener {
    final DrugWareFrag$6 parent;

    DrugWareFrag$6$1(DrugWareFrag$6 parent){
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
