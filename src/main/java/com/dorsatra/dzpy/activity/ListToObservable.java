/*
 * Rx flattening step that turns one emitted list of ParseUserNum rows into a stream of its
 * elements, in list order.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseUserNum;

import java.util.List;

class ListToObservable implements rx.functions.Func1<List<ParseUserNum>, rx.Observable<ParseUserNum>> {

    final SelectFollowActivity activity;

    ListToObservable(SelectFollowActivity activity) {
        this.activity = activity;
    }

    /**
     * An empty list yields a stream that completes without emitting any item.
     */
    @Override
    public rx.Observable<ParseUserNum> call(List<ParseUserNum> list) {
        // Hands the whole list to rx.Observable.from unchanged.
        return rx.Observable.from(list);
    }
}
