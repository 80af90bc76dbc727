/*
 * Finishes the search activity when run, so closing it can be posted as a task.
 */
package com.dorsatra.dzpy.activity;

class FinishActivityRunnable implements Runnable {
	final NewSearchActivity activity;
	FinishActivityRunnable(NewSearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.finish();
	}
}
