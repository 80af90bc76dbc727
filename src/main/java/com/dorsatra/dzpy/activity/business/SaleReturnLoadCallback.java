/*
 * Fills the return-detail screen from the first order product found: product image, title,
 * quantity and country. If a return record is linked, it also fills the refund amount, the step
 * indicator and the progress history list. The indicator uses one of two label sets, depending on
 * whether the goods must be sent back.
 */
package com.dorsatra.dzpy.activity.business;

import android.graphics.Color;
import android.text.TextUtils;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.model.OrderStatus;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Collections;
import java.util.List;

class SaleReturnLoadCallback implements FindCallback<OrderProduct>{
	
	final SaleReturnActivity activity;
	
	SaleReturnLoadCallback(SaleReturnActivity act) {
		activity = act;
	}

	@Override
	public void done(List<OrderProduct> result, ParseException e) {
		loadReturnOrder(result, e);
	}
	
	public void loadReturnOrder(List<OrderProduct> results, ParseException e) {
		// Cleared before any other check, so a failed or empty load still allows another request.
		activity.loading = false;
		if (e == null) {
			if (!results.isEmpty()) {
				// Kept on the activity so the cancel flow can reach the linked return record
				// later.
				activity.orderProduct = results.get(0); 
				ProductItem product = results.get(0).getProduct();
				if(TextUtils.isEmpty(product.getImage())){
					activity.orderImage.setImageResource(R.drawable.image_load_fail);
				}else {
					ImageUtils.displayStoredImage(product.getImage(), activity.orderImage, true);
				}
				
				activity.productName.setText("" + product.getTitle());
				activity.statusText.setText("x" + results.get(0).getCount());
				activity.amountText.setText("" + product.getCountry());
				ParseObject rt = results.get(0).getParseObject("orderReturn");
				if (rt == null) {
					// Without a return record, the screen shows only the product details.
					return;
				}
				activity.refundAmountText.setText("应退金额: ￥"+rt.getDouble("returnPrice"));
				
				int status = rt.getInt("status");
				if (status == OrderStatus.ORDER_RETURN_COMPLETE) {
					activity.cancelButton.setTextColor(Color.parseColor("#cccccc"));
					activity.cancelButton.setColor(Color.parseColor("#cccccc"));
				}
				
				if (rt.getBoolean("needReturn")) {
					String[] count = PinApplication.getInstance().getResources().getStringArray(R.array.return_progress);
					activity.progressView.setCount(count);
					// Positive statuses are shifted down by one to index the labels, e.g. status 3
					// selects index 2; 0 and below pass through unchanged.
					int select = status > 0 ? status - 1 : status;
					activity.progressView.setSelect(select);
				} else {
					String[] count = PinApplication.getInstance().getResources().getStringArray(R.array.return_progress_no);
					activity.progressView.setCount(count);
					// Without a return shipment only completion matters: a complete return selects
					// index 1, and anything else selects index 0.
					if (status == OrderStatus.ORDER_RETURN_COMPLETE) {
						activity.progressView.setSelect(1);
					} else {
						activity.progressView.setSelect(0);
					}
				}
				
				List<ParseObject> progress = rt.getList("returnProgress");
				if (progress != null) {
					// Reversed in place so the last stored entry comes first, which
					// ReturnProgressAdapter styles as the current step.
					Collections.reverse(progress);
					// addAll appends to whatever the adapter already holds.
					activity.progressAdapter.addAll(progress);
					activity.progressAdapter.notifyDataSetChanged();
				}

		
			}
		} else {
			CommonUtils.ignoreError(e);
		}
	}

}
