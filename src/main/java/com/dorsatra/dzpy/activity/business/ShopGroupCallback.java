/*
 * Puts the fetched group-buy entries into the shop's banner pager through a new GroupAdapter and
 * starts its auto-scroll. On error, the pager keeps its previous adapter.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.ParseGroup;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class ShopGroupCallback implements FindCallback<ParseGroup> {

	final OverseaShopHomeActivity activity;

	ShopGroupCallback(OverseaShopHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void done(List<ParseGroup> result, ParseException error) {
		showGroups(result, error);
	}

	public void showGroups(List<ParseGroup> groups, ParseException e) {
		if (e == null) {
			// The same list is passed both as the superclass items and as the list GroupAdapter
			// binds its views from.
			GroupAdapter adapter = new GroupAdapter(this, groups, groups);
			activity.bannerPager.setAdapter(adapter);
			activity.bannerPager.startAutoScroll(5000);
		} else {
			CommonUtils.ignoreError(e);
		}
	}

}
