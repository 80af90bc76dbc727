/*
 * Holds the picture, icon and container views of one row in CommentImageAdapter, plus a reference
 * back to the adapter. The views are looked up once at creation so that binding can reuse them.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsatra.dzpy.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    protected ImageView image;
    protected ImageView icon;
    protected RelativeLayout container;
    final CommentImageAdapter adapter;

    public ProductViewHolder(CommentImageAdapter commentImageAdapter, View view) {
        super(view);
        adapter = commentImageAdapter;
        this.image = ((ImageView) view.findViewById(R.id.iv_product_image));
        this.icon = ((ImageView) view.findViewById(R.id.iv_icon));
        this.container = ((RelativeLayout) view.findViewById(R.id.rl_container));
    }
}
