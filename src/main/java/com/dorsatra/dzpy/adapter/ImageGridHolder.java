/*
 * Caches the child views of one image grid cell; ImageGridAdapter stores it as the cell view's
 * tag.
 */
package com.dorsatra.dzpy.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dorsatra.dzpy.widget.ProgressImageView;

final class ImageGridHolder {
    ProgressImageView progressView; // image
    ImageView placeholder; //placeholder image
    View container; // layout
}
