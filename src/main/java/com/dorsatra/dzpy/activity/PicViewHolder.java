/*
 * Holds the views of one picture grid cell, looked up once when the holder is made so each bind
 * reuses them.
 */
package com.dorsatra.dzpy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsatra.dzpy.R;

/**
 * 照片列表项视图
 */
public class PicViewHolder extends RecyclerView.ViewHolder {
    final PicGridAdapter adapter;
    protected ImageView deleteButton;
    protected ImageView photoView;
    protected RelativeLayout photoContainer;

    public PicViewHolder(PicGridAdapter adapter, View mItemView) {
        super(mItemView);
        this.adapter = adapter;
        // findViewById gives null for an id missing from bbs_post_pic_item, so these ids must
        // exist there.
        deleteButton = (ImageView) mItemView.findViewById(R.id.delete_image);
        photoView = (ImageView) mItemView.findViewById(R.id.photo_view);
        photoContainer = (RelativeLayout) mItemView.findViewById(R.id.id_photo_layout);
    }
}
