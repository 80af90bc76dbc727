/*
 * Handles the choice made in the delete alert. Only the first option, position 0, deletes
 * anything. A category whose object id is null or empty gets a toast and is not deleted; otherwise
 * the delete runs in the background and reports to DeleteCategoryCallback.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.bigkoo.alertview.OnItemClickListener;
import com.dorsatra.dzpy.model.DrugCategory;

class DeleteCategoryListener implements OnItemClickListener {
    final StoreCateListActivity activity;
    final DrugCategory category;

    DeleteCategoryListener(StoreCateListActivity activity, DrugCategory category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onItemClick(Object object, int position) {
        if (position == 0) {
            if (category.getObjectId() == null) {
                activity.showToast("该分类不能删除");
            } else if (TextUtils.isEmpty(category.getObjectId())) {
                activity.showToast("该分类不能删除");
            } else {
                category.deleteInBackground(new DeleteCategoryCallback(this));
            }
        }
    }
}
