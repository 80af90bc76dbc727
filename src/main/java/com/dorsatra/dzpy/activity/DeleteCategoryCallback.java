/*
 * Completion handler for a category delete. On success it resets paging, reloads the list and
 * shows a toast; a failure gives no reload and no message.
 */
package com.dorsatra.dzpy.activity;

import com.parse.DeleteCallback;
import com.parse.ParseException;

class DeleteCategoryCallback implements DeleteCallback {
    final DeleteCategoryListener listener;

    DeleteCategoryCallback(DeleteCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void done(ParseException e) {
        onDeleted(e);
    }

    public void onDeleted(ParseException e) {
        if (e == null) {
            listener.activity.pageIndex = 0;
            listener.activity.loadCategories();
            listener.activity.showToast("删除成功!");
        }
    }
}
