/*
 * Adapts the pharmacy list into rows of the selection popup. Each row shows the name as its title,
 * the address, and an auditing badge only when the status is "auditing". Each row gets a fresh
 * click listener bound to its item, so a recycled row always selects the pharmacy it now shows.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class PharmacyPopupAdapter extends BaseListAdapter<PharmacyItem> {
	final NewStoreListActivity activity;
	PharmacyPopupAdapter(NewStoreListActivity activity, Context context, List list) {
		super(context, list);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PharmacyItem item = data.get(position);
		// A new row is inflated only when no recycled row is passed in; otherwise the old row is
		// rebound below.
		if (convertView == null)
			convertView = inflater.inflate(R.layout.layout_pharmacy_item, null);
		
		TextView title = (TextView) ViewCache.findCachedView(convertView, R.id.title);
		title.setText(item.getName());
		
		TextView name = (TextView) ViewCache.findCachedView(convertView, R.id.name);
		final View auditingView = ViewCache.findCachedView(convertView, R.id.auditing);
		if (!item.getStatus().equals("auditing")) {
			auditingView.setVisibility(View.GONE);
		} else {
			auditingView.setVisibility(View.VISIBLE);
		}
		name.setText(item.getAddress());
		convertView.setOnClickListener(new PharmacyClickListener(this, item));
		return convertView;
	
	}
}
