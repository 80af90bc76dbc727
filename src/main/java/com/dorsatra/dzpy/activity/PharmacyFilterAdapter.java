/*
 * Renders the pharmacy filter popup. A null item is the "all" row, and every other item shows the
 * pharmacy's name and address. Tapping any row goes through PharmacyItemClickListener, which
 * applies that pharmacy, or no filter for null, to the member list.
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

class PharmacyFilterAdapter extends BaseListAdapter<PharmacyItem> {

	final ChainMemberManagerActivity activity;
	
	PharmacyFilterAdapter(ChainMemberManagerActivity activity, Context context, List<PharmacyItem> data) {
		super(context, data);
		this.activity = activity;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PharmacyItem pharmacy = data.get(position);
        View v = convertView;
        if (v == null) {
            v = inflater.inflate(R.layout.list_item_brand, null);
        }
        TextView brandName = ViewCache.findCachedView(v, R.id.item_chain_title);
        View markDisabled = ViewCache.findCachedView(v, R.id.item_coupon_disabled);
        TextView brandInfo = ViewCache.findCachedView(v, R.id.item_chain_intro);
        
        // The disabled mark starts hidden for the null row and visible for a real pharmacy. For a
        // real pharmacy it is then hidden again unless its status is "auditing".
        markDisabled.setVisibility(pharmacy == null ? View.GONE : View.VISIBLE);
        
        if (pharmacy == null) {
        	brandName.setText("全部");
        	brandInfo.setText("全部药店会员");
        } else {
        	brandName.setText(pharmacy.getName());
	        // getStatus must return non-null here, or the equals call throws.
	        if (!pharmacy.getStatus().equals("auditing"))
	        	markDisabled.setVisibility(View.GONE);
	        brandInfo.setText(pharmacy.getAddress());
	    }
        
        // The null item is passed through as well, so tapping the "all" row clears the pharmacy
        // filter.
        v.setOnClickListener(new PharmacyItemClickListener(this, pharmacy));
		return v;
	}

}
