/*
 * Builds one view-pager page per banner URL: each page inflates a header layout and loads its
 * image asynchronously. When the URL is non-empty, tapping the page opens the picture viewer
 * through BannerClickListener, which reads this adapter's items and fragment.
 */
package com.dorsatra.dzpy.activity.business;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.ListPagerAdapter;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;

import java.util.List;

class BannerPagerAdapter extends ListPagerAdapter<String> {
    final GroupProductDetailFragment fragment;
    BannerPagerAdapter(GroupProductDetailFragment fragment, List list) {
       super(list);
       this.fragment = fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = this.items.get(position);
        // Inflating with a null parent drops the layout root's own params, which are replaced just
        // below.
        View view = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.item_viewpager_header, null);
        ImageView iv = (ImageView)view.findViewById(R.id.banner_image);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The page height is 140 dp converted to pixels for the current display, for example 420
        // px at density 3.
        android.widget.AbsListView.LayoutParams layoutParams = new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiHelper.getInstance().dpToPx(PinApplication.getInstance(), 140.0F));
        view.setLayoutParams(layoutParams);
        // A null URL leaves the image unset and the page untagged.
        if(url!=null) {
            ImageUtils.displayImageWithListener(url,iv, new BannerImageLoadingListener(this));
            view.setTag(url);
        }
        if(!TextUtils.isEmpty(this.items.get(position))) {
            view.setOnClickListener(new BannerClickListener(this,position));
        }

        // Index 0 puts the page first among the container's children, and the returned view is the
        // object the pager tracks for this position.
        container.addView(view, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        view.requestLayout();
        container.requestLayout();
        return view;
    }
}
