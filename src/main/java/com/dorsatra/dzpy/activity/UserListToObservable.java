/*
 * Rx flattening step that turns one page list of ParseUser results into a stream of single users,
 * in list order; an empty page emits nothing.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseUser;

import java.util.List;

class UserListToObservable implements rx.functions.Func1<List<ParseUser>, rx.Observable<ParseUser>> {
    final SearchMoreManActivity activity;

    UserListToObservable(SearchMoreManActivity activity) {
        this.activity = activity;
    }

    @Override
    public rx.Observable<ParseUser> call(List<ParseUser> list) {
        // Hands the whole page list to rx.Observable.from unchanged.
        return rx.Observable.from(list);
    }
}
