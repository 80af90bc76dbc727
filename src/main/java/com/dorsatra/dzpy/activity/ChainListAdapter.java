/*
 * Binds chain ParseObjects to list rows. Each row shows the logo, name and intro strings read from
 * the object's fields, and gets a click listener that opens that chain's coupon store.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;

class ChainListAdapter extends BaseListAdapter<ParseObject> {

	final ChainListActivity activity;
	
	public ChainListAdapter(ChainListActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParseObject chain = data.get(position);
		View v = convertView;
		if (v == null) {
			v = View.inflate(context, R.layout.list_item_chain, null);
		}
		
		ImageView logoImage = ViewCache.findCachedView(v, R.id.item_logo);
		ImageUtils.displayImage(chain.getString("logo"), logoImage, true);

		TextView nameText = ViewCache.findCachedView(v, R.id.item_name);
		nameText.setText(chain.getString("name"));
		TextView introText = ViewCache.findCachedView(v, R.id.item_intro);
		introText.setText(chain.getString("intro"));
        // The listener is replaced on every bind, so a recycled row opens the chain it currently
        // shows.
        v.setOnClickListener(new ChainItemClickListener(this, chain));
		return v;
	}
	
	

}
