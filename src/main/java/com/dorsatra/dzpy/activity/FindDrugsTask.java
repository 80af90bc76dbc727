/*
 * Wraps a prepared ParseQuery as a Callable so the drug search can be submitted to an executor.
 * call runs the query synchronously through findDrugs and returns its results; any ParseException
 * propagates to the caller.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.DrugItem;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.Callable;

class FindDrugsTask implements Callable<List<DrugItem>> {

	final CategorySearchActivity activity;
	final ParseQuery query;

	FindDrugsTask(CategorySearchActivity activity, ParseQuery query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public List<DrugItem> call() throws ParseException {
		return findDrugs();
	}

	public List<DrugItem> findDrugs() throws ParseException {
		return query.find();
	}

}
