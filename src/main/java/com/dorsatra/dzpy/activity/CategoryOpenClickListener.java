/*
 * Click handler that hands the category it was built with to the owning holder's activity, which
 * shows the edit dialog for it.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.DrugCategory;

class CategoryOpenClickListener implements View.OnClickListener {
    final CategoryViewHolder owner;
    final DrugCategory category;

    CategoryOpenClickListener(CategoryViewHolder holder, DrugCategory cat) {
        owner = holder;
        category = cat;
    }

    @Override
    public void onClick(View view) {
        owner.activity.showEditDialog(category);
    }
}
