/*
 * Sets every cart item's selection to the select-all box's new state, then rebinds the rows so
 * their checkboxes follow the map.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class ShopCarSelectAllListener implements View.OnClickListener{

	final ShopCarActivity activity;
	
	ShopCarSelectAllListener(ShopCarActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// The adapter count indexes activity.items, so both must hold the same entries in the same
		// order.
		final int count = activity.cartAdapter.getCount();
		if (activity.selectAllBox.isChecked()) {
			for (int i = 0; i < count; i++) {
				activity.selectedMap.put(activity.items.get(i).getObjectId(), true);
			}
		} else {
			for (int i = 0; i < count; i++) {
				activity.selectedMap.put(activity.items.get(i).getObjectId(), false);
			}
		}

		// Rebinding calls setChecked on each visible row, and boxes that change fire
		// ShopCarCheckListener, which updates the total.
		activity.cartAdapter.notifyDataSetChanged();
	}

}
