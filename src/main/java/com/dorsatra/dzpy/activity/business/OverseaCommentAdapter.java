/*
 * Binds the order products of OverseaCommentActivity into item_oversea_product rows: title and
 * country from the linked "product" object, the first stored image as cover, and a comment button
 * styled by whether the item already has a "comment" object. Each bind attaches a
 * CommentClickListener holding the row's position, which opens the comment form only for
 * uncommented items.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.StrokeColorText;

import java.util.List;

class OverseaCommentAdapter extends BaseListAdapter<OrderProduct> {
    final OverseaCommentActivity activity;

    public OverseaCommentAdapter(OverseaCommentActivity overseacommentactivity, Context context,
            List list) {
        super(context, list);
        activity = overseacommentactivity;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_oversea_product, null);
        TextView titleView = (TextView)ViewCache.findCachedView(view, R.id.title);
        TextView countryView = (TextView)ViewCache.findCachedView(view, R.id.product_country);
        StrokeColorText commentButton = (StrokeColorText)ViewCache.findCachedView(view, R.id.comment_button);
        ImageView coverView = (ImageView)ViewCache.findCachedView(view, R.id.product_cover);
        // They are reset on every bind because rows are reused.
        ViewCache.findCachedView(view, R.id.product_price).setVisibility(View.INVISIBLE);
        // Price views use INVISIBLE so they keep their space, while the tag uses GONE and frees
        // it.
        ViewCache.findCachedView(view, R.id.product_origin_price).setVisibility(View.INVISIBLE);
        ViewCache.findCachedView(view, R.id.product_tag).setVisibility(View.GONE);
        commentButton.setVisibility(View.VISIBLE);
        // The cast requires the stored "product" object to be a ProductItem.
        ProductItem product = (ProductItem)data.get(i).getParseObject("product");
        // Appending to an empty builder renders a missing title or country as "null".
        titleView.setText((new StringBuilder()).append("").append(product.getString("title")).toString());
        countryView.setText((new StringBuilder()).append("").append(product.getString("country"))
                .toString());
        // A null or empty images list falls back to default_icon; otherwise only the first entry
        // is shown.
        List images = product.getList("images");
        if (images != null && !images.isEmpty())
            ImageUtils.displayStoredImage((String)images.get(0), coverView, true);
        else
            coverView.setImageResource(R.drawable.default_icon);
        // Commented items get #333333 for outline and text, uncommented ones #ffa500, so the two
        // states differ by colour as well as label.
        if (data.get(i).getParseObject("comment") != null) {
            commentButton.setText("\u5DF2\u8BC4\u4EF7");
            commentButton.setBackColor(Color.parseColor("#333333"));
            commentButton.setTextColor(Color.parseColor("#333333"));
        } else
        {
            commentButton.setText("\u53D1\u8868\u8BC4\u4EF7");
            commentButton.setBackColor(Color.parseColor("#ffa500"));
            commentButton.setTextColor(Color.parseColor("#ffa500"));
        }
        // A new listener per bind captures the current position, so recycled rows never keep a
        // stale index.
        commentButton.setOnClickListener(new CommentClickListener(this, i));
        return view;
    }
}
