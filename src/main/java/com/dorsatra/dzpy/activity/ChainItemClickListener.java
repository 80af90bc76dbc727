/*
 * Row click handler for the chain list: it opens CouponStoreActivity with the clicked chain's
 * objectId under the "chainId" extra, using the adapter's activity to build and start the intent.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.parse.ParseObject;

class ChainItemClickListener implements View.OnClickListener {
	
	final ChainListAdapter adapter;
	final ParseObject chain;
	
	ChainItemClickListener(ChainListAdapter adapter, ParseObject chain){
		this.adapter = adapter;
		this.chain = chain;
	}

	@Override
	public void onClick(View v) {
		Intent intent = 
                new Intent(adapter.activity.getApplication(), CouponStoreActivity.class);
        intent.putExtra("chainId", chain.getObjectId());
        adapter.activity.startActivity(intent);
	}

}
