/*
 * Opens the activity's preview for the tapped image's path and grid position; while the panel is
 * open, a tap only closes the panel.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
	final LocalPicAdapter adapter;
	private String path;
	private int position;
	
	public PreviewClickListener(LocalPicAdapter adapter, String path, int position) {
		this.adapter = adapter;
		this.path = path;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if(adapter.panel.isOpen()) {
			adapter.panel.collapsePanel();
		} else {
			((SelectImageActivity)adapter.context).openPreview(path, position);
		}
	}
}
