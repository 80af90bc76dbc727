package com.dorsatra.dzpy.activity.business;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;

class CommentImageAdapter extends RecyclerView.Adapter<ProductViewHolder> {

    final CommentCommitActivity activity;

    CommentImageAdapter(CommentCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.view_search_image_block, null);
        return new ProductViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int i) {

        // Width and height both use a third of the screen width, so each cell is square. For
        // example, a 1080-pixel screen gives 360 by 360 cells inside the 1-pixel margins.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                UiHelper.getInstance().getScreenWidth(activity) / 3,
                UiHelper.getInstance().getScreenWidth(activity) / 3
        );

        layoutParams.setMargins(1, 1, 1, 1);

        holder.container.setLayoutParams(layoutParams);

        holder.icon.setLayoutParams(layoutParams);

        // The path prefix alone decides whether a cell is the add-picture placeholder or a chosen
        // picture.
        if (activity.picList.get(i).getPath().startsWith("drawable")) {
            ImageUtils.displayRawImage(activity.picList.get(i).getPath(), holder.icon, true);
            holder.image.setVisibility(View.GONE);
            holder.icon.setOnClickListener(new CommentImageSelectListener(this));
        } else {
            holder.image.setVisibility(View.VISIBLE);
            ImageUtils.displayRawImage("file://" + activity.picList.get(i).getPath(),
                    holder.icon, true);
            holder.icon.setOnClickListener(new CommentImagePreviewListener(this));
        }

        // The remove listener captures the position at bind time. On the placeholder the control
        // is GONE, so it only takes clicks on picture cells.
        holder.image.setOnClickListener(new ItemRemoveListener(this, i));

    }

    @Override
    public int getItemCount() {
        return activity.picList.size();
    }

}
