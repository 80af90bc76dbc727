/*
 * Rx mapping step that sets, on each category in the list, the number of pharmacy-drug records in
 * the activity's pharmacy whose category field contains that category. The counts are blocking
 * Parse calls made one category at a time, and the same list comes back with its counts filled in.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugCategory;
import com.dorsatra.dzpy.model.PharmacyDrug;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.ParseQuery;

import java.util.Arrays;
import java.util.List;

class CategoryCountMapper implements rx.functions.Func1<List<DrugCategory>,List<DrugCategory>> {
    final StoreCateListActivity activity;

    CategoryCountMapper(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<DrugCategory> call(List<DrugCategory> drugCategories) {
        try {
            for (DrugCategory category : drugCategories) {
                ParseQuery<PharmacyDrug> query = PharmacyDrug.getQuery();
                query.include("drug");
                query.whereEqualTo("pharmacy", PharmacyItem.createItem(activity.pharmacyId));
                query.whereContainedIn("category", Arrays.asList(category));
                query.count();
                category.setCount(query.count());
            }
        } catch (Exception exception) {
            // A failing count stops the loop and is rethrown as an unchecked exception, so the
            // stream ends in onError.
            rx.exceptions.Exceptions.propagate(exception);
        }
        return drugCategories;
    }
}
