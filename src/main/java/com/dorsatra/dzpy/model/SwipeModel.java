/*
 * Mutable holder with public fields for a title, a message, an icon resource id and a
 * SwipeListView reference.
 */
package com.dorsatra.dzpy.model;

import com.dorsatra.dzpy.widget.SwipeListView;

public class SwipeModel {
	public String title;
	public String msg;
	
	public SwipeListView slideView;
	public int iconRes;
}
