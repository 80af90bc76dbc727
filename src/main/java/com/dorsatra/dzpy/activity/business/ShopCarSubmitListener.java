/*
 * Starts order submission with the currently selected items, or shows a toast and stays on the
 * screen when nothing is selected.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.ShopCarItem;

import java.util.List;

class ShopCarSubmitListener implements View.OnClickListener{
	
	final ShopCarActivity activity;
	
	ShopCarSubmitListener(ShopCarActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		List<ShopCarItem> items = activity.getSelectedItems();
		if (items.size() == 0) {
			activity.showToast("您没有选中任何商品!");
		} else {
			CommitOrderActivity.startWithCart(activity.getActivity(), items);
		}
	}

}
