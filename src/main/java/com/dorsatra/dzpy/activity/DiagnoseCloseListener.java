/*
 * Finishes DiagnoseActivity when the title bar reports a back tap, doing no other work first.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class DiagnoseCloseListener implements OnTitleBarBackListener {

	final DiagnoseActivity activity;
	
	DiagnoseCloseListener(DiagnoseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
    }

}
