/*
 * Replaces the cart's contents with a fresh server result, marks every loaded item as selected and
 * recomputes the total.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.ShopCarItem;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class ShopCarLoadCallback implements FindCallback<ShopCarItem> {

	final ShopCarActivity activity;

	ShopCarLoadCallback(ShopCarActivity act) {
		activity = act;
	}

	@Override
	public void done(List<ShopCarItem> results, ParseException e) {
		handleCartLoaded(results, e);
	}

	public void handleCartLoaded(List<ShopCarItem> results, ParseException e) {
		activity.loading = false;
		// Loading flags are cleared first, so a failed load still ends the refresh spinner.
		activity.listView.setRefreshing(false);

		if (e == null) {
			// INVISIBLE hides the bar for an empty cart while keeping its space in the layout.
			activity.bottomBar.setVisibility(results.isEmpty() ? View.INVISIBLE
					: View.VISIBLE);
			activity.cartAdapter.clear();
			// activity.items and the adapter end up with the same entries in the same order, which
			// ShopCarSelectAllListener relies on.
			activity.items = results;
			for (ShopCarItem item : activity.items) {
				activity.selectedMap.put(item.getObjectId(), true);
			}
			activity.cartAdapter.addAll(results);
			activity.listView.setAdapter(activity.cartAdapter);
			activity.updateTotal();
		}

	}

}
