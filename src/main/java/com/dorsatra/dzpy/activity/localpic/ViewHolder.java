/*
 * Holds a grid cell's three image views in the cell's tag to skip repeated lookups.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.widget.ImageView;

class ViewHolder {
	public ImageView thumbnail;
	public ImageView cameraIcon;
	public ImageView checkBox;
}
