/*
 * Title-bar back handler for CategorySearchActivity: a tap finishes the activity instance it was
 * given.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CategorySearchBackListener implements OnTitleBarBackListener {
	final CategorySearchActivity activity;
	
	CategorySearchBackListener(CategorySearchActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onBackClick() {
        activity.finish();
	}

}
