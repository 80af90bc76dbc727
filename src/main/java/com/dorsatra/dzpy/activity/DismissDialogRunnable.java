package com.dorsatra.dzpy.activity;

/**
 * Dismisses the owner activity's linking progress dialog if it exists and is showing, and does
 * nothing otherwise.
 */
class DismissDialogRunnable implements Runnable{
	
	final QqShareActionListener owner;
	
	DismissDialogRunnable(QqShareActionListener owner){
		this.owner=owner;
	}

	@Override
	public void run() {
		if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
			owner.activity.progressDialog.dismiss();
		}
	}
	
}
