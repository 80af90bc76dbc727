/*
 * Raises a cart item's quantity by one, with no upper limit, and saves it. The screen updates in
 * ShopCarIncreaseCallback only after the save succeeds.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.model.ShopCarItem;

class ShopCarIncreaseListener implements View.OnClickListener {
	
	
	final ShopCarAdapter adapter;
	final ShopCarItem item;
	final TextView countView;
	
	ShopCarIncreaseListener(ShopCarAdapter adapter, ShopCarItem item,TextView t) {
		this.adapter = adapter;
		this.item = item;
		countView = t;
	}

	@Override
	public void onClick(View v) {
		item.increment("count");
		item.saveInBackground(new ShopCarIncreaseCallback(this));
	}

}
