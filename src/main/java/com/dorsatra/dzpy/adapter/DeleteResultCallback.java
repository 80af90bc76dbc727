/*
 * Handles the result of deleting a PYFeed row started by DeleteOptionListener. On success, the
 * item captured for the long-pressed row is removed from the adapter's data and the list is
 * redrawn. On failure, a toast is shown.
 */
package com.dorsatra.dzpy.adapter;

import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.DeleteCallback;
import com.parse.ParseException;

class DeleteResultCallback implements DeleteCallback {
    final DeleteOptionListener clickListener;

    DeleteResultCallback(DeleteOptionListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void done(ParseException e) {
        handleDeleteResult(e);
    }

    public void handleDeleteResult(ParseException e) {
        if (e == null) {
            this.clickListener.longListener.adapter.data.remove(this.clickListener.longListener.item);
            this.clickListener.longListener.adapter.notifyDataSetChanged();
            return;
        }
        // 101 is Parse's object-not-found code, so the toast says the post may already be gone.
        // Any other error asks the user to retry.
        if (e.getCode() == 101) {
            ToastUtils.showToast(this.clickListener.longListener.adapter.context, "删除失败,可能已经被删除");
        } else {
            ToastUtils.showToast(this.clickListener.longListener.adapter.context, "删除失败,请重试");
        }
    }
}
