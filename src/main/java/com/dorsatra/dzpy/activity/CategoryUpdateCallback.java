/*
 * Completion handler for saving an edited category. Unlike the add path, it closes the edit dialog
 * whether or not the save succeeded; on success it reloads the list from page 0 and shows a toast.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class CategoryUpdateCallback implements SaveCallback {
    final StoreCateListActivity activity;
    CategoryUpdateCallback(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        onUpdated(e);
    }

    public void onUpdated(ParseException e) {
        if (activity.editDialog != null && activity.editDialog.isShowing())
            activity.editDialog.dismiss();
        if (e == null) {
            activity.pageIndex = 0;
            activity.loadCategories();
            activity.showToast("修改成功!");
        } else {
            activity.showToast("修改失败!");
        }
    }
}
