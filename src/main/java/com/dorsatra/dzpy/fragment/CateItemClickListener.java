/*
 * Handles a click on a category row in the select dialog by adding every selected drug to the
 * category at that row's position.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

class CateItemClickListener implements View.OnClickListener {
    final CateListAdapter adapter;
    final int position;

    CateItemClickListener(CateListAdapter adapter,  int position){
        this.adapter=adapter;
        this.position=position;

    }
    public void onClick(View v) {
        adapter.frag.addToCategory(adapter.frag.categories.get(position).getObjectId());
    }
}
