/*
 * Wraps a prepared ParseQuery as a Callable so it can run on an executor: call blocks in find()
 * and returns the matching drug items, and a ParseException leaves through the Future that runs
 * it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugItem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.Callable;

class QueryDrugsCallable implements Callable<List<DrugItem>> {
    final RecommendActivity activity;
    final ParseQuery query;

    QueryDrugsCallable(RecommendActivity activity, ParseQuery query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public List<DrugItem> call() throws ParseException {
        return this.queryDrugs();
    }

    public List<DrugItem> queryDrugs() throws ParseException {
        return this.query.find();
    }
}
