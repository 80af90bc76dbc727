/*
 * Fills the sub-category data for a chosen top-level category from the query results. For the
 * titles "科室找药" and "部位找药", each result adds its "searchKey" to subCategoryNames and maps that key
 * to its "searchContent" list in subCategoryMap. For any other title, the first result's
 * "searchContent" list becomes subCategoryNames directly. A new CategoryItemAdapter is then built
 * from the names and set on drugList.
 */
package com.dorsatra.dzpy.activity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class CategoryFindCallback implements FindCallback<ParseObject> {
    final CategoryBarActivity activity;
    final String category;

    CategoryFindCallback(CategoryBarActivity activity, String category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void done(List<ParseObject> objects, ParseException e) {
        handleResult(objects, e);
    }

    public void handleResult(List<ParseObject> objects, ParseException e) {
        // An error or an empty result leaves the previous names, map and adapter as they were.
        if (e == null && objects.size() > 0) {
            activity.subCategoryNames.clear();
            activity.subCategoryMap.clear();
            if (category.equals("科室找药") || category.equals("部位找药")) {
                for (ParseObject object : objects) {
                    activity.subCategoryNames.add(object.getString("searchKey"));
                    List<String> lst = object.getList("searchContent");
                    activity.subCategoryMap.put(object.getString("searchKey"), lst);
                }
            } else {
                List<String> array = objects.get(0).getList("searchContent");
                activity.subCategoryNames = array;
            }
            activity.subAdapter = new CategoryItemAdapter(activity, activity.getApplication());
            activity.subAdapter.addAll(activity.subCategoryNames);
            activity.drugList.setAdapter(activity.subAdapter);
        }
    }
}
