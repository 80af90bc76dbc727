package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugItem;

import java.util.List;
import java.util.concurrent.Future;

import e.b.g;
import e.c.d_2;

class FutureResultMapper2 implements d_2<Future<List<DrugItem>>, List<DrugItem>> {

	final CategorySearchActivity activity;
	
	FutureResultMapper2(CategorySearchActivity activity){
	    this.activity = activity;
	}
	
	@Override
	public List<DrugItem> a(Future<List<DrugItem>> f) {
	    try {
	        return f.get();
	    } catch (Exception e) {
	        throw g.a(e);
	    }
	}

}
