/*
 * Binds one shopping-cart item per row: selection checkbox, product image and title, quantity,
 * unit price, and buttons to change the quantity or remove the item. Every bind creates fresh
 * listeners tied to this row's item and count view. The checkbox state is read from the activity's
 * selection map, keyed by item id.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.model.ShopCarItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;

class ShopCarAdapter extends BaseListAdapter<ShopCarItem> {
	final ShopCarActivity activity;

	public ShopCarAdapter(ShopCarActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ShopCarItem item = data.get(position);
		final ProductItem product = item.getProduct();

		// Inflated without a parent, so the root's layout parameters from XML are not applied.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.business_shop_list_item, null);
		}
		CheckBox checkBox = (CheckBox) ViewCache.findCachedView(
				convertView, R.id.check_box);

		// The listener is replaced before setChecked below. Any change fired while the state is
		// restored then updates this item's entry, not that of the item the recycled row showed
		// before.
		checkBox.setOnCheckedChangeListener(new ShopCarCheckListener(this,item));

		// An item missing from the map counts as unselected.
		if (activity.selectedMap.containsKey(item.getObjectId())) {
			if (activity.selectedMap.get(item.getObjectId())) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		} else {
			checkBox.setChecked(false);
		}

		ImageView image = (ImageView) ViewCache.findCachedView(
				convertView, R.id.product_image);

		image.setOnClickListener(new ShopCarProductClickListener(this,product));

		ImageUtils.displayStoredImage(product.getImage(), image, true);
		TextView titleText = (TextView) ViewCache.findCachedView(
				convertView, R.id.product_title);
		titleText.setText(product.getTitle());

		TextView countText = (TextView) ViewCache.findCachedView(
				convertView, R.id.count_text);
		countText.setText("" + item.getCount());

		TextView priceText = (TextView) ViewCache.findCachedView(
				convertView, R.id.price_text);
		// Shows the product's unit price, not multiplied by the quantity.
		priceText.setText("￥" + product.getPrice());

		View increaseButton = ViewCache.findCachedView(
				convertView, R.id.btn_increase);
		View decreaseButton = ViewCache.findCachedView(
				convertView, R.id.btn_decrease);
		increaseButton.setOnClickListener(new ShopCarIncreaseListener(this, item, countText));
		decreaseButton.setOnClickListener(new ShopCarDecreaseListener(this, item, countText));
		View btn_delete = ViewCache.findCachedView(
				convertView, R.id.btn_delete);
		btn_delete.setOnClickListener(new ShopCarDeleteClickListener(this, item));

		return convertView;

	}

}
