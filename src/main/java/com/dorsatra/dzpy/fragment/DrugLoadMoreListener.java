/*
 * Loads the next page when the list asks for more, reusing the fragment's current sort; the
 * previous result already advanced page.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.widget.OnLoadMoreListener;

class DrugLoadMoreListener implements OnLoadMoreListener {
    final DrugFragment fragment;

    DrugLoadMoreListener(DrugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadDrugs(fragment.sortType, fragment.sortOrder);
    }
}
