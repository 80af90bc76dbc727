/*
 * Holds the delete button, picture and container views of one grid cell, so ReturnImageAdapter can
 * size and bind them without repeated lookups.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsatra.dzpy.R;

public class ReturnImageViewHolder extends RecyclerView.ViewHolder {

    final ReturnImageAdapter adapter;
    protected ImageView deleteButton;
    protected ImageView image;
    protected RelativeLayout container;

    public ReturnImageViewHolder(ReturnImageAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each view is found once here by id; a layout missing one of these ids leaves that field
        // null.
        this.deleteButton = (ImageView) itemView.findViewById(R.id.delete_img);
        this.image = (ImageView) itemView.findViewById(R.id.image_item);
        this.container = (RelativeLayout) itemView.findViewById(R.id.prudoct_img_ll);
    }
}
