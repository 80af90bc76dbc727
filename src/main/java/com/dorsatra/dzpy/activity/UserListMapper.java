/*
 * Turns a list of users into an Observable that emits each user in list order and then completes.
 * An empty list completes at once.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseUser;

import rx.Observable;
import rx.functions.Func1;

import java.util.List;

class UserListMapper implements Func1<List<ParseUser>, Observable<ParseUser>> {
    final SearchMomentActivity activity;

    UserListMapper(SearchMomentActivity a) {
        activity = a;
    }

    @Override
    public Observable<ParseUser> call(List<ParseUser> lists) {
        return Observable.from(lists);
    }
}
