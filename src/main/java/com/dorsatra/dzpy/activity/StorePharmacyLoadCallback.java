/*
 * Applies one fetched pharmacy to the list activity. It clears the query flag, uses the pharmacy's
 * name as the title, makes it current, and sets the auditing state from its status field. A null
 * pharmacy changes nothing and leaves queryStarted set; the exception is never read.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseObject;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.GetCallback;
import com.parse.ParseException;

class StorePharmacyLoadCallback implements GetCallback<PharmacyItem> {
	final NewStoreListActivity activity;
	StorePharmacyLoadCallback(NewStoreListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void done(PharmacyItem pharmacy, ParseException e) {
		onPharmacyLoaded(pharmacy, e);

	}
	
	public void onPharmacyLoaded(PharmacyItem pharmacy, ParseException e) {
		if (pharmacy != null) {
			activity.queryStarted = false;
			activity.titleBar.setTitle(pharmacy.getString("name"));
			activity.pharmacy = pharmacy;
			if (pharmacy.getString("status").equals("auditing")) {
				activity.setAuditingState(true);
			} else {
				activity.setAuditingState(false);
			}
			
		}
	}
}
