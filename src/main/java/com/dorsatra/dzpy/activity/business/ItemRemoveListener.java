/*
 * Removes one picture from the comment activity's list when its remove icon is clicked, then
 * rebuilds the picture layout.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class ItemRemoveListener implements View.OnClickListener {
    final CommentImageAdapter adapter;
    final int position;

    ItemRemoveListener(CommentImageAdapter commentImageAdapter, int itemPosition) {
        this.adapter = commentImageAdapter;
        this.position = itemPosition;
    }

    @Override
    public void onClick(View view) {
        // The index is fixed when the listener is created, so picList must not have shifted since
        // then.
        this.adapter.activity.picList.remove(this.position);
        this.adapter.activity.refreshPicLayout();
    }
}
