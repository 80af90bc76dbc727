/*
 * Opens CategorySearchActivity for a tapped sub-category row. The "cate" value comes from three
 * lookups: the name at pendingIndex in subCategoryNames, then that name's list in subCategoryMap,
 * then the tapped position in that list. pendingIndex must therefore still point to the entry
 * whose list is on screen.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CategorySubItemClickListener implements AdapterView.OnItemClickListener {
    final CategoryBarActivity activity;

    CategorySubItemClickListener(CategoryBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getApplication(), CategorySearchActivity.class);
        intent.putExtra("cate", activity.subCategoryMap.get(activity.subCategoryNames.get(activity.pendingIndex)).get(position));
        activity.startActivity(intent);
    }

}
