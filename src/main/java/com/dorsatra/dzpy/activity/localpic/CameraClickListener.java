/*
 * Handles taps on the camera tile in the picture grid. A tap first closes an open panel, and only
 * otherwise opens the camera.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.view.View;

class CameraClickListener implements View.OnClickListener {
	final LocalPicAdapter adapter;

	CameraClickListener(LocalPicAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if(adapter.panel.isOpen()) {
			adapter.panel.collapsePanel();
		} else {
			((SelectImageActivity)adapter.context).openCamera();
		}
	}
}
