/*
 * Handles a tap on a row of subAdapter's list and highlights that row through pendingIndex. For
 * the "departments" and "body" categories, it shows the tapped entry's sub-items from
 * subCategoryMap in subCategoryList. The list slides out the first time, and later taps only swap
 * the adapter while the list is shown. For any other category, it opens CategorySearchActivity for
 * the tapped name.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CategoryDepartmentClickListener implements AdapterView.OnItemClickListener {
    final CategoryBarActivity activity;

    CategoryDepartmentClickListener(CategoryBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.pendingIndex = position;
        activity.subAdapter.notifyDataSetChanged();
        String pending = (String) activity.subAdapter.getItem(position);
        Intent intent = new Intent(activity.getApplication(), CategorySearchActivity.class);
        intent.putExtra("cate", pending);
        if (activity.selectedCategory.equals("departments") || activity.selectedCategory.equals("body")) {
            if (!activity.listShown) {
                activity.listShown = true;
                CategorySubAdapter adapter = new CategorySubAdapter(activity, activity.getApplication(), activity.subCategoryMap.get(pending));
                activity.subCategoryList.setAdapter(adapter);
                activity.slideOut();
            } else {
                CategorySubAdapter adapter = new CategorySubAdapter(activity, activity.getApplication(), activity.subCategoryMap.get(pending));
                activity.subCategoryList.setAdapter(adapter);
            }
        } else {
            // This replaces the "cate" extra set above with the name at the same position in
            // subCategoryNames.
            intent.putExtra("cate", activity.subCategoryNames.get(position));
            activity.startActivity(intent);
        }
    }
}
