/*
 * Back handler for the chain list title bar; a tap finishes the ChainListActivity it was given.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class ChainListBackListener implements OnTitleBarBackListener {

	final ChainListActivity activity;
	
	ChainListBackListener(ChainListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onBackClick() {
        activity.finish();
	}

}
