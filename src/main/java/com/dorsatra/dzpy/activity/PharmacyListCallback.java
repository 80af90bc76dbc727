/*
 * Receives the user's pharmacies from a Parse query and picks the current one. It shows the count
 * in the title and prefers the first pharmacy whose status is not "auditing". If every pharmacy is
 * auditing, it takes the first and switches the activity to the auditing state. The chosen id is
 * saved under "Pharmacy_id".
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class PharmacyListCallback implements FindCallback<PharmacyItem> {
	final NewStoreListActivity activity;
	PharmacyListCallback(NewStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<PharmacyItem> pharmacies, ParseException e) {
		onPharmacyListLoaded(pharmacies, e);
	}

	public void onPharmacyListLoaded(List<PharmacyItem> list, ParseException e) {
		// Cleared before any branch, so an error or an empty list also resets the flag.
		activity.queryStarted = false;
		if (e == null) {
			if (list != null && list.size() > 0) {
				activity.titleBar.setTitle("我的药店" + "(" + list.size() + ")");
				activity.pharmacies = list;

				// Prefer the first pharmacy that is no longer under review
				for (PharmacyItem item : activity.pharmacies) {
					if (!item.getStatus().equals("auditing")) {
						activity.pharmacy = item;
						activity.titleText.setText(item.getName());
						SharedPrefsUtils.putValue(
								activity.getApplication(), "Pharmacy_id",
								activity.pharmacy.getObjectId());
						// Returning skips the fallback below, and this path never calls
						// setAuditingState.
						return;
					}
				}
				activity.pharmacy = activity.pharmacies.get(0);
				activity.titleText.setText(activity.pharmacy.getName()
						+ "  " + "审核中");
				SharedPrefsUtils.putValue(
						activity.getApplication(), "Pharmacy_id",
						activity.pharmacy.getObjectId());
				activity.setAuditingState(true);
			} else {
				// An empty or null list only toasts; pharmacies and the current pharmacy keep
				// their earlier values.
				activity.showToast("您还没有药店!");
			}
		} else {
			activity.showToast(e.getMessage());

		}

	}
}
