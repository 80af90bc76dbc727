/*
 * Rx step that turns a fetched list into a stream of single pharmacies, so each can be counted
 * before being collected again.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyItem;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

class PharmacyListToObservableFunc implements Func1<List<PharmacyItem>, Observable<PharmacyItem>> {

    final ChainPhamacyListActivity activity;

    PharmacyListToObservableFunc(ChainPhamacyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<PharmacyItem> call(List<PharmacyItem> pharmacyItems) {
        return Observable.from(pharmacyItems);
    }

}
