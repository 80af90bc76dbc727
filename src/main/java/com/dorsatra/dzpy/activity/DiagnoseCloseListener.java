package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnBackClickListener;

class DiagnoseCloseListener implements OnBackClickListener {

	final DiagnoseActivity activity;
	
	DiagnoseCloseListener(DiagnoseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBackClick() {
		activity.finish();
    }

}
