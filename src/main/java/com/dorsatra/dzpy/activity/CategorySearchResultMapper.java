/*
 * Rx step that unwraps a Future of drug results in CategorySearchActivity's search stream.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugItem;

import java.util.List;
import java.util.concurrent.Future;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

class CategorySearchResultMapper implements Func1<Future<List<DrugItem>>, List<DrugItem>> {

	final CategorySearchActivity activity;
	
	CategorySearchResultMapper(CategorySearchActivity activity){
	    this.activity = activity;
	}
	
	@Override
	public List<DrugItem> call(Future<List<DrugItem>> f) {
	    // get blocks until the result is ready. Any failure, checked ones included, is rethrown
	    // unchecked, so Rx passes it to onError.
	    try {
	        return f.get();
	    } catch (Exception e) {
	        throw Exceptions.propagate(e);
	    }
	}

}
