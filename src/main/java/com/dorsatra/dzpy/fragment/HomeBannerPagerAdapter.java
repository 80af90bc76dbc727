/*
 * Creates one page view for each banner record in the home banner pager. Each page loads the
 * record's imageUrl, using a listener that may size the pager from the first image, and the page
 * becomes clickable only when the record has a url.
 */
package com.dorsatra.dzpy.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.ListPagerAdapter;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.parse.ParseObject;

import java.util.List;

class HomeBannerPagerAdapter extends ListPagerAdapter<ParseObject> {
    final BannerFindCallback bannerCallback;

     HomeBannerPagerAdapter(BannerFindCallback  bannerCallback, List list) {
        super(list);
        this.bannerCallback = bannerCallback;
    }

    @Override
    public Object createItemView(ViewGroup container,
                                 int position) {
        final ParseObject banner = items.get(position);
        String url=banner.getString("imageUrl");
        View pagerView = LayoutInflater.from(bannerCallback.fragment.getContext())
                .inflate(R.layout.list_item_banner, null);
        ImageView articleImage = (ImageView) pagerView.findViewById(R.id.pager_item_img);
        articleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        pagerView.setLayoutParams(
                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        UiHelper.getInstance().dpToPx(bannerCallback.fragment.getContext(),140)));
        // A banner with no imageUrl gets no image request and no tag.
        if(url!=null){
            ImageUtils.displayImageWithListener(url, articleImage, new BannerScaleLoadingListener(this));
            pagerView.setTag(url);
        }

        // TextUtils.isEmpty covers both a missing url and an empty one, and either way the banner
        // is not clickable.
        if(!TextUtils.isEmpty(banner.getString("url"))){
            pagerView.setOnClickListener(new HomeBannerClickListener(this, banner));
        }
        // The page is inserted at index 0 of the container with match-parent params. The view
        // itself is returned as the page key.
        container.addView(pagerView, 0,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        pagerView.requestLayout();
        container.requestLayout();
        return pagerView;
    }
}
