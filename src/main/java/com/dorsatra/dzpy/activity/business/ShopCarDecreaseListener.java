/*
 * Lowers a cart item's quantity by one and saves it, refusing with a toast when the quantity is
 * already 1.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.model.ShopCarItem;

class ShopCarDecreaseListener implements View.OnClickListener {
	
	final ShopCarAdapter adapter;
	final ShopCarItem item;
	final TextView countView;
	
	ShopCarDecreaseListener(ShopCarAdapter adapter, ShopCarItem item, TextView t) {
		this.adapter = adapter;
		this.item = item;
		countView = t;
	}

	@Override
	public void onClick(View v) {
		if (item.getCount() == 1) {
			adapter.activity.showToast("不能在减少了!");
		} else {
			// The change is applied to the local item before saving. The displayed count and total
			// update only in ShopCarDecreaseCallback, once the save succeeds.
			item.increment("count", -1);
			item.saveInBackground(new ShopCarDecreaseCallback(this));
		}
	}

}
