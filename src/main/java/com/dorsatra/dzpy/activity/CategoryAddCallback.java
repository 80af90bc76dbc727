package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class CategoryAddCallback implements SaveCallback {
    final StoreCateListActivity activity;

    CategoryAddCallback(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException e) {
        onAddResult(e);
    }

    public void onAddResult(ParseException e) {
        // The dialog closes on success only, which also reloads from page 0; on failure it stays open.
        if (e == null) {
            if (activity.editDialog != null && activity.editDialog.isShowing())
                activity.editDialog.dismiss();
            activity.showToast("添加成功!");
            activity.pageIndex = 0;
            activity.loadCategories();
        } else {
            activity.showToast("添加失败!");
        }
    }
}
