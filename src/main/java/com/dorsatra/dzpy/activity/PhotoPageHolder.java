/*
 * Holder that pairs one inflated pager page with its image view, so PhotoPagerAdapter can reuse
 * pages without looking the view up again.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;

public class PhotoPageHolder {
    final PhotoPagerAdapter adapter;
    public View itemView;
    public ImageView image;

    public PhotoPageHolder(PhotoPagerAdapter photoPagerAdapter, View view) {
        adapter = photoPagerAdapter;
        itemView = view;
        image = (ImageView) itemView.findViewById(R.id.pharmacy_photo);
    }
}
