/*
 * Caches the four child views of a folder row so getView doesn't look them up again on each reuse.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.widget.ImageView;
import android.widget.TextView;

class FolderViewHolder {
	ImageView coverImage;
	TextView countText;
	TextView nameText;
	ImageView checkMark;

}
