/*
 * Binds product rows from ParseObject fields: title, struck-through original price, sale price,
 * country and first image. A default thumbnail is used when images is null or empty. Each bind
 * attaches a cart handler that holds the product and a row handler that holds only the position.
 * The row handler looks that position up in data when tapped.
 */
package com.dorsatra.dzpy.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;

import java.util.List;

public class ProductAdapter extends BaseListAdapter<ParseObject> {

    public ProductAdapter(Context context, List<ParseObject> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_product_list, parent,false);
        }

        TextView nameText = (TextView) ViewCache.findCachedView(convertView,
                R.id.name);
        TextView discountPriceText = (TextView) ViewCache.findCachedView(
                convertView, R.id.discount_price);
        TextView priceText = (TextView) ViewCache.findCachedView(
                convertView, R.id.price);
        TextView countryText = (TextView) ViewCache.findCachedView(
                convertView, R.id.country);
        View cartBtn = ViewCache.findCachedView(convertView, R.id.cart);
        ImageView productImg = (ImageView) ViewCache.findCachedView(convertView,R.id.iv_item_img);
        // This runs on every bind because views are recycled. The strike-through flag is added
        // to the existing paint flags.
        priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ParseObject product = data.get(position);
        // Concatenating with an empty string turns a missing title into the text "null" instead of
        // throwing.
        nameText.setText(""+product.getString("title"));
        // getDouble yields a double, so a price of 25 shows as ￥25.0.
        priceText.setText("￥"+product.getDouble("price"));
        discountPriceText.setText("￥"+product.getDouble("salePrice"));
        countryText.setText(""+product.getString("country"));
        List urlList = product.getList("images");

        cartBtn.setOnClickListener(new ProductAddCartListener(this,product));

        convertView.setOnClickListener(new ProductDetailClickListener(this,position));

        if(urlList != null && !urlList.isEmpty()){
            // Only the first entry of images is shown, and it is cast to String.
            ImageUtils.displayStoredImage((String) urlList.get(0), productImg,true);
        }else{

            productImg.setImageResource(R.mipmap.defaultphotothumb);
        }
        return convertView;
    }
}
