package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.localpic.SelectImageActivity;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;

/**
 * AskCommitActivity's picture grid over pickedPics, as PicGridAdapter is PostsActivity's: picked
 * pictures show a delete button; the add tile (a "drawable" path) opens the picture picker.
 */
class AskPicGridAdapter extends RecyclerView.Adapter<AskPicGridAdapter.Holder> {
    final AskCommitActivity activity;

    AskPicGridAdapter(AskCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the item layout's own root params, so the cell size
        // is set on each bind instead.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.bbs_post_pic_item, null);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Each cell is a square one third of the screen width.
        int side = UiHelper.getInstance().getScreenWidth(activity) / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
        // With a 1px margin on every side, a 1080px-wide screen gives cells of 360 by 360.
        params.setMargins(1, 1, 1, 1);
        holder.photoView.setLayoutParams(params);
        holder.photoContainer.setLayoutParams(params);
        // Every entry needs a non-null path, since startsWith is called on it.
        String path = activity.pickedPics.get(position).getPath();
        if (!path.startsWith("drawable")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            ImageUtils.displayRawImage("file://" + path, holder.photoView, true);
            // Tapping an already chosen photo does nothing.
            holder.photoView.setOnClickListener(null);
        } else {
            ImageUtils.displayRawImage(path, holder.photoView, true);
            holder.deleteButton.setVisibility(View.GONE);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity.getApplication(), SelectImageActivity.class);
                    // The picker's result comes back to AskCommitActivity under request code 500.
                    activity.startActivityForResult(intent, 500);
                }
            });
        }
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was fixed when the cell was bound, so this removal relies on
                // refreshPicGrid rebinding the cells before the next tap. The listener is also set
                // on the add tile, where the button is hidden.
                activity.pickedPics.remove(position);
                activity.refreshPicGrid();
            }
        });
    }

    @Override
    public int getItemCount() {
        return activity.pickedPics.size();
    }

    /**
     * Holds the three views of one bbs_post_pic_item cell, looked up once for each inflated view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView deleteButton;
        final ImageView photoView;
        final RelativeLayout photoContainer;

        Holder(View itemView) {
            super(itemView);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete_image);
            photoView = (ImageView) itemView.findViewById(R.id.photo_view);
            photoContainer = (RelativeLayout) itemView.findViewById(R.id.id_photo_layout);
        }
    }
}
