/*
 * Shows the return form's picture grid from ReturnCommitActivity.pictures, where an entry whose
 * path starts with drawable is the add placeholder. Chosen pictures get a delete button and a
 * PictureClickListener, while the placeholder gets an AddPictureClickListener. Every listener
 * reaches back to the activity, which owns the list and refreshes the grid after changes.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;

class ReturnImageAdapter extends RecyclerView.Adapter<ReturnImageViewHolder> {

    final ReturnCommitActivity activity;

    ReturnImageAdapter(ReturnCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public ReturnImageViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        // The cell is inflated without a parent, so its layout params are replaced in
        // onBindViewHolder.
        View cell = LayoutInflater.from(activity).inflate(R.layout.big_picture_view, null);
        return new ReturnImageViewHolder(this,cell);
    }

    @Override
    public void onBindViewHolder(ReturnImageViewHolder holder,final int position) {
        // Three square cells per row: screen width minus 32dp, divided by 3. On a 1080px screen
        // where 32dp is 96px, each side is 328px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (UiHelper.getInstance().getScreenWidth(activity) - UiHelper.getInstance().dpToPx(activity.getApplication(), 32.0F)) / 3,
                (UiHelper.getInstance().getScreenWidth(activity) - UiHelper.getInstance().dpToPx(activity.getApplication(), 32.0F)) / 3);
        // The same params object, with 1px margins, sizes both the image and its container.
        params.setMargins(1, 1, 1, 1);
        holder.image.setLayoutParams(params);
        holder.container.setLayoutParams(params);
        // pictures whose path starts with "drawable" are the "add picture" placeholder
        if (!((ChoosePicBean) activity.pictures.get(position)).getPath().startsWith("drawable")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            ImageUtils.displayRawImage("file://" + ((ChoosePicBean) activity.pictures.get(position)).getPath(), holder.image, true);
            holder.image.setOnClickListener(new PictureClickListener(this));
        } else {
            ImageUtils.displayRawImage(((ChoosePicBean) activity.pictures.get(position)).getPath(), holder.image, true);
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setOnClickListener(new AddPictureClickListener(this));
        }
        // This is set for both kinds of cell, though the placeholder's delete button is hidden.
        holder.deleteButton.setOnClickListener(new DeletePictureClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return activity.pictures.size();
    }
}
