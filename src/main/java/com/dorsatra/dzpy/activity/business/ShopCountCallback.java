package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class ShopCountCallback implements FindCallback<ParseObject> {

	final OverseaShopHomeActivity activity;

	ShopCountCallback(OverseaShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<ParseObject> result, ParseException error) {
		a(result, error);
	}

	public void a(List<ParseObject> oo, ParseException e) {
		if (e == null) {
			int t = 0;
			for (ParseObject o : oo) {
				t += o.getInt("count");
			}
			OverseaShopHomeActivity.cartCount = t;
			activity.updateCartBadge();
		} else {
			CommonUtils.ignoreError(e);
		}
	}

}
