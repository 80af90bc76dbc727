/*
 * Builds each article row of the home list from an ArticleItem, reusing recycled row views and
 * finding child views through ViewCache. Rows come from the adapter's data list, which
 * ArticleFindCallback replaces after each successful load, and a click on a row opens that item's
 * detail screen.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ArticleItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.StrokeColorText;

import java.util.List;

class HomeArticleAdapter extends BaseListAdapter<ArticleItem> {

    final HomePageFragment fragment;

    public HomeArticleAdapter(HomePageFragment fragment, Context context, List objects) {
        super(context, objects);
        this.fragment = fragment;
    }

    @Override public View getView(int i, View view, ViewGroup viewGroup) {
        final ArticleItem item = data.get(i);
        if (view == null) {
            // A new row is inflated only when there is no recycled view; otherwise the old row is
            // refilled, so every field below has to be set on each call.
            view = LayoutInflater.from(context).inflate(R.layout.item_drug_category, null,false);
        }
        TextView drugName = (TextView) ViewCache.findCachedView(view, R.id.drugName);
        drugName.setText(item.getTitle());
        TextView counts = (TextView) ViewCache.findCachedView(view, R.id.counts);
        // The count is joined to an empty string so that setText receives text.
        counts.setText(""+item.getCount());
        view.setOnClickListener(new HomeArticleClickListener(this, item));
        View divider = ViewCache.findCachedView(view,R.id.divider);
        // Only the row at index 2 hides its divider. Visibility is set on every call because a
        // recycled view may still carry the previous row's setting.
        divider.setVisibility(i==2 ? View.GONE : View.VISIBLE);
        StrokeColorText categoryName = (StrokeColorText) ViewCache.findCachedView(view,R.id.category_name);
        // Color.parseColor throws IllegalArgumentException if the color string is not in a format
        // it accepts.
        categoryName.setColor(Color.parseColor(item.getColor()));
        categoryName.setText(item.getName());
        ImageView categoryImage=(ImageView) ViewCache.findCachedView(view,R.id.category_img);
        ImageUtils.displayStoredImage(item.getImg(),categoryImage,true);
        return view;
    }
}
