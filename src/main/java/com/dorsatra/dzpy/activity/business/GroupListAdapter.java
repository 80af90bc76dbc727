/*
 * Renders each group as a row showing an image, a country-tagged product title, the group price, a
 * struck-through single-buy price and a person-count label. It reads both the group and its linked
 * product record. Taps on the row and on the count label both go to the product detail screen
 * through the two click listeners.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ParseGroup;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class GroupListAdapter extends BaseListAdapter<ParseGroup> {
   final GroupListActivity activity;

   public GroupListAdapter(GroupListActivity activity, Context context, List<ParseGroup> list) {
      super(context, list);
      this.activity = activity;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      if(convertView==null){
         // Inflating with a null parent ignores the layout root's layout params, so the list
         // assigns the row's params.
         convertView = this.inflater.inflate(R.layout.layout_group,null);
      }

      ImageView image = (ImageView)ViewCache.findCachedView(convertView,R.id.image);
      // The product pointer must be non-null and carry fetched data, because its price, country
      // and title are read below.
      ProductItem product = (ProductItem)this.data.get(position).getParseObject("product");
      TextView name = (TextView)ViewCache.findCachedView(convertView,R.id.name);
      TextView price = (TextView)ViewCache.findCachedView(convertView,R.id.price);
      TextView originPrice = (TextView)ViewCache.findCachedView(convertView,R.id.origin_price);
      TextView  personCount = (TextView)ViewCache.findCachedView(convertView, R.id.join);
      personCount.setText(this.data.get(position).getInt("personNum") + "人团" + "    " + "去开团");
      // New listeners are created on every bind, so a recycled row always points at its current
      // position.
      personCount.setOnClickListener(new GroupJoinClickListener(this,position));
      convertView.setOnClickListener(new GroupItemClickListener(this,position));
      price.setText("￥" + this.data.get(position).getDouble("groupPrice"));
      originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      originPrice.setText("单买价￥"+product.getDouble("salePrice"));
      name.setText("【" + product.getCountry() + "】" + product.getTitle());
      ImageUtils.displayStoredImage(this.data.get(position).getString("image"), image, true);
      return convertView;
   }
}
