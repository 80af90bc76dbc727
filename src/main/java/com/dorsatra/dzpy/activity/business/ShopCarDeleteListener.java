/*
 * Deletes every item currently in the cart adapter in one background call, after the user confirms
 * in the clear dialog.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.utils.UiHelper;
import com.parse.ParseObject;

class ShopCarDeleteListener implements View.OnClickListener {

	final ShopCarActivity activity;

	ShopCarDeleteListener(ShopCarActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		// The loading dialog is created once and reused on later clicks.
		if (activity.dialog == null) {
			activity.dialog = UiHelper.getInstance().createLoadingDialog(
					activity.getActivity());
		}
			activity.clearDialog.dismiss();
			// Shown here and dismissed by ShopCarDeleteCallback when the deletion returns.
			activity.dialog.show();
			ParseObject.deleteAllInBackground(
					activity.cartAdapter.getData(),
					new ShopCarDeleteCallback(this));
	}

}
