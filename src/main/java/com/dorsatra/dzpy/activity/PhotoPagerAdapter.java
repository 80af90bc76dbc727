/*
 * ViewPager adapter for the store's photos that keeps destroyed page holders in a pool and reuses
 * them for new pages. A null or empty URL list still yields one placeholder page with no click
 * handler. Otherwise each page loads its URL and opens the full-screen viewer on tap.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

class PhotoPagerAdapter extends PagerAdapter {
    final StoreDetailActivity activity;
    List<String> urls;
    private List<PhotoPageHolder> recycled = new ArrayList<PhotoPageHolder>();

    public PhotoPagerAdapter(StoreDetailActivity storeDetailActivity, List<String> list) {
        super();
        activity = storeDetailActivity;
        urls = list;
    }

    @Override
    public int getCount() {
        // Reporting 1 when there are no photos keeps one placeholder page visible instead of an
        // empty pager.
        if (urls == null || urls.size() == 0)
            return 1;
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoPageHolder holder = null;
        // The first pooled holder is taken out of the pool; its image is overwritten below.
        if (recycled.size() > 0) {
            holder = recycled.get(0);
            recycled.remove(0);
        } else {
            View view = LayoutInflater.from(activity
                    .getActivity()).inflate(
                    R.layout.a_only_image, null);
            holder = new PhotoPageHolder(this, view);
        }
        if (urls == null || urls.isEmpty()) {
            holder.image.setImageResource(R.drawable.photo_placeholder);
        } else {
            // An empty entry inside a non-empty list shows the placeholder but still gets a click
            // handler.
            if (TextUtils.isEmpty(urls.get(position))) {
                holder.image.setImageResource(R.drawable.photo_placeholder);
            } else {
                ImageUtils.displayStoredImage(urls.get(position),
                        holder.image, true);
            }
            holder.image.setOnClickListener(new PhotoClickListener(this, position));
        }
        // Index -1 appends the page at the end of the container.
        container.addView(holder.itemView, -1,
                null);
        return holder;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == ((PhotoPageHolder) o).itemView;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so a replaced urls list is redrawn.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoPageHolder holder = (PhotoPageHolder) object;
        container.removeView(holder.itemView);
        // Destroyed holders return to the pool for the next instantiateItem.
        recycled.add(holder);
        container.removeView(holder.itemView);
    }
}
