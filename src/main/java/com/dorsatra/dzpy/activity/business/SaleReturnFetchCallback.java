/*
 * Checks a freshly fetched return record. It either deletes the record through
 * SaleReturnDeleteCallback or, when the return is no longer open to cancelling, disables the
 * cancel button.
 */
package com.dorsatra.dzpy.activity.business;

import android.graphics.Color;

import com.dorsatra.dzpy.model.OrderStatus;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class SaleReturnFetchCallback implements GetCallback<ParseObject>{

	final SaleReturnActionListener action;
	
	SaleReturnFetchCallback(SaleReturnActionListener act) {
		action = act;
	}

	@Override
	public void done(ParseObject result, ParseException e) {
		handleReturnFetched(result, e);
	}
	
	public void handleReturnFetched(ParseObject rt, ParseException e) {
			if (e == null ) {
				// Only a status below 1 that is not the refused code counts as cancellable. For
				// example, status 0 leads to deletion, while status 2 greys the button out and
				// makes it unclickable.
				if (rt.getInt("status") < 1 && rt.getInt("status") != OrderStatus.ORDER_RETURN_REFUSE) {
					rt.deleteInBackground(new SaleReturnDeleteCallback(this));
				}
				else {
					action.activity.showToast("您的退款申请已被处理，无法取消");
					action.activity.cancelButton.setColor(Color.parseColor("#cccccc"));
					action.activity.cancelButton.setTextColor(Color.parseColor("#cccccc"));
					action.activity.cancelButton.setClickable(false);
				}
			} else {
				// A failed fetch is ignored, and the button is left as it was for another try.
				CommonUtils.ignoreError(e);
			}
	}

}
