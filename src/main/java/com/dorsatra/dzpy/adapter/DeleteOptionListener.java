package com.dorsatra.dzpy.adapter;

import android.view.View;

import com.dorsatra.dzpy.R;
import com.parse.ParseObject;

class DeleteOptionListener implements View.OnClickListener {
    final FeedLongClickListener longListener;

    DeleteOptionListener(FeedLongClickListener longListener) {
        this.longListener = longListener;
    }

    @Override
    public void onClick(View view) {
        // dialog_title2 is the confirm dialog's 取消 (see UiHelper.createConfirmDialog); dialog_title confirms.
        if (view.getId() == R.id.dialog_title2) {
            this.longListener.adapter.deleteDialog.dismiss();
        } else {
            this.longListener.adapter.deleteDialog.dismiss();
            // The object id is read from the item captured when the row was bound.
            ParseObject.createWithoutData("PYFeed", this.longListener.item.getObjectId()).deleteInBackground(new DeleteResultCallback(this));
        }
    }
}
