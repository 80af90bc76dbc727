/*
 * Rx source that fetches one page of the activity's categories with a blocking Parse find. It
 * emits the list and then completes, or emits the Parse error instead.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugCategory;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

class CategoryLoader implements rx.Observable.OnSubscribe<List<DrugCategory>> {
    final StoreCateListActivity activity;

    CategoryLoader(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(rx.Subscriber<? super List<DrugCategory>> subscriber) {
        ParseQuery<DrugCategory> query = DrugCategory.getQuery();
        query.whereEqualTo("pharmacy", ParseObject.createWithoutData("PYPharmacy", activity.pharmacyId));
        query.setLimit(20);
        // Skip comes from pageIndex, so pageIndex 2 skips 40 rows; the subscriber advances
        // pageIndex after each page.
        query.setSkip(activity.pageIndex * 20);
        // Rows are ordered by isTop descending, then by newest updatedAt.
        query.addDescendingOrder("isTop");
        query.addDescendingOrder("updatedAt");
        try {
            List<DrugCategory> categories = query.find();
            subscriber.onNext(categories);
            subscriber.onCompleted();
        } catch (ParseException e) {
            subscriber.onError(e);
        }
    }
}
