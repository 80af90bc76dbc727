/*
 * Binds one flash-sale entry per row. Each row gets a countdown driven by the entry's target and
 * end times, the linked product's title, country, first image and struck-through sale price, and
 * the entry's own flash price. Every row shares the activity's countdown object. Each row also
 * gets a fresh SeckillStatusListener that reports countdown state changes as toasts.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.LogUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.CountDownText;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

class SeckillAdapter extends BaseListAdapter<ParseObject> {
	final SeckillActivity activity;

	public SeckillAdapter(SeckillActivity act, Context context, ArrayList<ParseObject> data) {
		super(context, data);
		activity = act;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity.getActivity()).inflate(R.layout.business_seckill_item, parent, false);
		}
		ParseObject seckill = data.get(position);	
		CountDownText countDownText = (CountDownText) ViewCache.findCachedView(convertView, R.id.right_text);
		countDownText.setVisibility(View.VISIBLE);
		countDownText.setOnClickListener(new SeckillStatusListener(this));
		ViewCache.findCachedView(convertView, R.id.left_text).setVisibility(View.GONE);
		// The countdown restarts on every bind, so a recycled row switches to this entry's times.
		countDownText.startCountDown(activity.countdown, seckill.getDate("targetTime"), seckill.getDate("endTime"));
		// The product pointer is cast directly, so it must be set and must be a ProductItem;
		// otherwise the cast or the reads below fail.
		ProductItem product = (ProductItem) seckill.getParseObject("product");
		TextView titleText = (TextView) ViewCache.findCachedView(convertView, R.id.title);
		TextView salePrice = (TextView) ViewCache.findCachedView(convertView, R.id.price);
		TextView sec_killPrice = (TextView) ViewCache.findCachedView(convertView, R.id.sec_kill_price);
		TextView priceText = (TextView) ViewCache.findCachedView(convertView, R.id.left_extra_text);
		// Both prices get the strike-through flag, but priceText is hidden just below, so only the
		// sale price shows struck through.
		priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
		salePrice.setPaintFlags(salePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
		priceText.setVisibility(View.GONE);
		TextView country = (TextView) ViewCache.findCachedView(convertView, R.id.country);
		ImageView imageView = (ImageView) ViewCache.findCachedView(convertView, R.id.image_view);
		titleText.setText("" + product.getString("title"));
		// The float cast shortens the printed digits, e.g. a stored 0.30000000000000004 prints as
		// 0.3.
		priceText.setText("￥" + (float)product.getDouble("price"));
		salePrice.setText("￥" + (float)product.getDouble("salePrice"));
		country.setText("" +  product.getString("country"));
		List<String> list = product.getList("images");
		// Covers both a missing and an empty image list, falling back to the failure picture.
		if (list == null || list.isEmpty()) {
			imageView.setImageResource(R.drawable.image_load_fail);
		} else {
			ImageUtils.displayStoredImage(list.get(0), imageView, true);
		}
		sec_killPrice.setVisibility(View.VISIBLE);
		LogUtils.logMessage("" + (float)seckill.getDouble("price"));
		// Unlike the struck prices, this one is printed from the double without the float cast.
		sec_killPrice.setText("秒杀价:￥" + seckill.getDouble("price"));
		return convertView;
	}

}
