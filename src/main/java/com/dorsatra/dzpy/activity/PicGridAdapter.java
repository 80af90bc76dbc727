package com.dorsatra.dzpy.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;

/**
 * 照片选择列表适配器
 */
class PicGridAdapter extends RecyclerView.Adapter {
    final PostsActivity activity;

    PicGridAdapter(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder always builds holders through inflateHolder, so the cast holds.
        bindPic((PicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    /**
     * The view type is not used.
     */
    public PicViewHolder inflateHolder(ViewGroup parent, int viewType) {
        final View mItemView = LayoutInflater.from(activity).inflate(
                R.layout.bbs_post_pic_item, null);
        return new PicViewHolder(this, mItemView);
    }

    public void bindPic(PicViewHolder viewHolder, final int position) {
        // Each cell side is a third of the screen width, e.g. 1080 pixels gives 360, with a
        // 1-pixel margin all round; the same params go to the image and its container.
        RelativeLayout.LayoutParams params = new RelativeLayout
                .LayoutParams(UiHelper.getInstance().getScreenWidth(activity) / 3,
                UiHelper.getInstance()
                .getScreenWidth(activity) / 3);
        params.setMargins(1, 1, 1, 1);
        viewHolder.photoView.setLayoutParams(params);
        viewHolder.photoContainer.setLayoutParams(params);
        if (!activity.picList.get(position).getPath().startsWith("drawable")) {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
            ImageUtils.displayRawImage("file://" + activity.picList.get(position)
                    .getPath(), viewHolder.photoView, true);
            viewHolder.photoView.setOnClickListener(new PlaceholderClickListener(this));
        } else {
            ImageUtils.displayRawImage(activity.picList.get(position).getPath(),
                    viewHolder.photoView, true);
            viewHolder.deleteButton.setVisibility(View.GONE);
            viewHolder.photoView.setOnClickListener(new SelectImageClickListener(this));
        }
        // The delete listener keeps the position from this bind, so positions only match the list
        // again after the grid is refreshed.
        viewHolder.deleteButton.setOnClickListener(new RemovePicListener(this, position));
    }

    @Override
    public int getItemCount() {
        return activity.picList.size();
    }
}
