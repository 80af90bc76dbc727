/*
 * Click handler that opens the activity's category edit dialog, passing null instead of an
 * existing category.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class AddCategoryClickListener implements View.OnClickListener {
    final StoreCateListActivity activity;

    AddCategoryClickListener(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showEditDialog(null);
    }
}
