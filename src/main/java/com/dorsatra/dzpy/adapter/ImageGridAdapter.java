/*
 * Supplies a grid of square image cells from a list of ImageUrlModel entries, reusing recycled
 * cell views through an ImageGridHolder kept as the view's tag. A null entry becomes an add-image
 * placeholder cell. Any other entry shows its progress and loads either a remote image or a local
 * bitmap. Cell size is set again on every getView: a third of the screen width minus 70 dp, or a
 * fixed 75 dp when the large flag is set.
 */
package com.dorsatra.dzpy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ImageUrlModel;
import com.dorsatra.dzpy.utils.LocalBitmapLoader;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.ProgressImageView;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ImageUrlModel> images;
    /**
     * Set only by the three-argument constructor and false otherwise.
     */
    private boolean large;

    public ImageGridAdapter(Context context, ArrayList<ImageUrlModel> images) {
        this.context = context;
        this.images = images;
    }

    public ImageGridAdapter(Context context, ArrayList<ImageUrlModel> images, boolean large) {
        this.context = context;
        this.images = images;
        this.large = large;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageGridHolder holder;
        // The first use inflates a cell and caches its child views in the tag, so later recycles
        // skip findViewById.
        if (convertView == null) {
            holder = new ImageGridHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.image_grid_item, null);
            holder.progressView = (ProgressImageView) convertView.findViewById(R.id.image);
            holder.placeholder = (ImageView) convertView.findViewById(R.id.placeholder);
            holder.container = convertView.findViewById(R.id.container);

            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder)convertView.getTag();
        }

        // Applied on every bind, including recycled views, because the size does not depend on the
        // position.
        applySize(holder);

        // A null slot shows the placeholder in place of the progress image, which is hidden but
        // still takes its space (INVISIBLE, not GONE).
        if (images.get(position) == null) {
            holder.progressView.setImageResource(R.drawable.ic_answer_add_image);
            holder.progressView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.progressView.setVisibility(View.INVISIBLE);
            holder.placeholder.setVisibility(View.VISIBLE);
        } else {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressView.setProgress(images.get(position).getProgress());
            holder.placeholder.setVisibility(View.INVISIBLE);
            holder.progressView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            if (!images.get(position).equals("") && images.get(position) != null) {// 如果图片地址不为空
                // Remote images go to ImageUtils by URL; local ones are loaded from the file path
                // with LocalBitmapLoader at 150 by 200 before the method returns.
                if (images.get(position).isnetpic()) {// 如果当前加载的图片为网络图片
                    ImageUtils.displayStoredImage(images.get(position).getImgneturl(), holder.progressView, true);
                } else {
                    holder.progressView.setImageBitmap(LocalBitmapLoader.loadBitmap(images.get(position).getImgurl(), 150, 200));
                }
            }
        }
        return convertView;
    }

    private void applySize(ImageGridHolder holder) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)holder.progressView.getLayoutParams();

        // Example: with a screen width of 1080 px and dpToPx(context, 70) giving 210, each cell is
        // (1080 - 210) / 3 = 290 px square, and integer division drops any remainder.
        int widthHeight = (UiHelper.getInstance().getScreenWidth(context) -
                UiHelper.getInstance().dpToPx(context, 70)) / 3;
        if(large) {
            widthHeight = UiHelper.getInstance().dpToPx(context, 75);
        }

        params.width = widthHeight;
        params.height = widthHeight;
        holder.progressView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.progressView.setLayoutParams(params);
        // The placeholder gets the same params object, so both views stay the same size.
        holder.placeholder.setLayoutParams(params);
    }
}
