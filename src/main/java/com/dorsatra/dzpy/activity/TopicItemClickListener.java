/*
 * Returns the tapped topic's object id and name to the calling screen with result code 400, then
 * closes the picker.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class TopicItemClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final int position;

    TopicItemClickListener(TopicListAdapter adapter, int position) {
        this.adapter = adapter;
        // The position is fixed when the row is bound and used to index the adapter data at click
        // time, so it assumes that data is unchanged since the bind.
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("id", this.adapter.data.get(this.position).getObjectId());
        intent.putExtra("topic", this.adapter.data.get(this.position).getString("name"));
        this.adapter.activity.setResult(400, intent);
        this.adapter.activity.finish();
    }
}
