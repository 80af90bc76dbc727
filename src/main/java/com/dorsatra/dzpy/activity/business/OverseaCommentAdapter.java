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

    /**
     * Inflated with a null parent, so the layout params of the row's root are not applied.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.item_oversea_product, null);
        TextView textview = (TextView)ViewCache.findCachedView(view, R.id.title);
        TextView textview1 = (TextView)ViewCache.findCachedView(view, R.id.product_country);
        StrokeColorText strokecolortext = (StrokeColorText)ViewCache.findCachedView(view, R.id.comment_button);
        ImageView imageview = (ImageView)ViewCache.findCachedView(view, R.id.product_cover);
        // The values 4 and 8 are INVISIBLE and GONE. They are reset on every bind because rows are
        // reused.
        ViewCache.findCachedView(view, R.id.product_price).setVisibility(View.INVISIBLE);
        ViewCache.findCachedView(view, R.id.product_origin_price).setVisibility(View.INVISIBLE);
        ViewCache.findCachedView(view, R.id.product_tag).setVisibility(View.GONE);
        strokecolortext.setVisibility(View.VISIBLE);
        // The "product" pointer is cast to ProductItem. Appending to "" turns a null title or
        // country into the text "null".
        ProductItem productitem = (ProductItem)((OrderProduct)data.get(i)).getParseObject("product");
        textview.setText((new StringBuilder()).append("").append(productitem.getString("title")).toString());
        textview1.setText((new StringBuilder()).append("").append(productitem.getString("country"))
                .toString());
        List list = productitem.getList("images");
        // Only the first entry of "images" is shown. A null or empty list falls back to a bundled
        // image.
        if (list != null && !list.isEmpty())
            ImageUtils.displayImage2((String)list.get(0), imageview, true);
        else
            imageview.setImageResource(R.drawable.default_icon);
        // A linked "comment" means the item was already reviewed. The button is then drawn grey
        // (#333333), otherwise orange (#ffa500).
        if (((OrderProduct)data.get(i)).getParseObject("comment") != null) {
            strokecolortext.setText("\u5DF2\u8BC4\u4EF7");
            strokecolortext.setBackColor(Color.parseColor("#333333"));
            strokecolortext.setTextColor(Color.parseColor("#333333"));
        } else
        {
            strokecolortext.setText("\u53D1\u8868\u8BC4\u4EF7");
            strokecolortext.setBackColor(Color.parseColor("#ffa500"));
            strokecolortext.setTextColor(Color.parseColor("#ffa500"));
        }
        // Captures the position so the click can look the item up again.
        strokecolortext.setOnClickListener(new CommentClickListener(this, i));
        return view;
    }
}
