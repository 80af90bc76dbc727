/*
 * Receives the result of a Parse background delete of a question and updates the list adapter that
 * showed it, reaching the adapter and item through the dialog and long-press listeners.
 */
package com.dorsatra.dzpy.adapter;

import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.DeleteCallback;
import com.parse.ParseException;

class DeleteQuestionCallback implements DeleteCallback {
    final DeleteDialogClickListener clickListener;

    DeleteQuestionCallback(DeleteDialogClickListener deleteDialogClickListener) {
        this.clickListener = deleteDialogClickListener;
    }

    @Override
    public void done(ParseException e) {
        // On success the item is dropped from the adapter and the list is redrawn.
        if (e == null) {
            clickListener.longClickListener.adapter.remove(clickListener.longClickListener.item);
            clickListener.longClickListener.adapter.notifyDataSetChanged();
        } else {
            // Error code 101 is handled like success after a toast saying the question was already
            // deleted, so the row still disappears; any other error only shows a retry toast and
            // leaves the row in place.
            if (e.getCode() == 101) {
                // already removed
                ToastUtils.showToast(clickListener.longClickListener.adapter.context, "该问答已被删除");
                clickListener.longClickListener.adapter.remove(clickListener.longClickListener.item);
                clickListener.longClickListener.adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(clickListener.longClickListener.adapter.context, "操作失败，请重试");
            }
        }
    }
}
