/*
 * Returns the clicked circle name to the caller in the "name" extra with result code 200, then
 * closes the list.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class PostCircleItemClickListener implements View.OnClickListener {
    final PostCircleAdapter adapter;
    /**
     * The row position captured when the row was bound, used to look up the name in the activity's
     * items.
     */
    final int position;

    PostCircleItemClickListener(PostCircleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.putExtra("name", adapter.activity.items.get(position));
        adapter.activity.setResult(200, i);
        adapter.activity.finish();
    }
}
