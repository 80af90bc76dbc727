/*
 * Pages through a fixed list of prebuilt views, pairing each position with the ImageUrlModel at
 * the same index. The page count comes from views alone, so models must be at least as long. When
 * a page is instantiated, its iv_display image is loaded from either a network URL or a local
 * path. It also gets a click handler that closes the host screen.
 */
package com.dorsatra.dzpy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ImageUrlModel;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.LogUtils;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

	private ArrayList<View> views;
    Context context;
    private ArrayList<ImageUrlModel> models;

    public ImagePagerAdapter(Context context, ArrayList<View> views, ArrayList<ImageUrlModel> models) {
        this.context = context;
        this.views = views;
        this.models = models;

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        ImageView iv_display = (ImageView)view.findViewById(R.id.iv_display);
        // The listener is attached on every instantiate, so a page that is destroyed and re-added
        // gets a new one.
        iv_display.setOnClickListener(new ImagePagerBackListener(this));
        loadImage(context, iv_display, models.get(position));

        container.addView(view);
        return view;
    }

    private void loadImage(Context context, ImageView iv_display, ImageUrlModel model) {
        LogUtils.logMessage("test" + (model==null) + model.getImgneturl());
        // isnetpic picks the source: true loads the network URL, false loads the local path.
        if (model.isnetpic()) {
            LogUtils.logError("isloading", model.getImgneturl());
            ImageUtils.displayStoredImage(model.getImgneturl(), iv_display, true);
        } else {
            LogUtils.logError("isloading-local", model.getImgurl());
            ImageUtils.displayLocalImage(iv_display, model.getImgurl(), true);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
