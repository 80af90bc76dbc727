/*
 * Shows the activity's pharmacy dialog when run; it is posted with a half-second delay after the
 * dialog is built.
 */
package com.dorsatra.dzpy.activity;

class DelayedShowRunnable implements Runnable {
	final PharmacyActionSheetListener parent;
	DelayedShowRunnable(PharmacyActionSheetListener parent) {
		this.parent = parent;
	}
	@Override
	public void run() {
		parent.activity.pharmacyDialog.show();
	}
}
