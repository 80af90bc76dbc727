/*
 * Appends one page of flash-sale entries to the list and advances the page counter. A short or
 * empty page marks the end of the data.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class SeckillLoadCallback implements FindCallback<ParseObject>{

	final SeckillActivity activity;
	
	SeckillLoadCallback(SeckillActivity act) {
		activity = act;
	}

	@Override
	public void done(List<ParseObject> result, ParseException e) {
		handleSeckillLoaded(result, e);
	}

	public void handleSeckillLoaded(List<ParseObject> results, ParseException e) {
		activity.loading = false;
		activity.listView.setRefreshing(false);
		if (e == null) {
			if (!results.isEmpty()) {
				activity.seckillAdapter.addAll(results);
				activity.listView.notifyDataChanged(activity.seckillAdapter);
				// A page shorter than 10 entries is taken as the last one, e.g. 7 entries are
				// shown and no further loads follow.
				if(results.size() < 10) {
					activity.listView.setNoMoreData();
				}
				activity.page++;
			} else {
				activity.listView.setNoMoreData();
			}
			

		} else {
			// On error the page counter is unchanged, so the next load retries the same page.
			CommonUtils.ignoreError(e);
		}
	}
	
	
}
