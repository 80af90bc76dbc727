/*
 * Handles a tap in the pharmacy filter popup. It always dismisses the popup, and only when a
 * different item is chosen does it reset memberPage, update the filter label and reload members.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.PharmacyItem;

class PharmacyItemClickListener implements View.OnClickListener {

	final PharmacyFilterAdapter adapter;
	final PharmacyItem item;
	
	PharmacyItemClickListener(PharmacyFilterAdapter adapter, PharmacyItem item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		adapter.activity.popupWindow.dismiss();
		// This is a reference comparison, so re-tapping the current selection, including the null
		// "all" row, does nothing beyond closing the popup.
		if (adapter.activity.pharmacy != item) {
			adapter.activity.memberPage = 0;
			adapter.activity.pharmacy = item;
			adapter.activity.pharmacyFilterView.setText(adapter.activity.pharmacy == null? "全部":item.getName());
			adapter.activity.loadMembers();
		}
	}

}
