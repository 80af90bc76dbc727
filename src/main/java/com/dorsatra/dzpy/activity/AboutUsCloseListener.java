/*
 * Handles the About Us title bar's back click by finishing the activity handed to the constructor.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class AboutUsCloseListener implements OnTitleBarBackListener {
	
	final AboutUsActivity activity;
	
	AboutUsCloseListener(AboutUsActivity form){
        this.activity=form;
    }

	@Override
	public void onBackClick() {
		activity.finish();
	}

}
