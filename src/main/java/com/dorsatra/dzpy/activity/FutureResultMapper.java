/*
 * Rx mapping step that blocks on a Future until its drug query finishes and returns the list; any
 * failure, cancellation included, is rethrown unchecked so the subscriber's onError receives it.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugItem;

import java.util.List;
import java.util.concurrent.Future;

class FutureResultMapper implements rx.functions.Func1<Future<List<DrugItem>>, List<DrugItem>> {
    final RecommendActivity activity;

    FutureResultMapper(RecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<DrugItem> call(Future<List<DrugItem>> future) {
        try {
            return future.get();
        } catch (Exception exception) {
            throw rx.exceptions.Exceptions.propagate(exception);
        }
    }
}
