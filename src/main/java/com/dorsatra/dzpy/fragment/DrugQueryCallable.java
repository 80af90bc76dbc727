/*
 * Wraps a Parse query as a task for the fragment's executor. call runs find synchronously on that
 * thread, and a ParseException thrown there surfaces through the Future.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.model.DrugItem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.Callable;

class DrugQueryCallable implements Callable {
    final DrugFragment fragment;
    final ParseQuery query;

    DrugQueryCallable(DrugFragment fragment, ParseQuery query) {
        this.fragment = fragment;
        this.query = query;
    }

    @Override
    public Object call()
            throws ParseException {
        return findDrugs();
    }

    public List<DrugItem> findDrugs()
            throws ParseException {
        return query.find();
    }
}
