/*
 * Records a row checkbox change in the selection map, keeps the select-all box in step and
 * refreshes the total.
 */
package com.dorsatra.dzpy.activity.business;

import android.widget.CompoundButton;

import com.dorsatra.dzpy.model.ShopCarItem;

class ShopCarCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	final ShopCarAdapter adapter;
	final ShopCarItem item;
	
	ShopCarCheckListener(ShopCarAdapter adapter, ShopCarItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.activity.selectedMap.put(item.getObjectId(), true);
			// Select-all is ticked only when this check completes the set; any uncheck clears it
			// at once.
			if (adapter.activity.isAllSelected()) {
				adapter.activity.selectAllBox.setChecked(true);
			}
		} else {
			adapter.activity.selectedMap.put(item.getObjectId(), false);
			adapter.activity.selectAllBox.setChecked(false);
		}
		// Runs on both branches so the total always follows the map.
		adapter.activity.updateTotal();
	}

}
