/*
 * Removes one chosen picture from the post page and redraws the grid.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

/**
 * 移除照片
 */
class RemovePicListener implements View.OnClickListener {
    final PicGridAdapter adapter;
    final int position;

    RemovePicListener(PicGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is the one captured when the cell was bound; updatePicLayout then refreshes the
        // grid to match the shortened list.
        adapter.activity.picList.remove(position);
        adapter.activity.updatePicLayout();
    }
}
