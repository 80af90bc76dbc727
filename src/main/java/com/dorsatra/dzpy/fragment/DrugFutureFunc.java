/*
 * Rx map step that turns a Future of drug results into the list itself by blocking on get(). Any
 * failure is rethrown through Exceptions.propagate so it reaches the subscriber's error path.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.model.DrugItem;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

import java.util.List;
import java.util.concurrent.Future;

class DrugFutureFunc implements Func1<Future<List<DrugItem>>, List<DrugItem>> {
    final DrugFragment fragment;

    DrugFutureFunc(DrugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<DrugItem> call(Future<List<DrugItem>> future) {
        try {
            // Blocks until the query completes, so this step must not run on the main thread.
            return future.get();
        } catch (Exception exception) {
            throw Exceptions.propagate(exception);
        }
    }
}
