/*
 * Returns the tapped place's title to the caller of PostLocationActivity as the "name" extra with
 * result code 200, then closes that activity.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class PoiClickListener implements View.OnClickListener {
    private final PoiListAdapter adapter;
    private final int position;

    PoiClickListener(PoiListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        Intent i = new Intent();
        i.putExtra("name", adapter.activity.poiItems.get(this.position).getTitle());
        adapter.activity.setResult(200, i);
        adapter.activity.finish();
    }
}
