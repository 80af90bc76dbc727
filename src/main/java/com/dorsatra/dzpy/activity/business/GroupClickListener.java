/*
 * Opens the product detail screen for one group-buy banner, using the activity reached through the
 * adapter's owning callback.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.ParseGroup;

class GroupClickListener implements View.OnClickListener {

	final GroupAdapter adapter;

	final ParseGroup group;

	GroupClickListener(GroupAdapter adapter, ParseGroup group) {
		this.adapter = adapter;
		this.group = group;
	}

	@Override
	public void onClick(View v) {
		OverseaProductDetailActivity.start(adapter.parent.activity
				.getActivity(), group);
	}

}
