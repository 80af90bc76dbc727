/*
 * Selects a pharmacy from the popup. It closes the popup, makes the item the activity's current
 * pharmacy and saves its object id under "Pharmacy_id". It then sets the title and the auditing
 * state; status "auditing" adds the under-review suffix.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;

class PharmacyClickListener implements View.OnClickListener {
	final PharmacyPopupAdapter adapter;
	final PharmacyItem pharmacy;
	PharmacyClickListener(PharmacyPopupAdapter adapter, PharmacyItem pharmacy) {
		this.adapter = adapter;
		this.pharmacy = pharmacy;
	}
	@Override
	public void onClick(View v) {
		adapter.activity.pharmacyPopup.dismiss();
		adapter.activity.pharmacy = pharmacy;
		SharedPrefsUtils.putValue(adapter.activity.getApplication(), "Pharmacy_id", pharmacy.getObjectId());
		if (pharmacy.getStatus().equals("auditing")) {
			adapter.activity.titleText.setText(pharmacy.getName() + "  " + "审核中");
			adapter.activity.setAuditingState(true);
		} else {
			adapter.activity.titleText.setText(pharmacy.getName());
			adapter.activity.setAuditingState(false);
		}
	}
}
