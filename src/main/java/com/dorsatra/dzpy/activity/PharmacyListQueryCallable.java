/*
 * Wraps a prepared pharmacy query as a Callable, so it can run where a Callable is expected. Its
 * result is the query's found items.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.Callable;

class PharmacyListQueryCallable implements Callable<List<PharmacyItem>> {

    final ChainPhamacyListActivity activity;
    final ParseQuery<PharmacyItem> query;

    PharmacyListQueryCallable(ChainPhamacyListActivity activity, ParseQuery<PharmacyItem> query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public List<PharmacyItem> call() throws ParseException {
        return queryPharmacies();
    }

    public List<PharmacyItem> queryPharmacies() throws ParseException {
        // find() blocks until Parse answers and throws ParseException on failure, which propagates
        // out of call.
        return query.find();
    }
}
