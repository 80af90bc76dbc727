/*
 * From the grid's add tile, opens SelectImageActivity and waits for its result under request code
 * 500.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.activity.localpic.SelectImageActivity;

/**
 * 选择照片点击
 */
class SelectImageClickListener implements View.OnClickListener {
    final PicGridAdapter adapter;

    SelectImageClickListener(PicGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent localIntent = new Intent(adapter.activity.getApplication(),
                SelectImageActivity.class);
        // The result returns to PostsActivity, the activity behind the adapter, not to the
        // adapter.
        adapter.activity.startActivityForResult(localIntent, 500);
    }
}
