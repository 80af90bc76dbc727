/*
 * Click handler that opens AddProductActivity for one drug category. It passes the category's
 * name, id and count, the pharmacy id held by the owning holder's activity, and "from" set to
 * CateDefault.ALL.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.fragment.CateDefault;
import com.dorsatra.dzpy.model.DrugCategory;

class CategoryAddProductClickListener implements View.OnClickListener {
    final CategoryViewHolder owner;
    final DrugCategory category;

    CategoryAddProductClickListener(CategoryViewHolder holder, DrugCategory cat) {
        owner = holder;
        category = cat;
    }

    @Override
    public void onClick(View view) {
        // The owner's activity supplies both the launch context and the pharmacy id, so the holder
        // must be bound to an activity before any click.
        Intent toDrugList = new Intent(owner.activity.getActivity(),
                AddProductActivity.class);
        toDrugList.putExtra("from", CateDefault.ALL);
        toDrugList.putExtra("category_name", category.getName());
        toDrugList.putExtra("category_id", category.getObjectId());
        toDrugList.putExtra("drug_count", category.getCount());
        toDrugList.putExtra("pharmacy_id", owner.activity.pharmacyId);
        owner.activity.startActivity(toDrugList);
    }
}
