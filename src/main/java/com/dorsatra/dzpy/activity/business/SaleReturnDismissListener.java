/*
 * Closes the cancel-return dialog without taking any other action.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

class SaleReturnDismissListener implements View.OnClickListener{

	final SaleReturnActivity activity;
	
	SaleReturnDismissListener(SaleReturnActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.cancelDialog.dismiss();
	}

}
