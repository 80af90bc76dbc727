/*
 * Given a fetched order, it adds each order product's count to that product's saleCount and saves
 * each product in the background. A fetch error skips the update.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseObject;

import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.model.ProductItem;
import com.parse.GetCallback;
import com.parse.ParseException;

import java.util.List;

class SaleCountCallback implements GetCallback<OrderItem> {

	final PayActivity activity;

	SaleCountCallback(PayActivity activity) {
		this.activity = activity;
	}

	public void updateSaleCounts(OrderItem order, ParseException e) {
		if (e == null) {
			List<OrderProduct> orderProducts = order.getOrderProduct();
			for (OrderProduct orderProduct : orderProducts) {
				ProductItem product = orderProduct.getProduct();
				// Uses increment, so the stored value rises by the count; an order line with two
				// units raises saleCount by 2.
				product.increment("saleCount",
						orderProduct.getInt("count"));
				product.saveInBackground();
			}
		}
	}

	@Override
	public void done(OrderItem result, ParseException error) {
		updateSaleCounts(result, error);
	}
}
