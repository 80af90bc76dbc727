/*
 * Completes one drug's save into a category: on success it adds one to that category's count field
 * in the background; on failure it shows the error message.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.model.DrugCategory;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.parse.ParseException;
import com.parse.SaveCallback;

class CategoryDrugSaveCallback implements SaveCallback {
    final DrugWareFrag frag;
    final  String categoryId;

    CategoryDrugSaveCallback(DrugWareFrag frag, String categoryId){
        this.frag=frag;
        this.categoryId=categoryId;

    }
    @Override
    public void done(ParseException e) {
        onCategorySaved(e);
    }
    public void onCategorySaved(ParseException e) {
        if (e == null) {
            // Each drug saved adds its own increment, so moving three drugs raises the count by
            // three.
            DrugCategory category = DrugCategory.createItem(categoryId);
            category.increment("count");
            category.saveInBackground();
        }else{
            ToastUtils.showToast(frag.getContext(),e.getLocalizedMessage());
        }
    }
}
