/*
 * Removes one picture from the return form's list and refreshes the grid.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class DeletePictureClickListener implements View.OnClickListener {

    final ReturnImageAdapter adapter;
    final int position;

    DeletePictureClickListener(ReturnImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is the adapter index captured when the cell was bound, and refreshImageList
        // runs right after the removal.
        adapter.activity.pictures.remove(position);
        adapter.activity.refreshImageList();
    }
}
