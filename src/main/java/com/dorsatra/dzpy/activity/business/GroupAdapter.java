/*
 * Builds one banner page per group-buy entry for the shop's auto-scrolling pager. Each page shows
 * the group's stored image, the linked product's country and title, the group price and the member
 * count. It also shows the single-purchase price struck through, and tapping the page opens the
 * product detail screen.
 */
package com.dorsatra.dzpy.activity.business;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.ListPagerAdapter;
import com.dorsatra.dzpy.model.ParseGroup;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.ImageUtils;

import java.util.List;

class GroupAdapter extends ListPagerAdapter<ParseGroup> {

	/**
	 * The callback that created this adapter. Its activity field supplies the context for
	 * inflation and for the click listener.
	 */
	final ShopGroupCallback parent;

	GroupAdapter(ShopGroupCallback parent, List<ParseGroup> items, List<ParseGroup> groups) {
		super(items);
		this.parent = parent;
		this.groups = groups;
	}

	final List groups;

	@Override
	public Object createItemView(ViewGroup container, int position) {
		View v = LayoutInflater
				.from(parent.activity.getActivity())
				.inflate(R.layout.group_banner, null);
		// Views are bound from the separate groups list, not the list given to the superclass.
		// ShopGroupCallback passes the same list as both.
		ParseGroup group = (ParseGroup) groups.get(position);

		final ProductItem product = (ProductItem) group.getParseObject("product");

		ImageView image = (ImageView) v.findViewById(R.id.image_view);
		((ViewGroup.MarginLayoutParams) image.getLayoutParams()).topMargin = 0;
		ImageUtils.displayStoredImage(group.getString("image"), image, true);

		TextView title = (TextView) v.findViewById(R.id.title);
		TextView groupPrice = (TextView) v.findViewById(R.id.group_price);
		TextView originalPrice = (TextView) v.findViewById(R.id.origin_price);
		TextView person = (TextView) v.findViewById(R.id.person);

		title.setText("【" + product.getCountry() + "】" + product.getTitle());
		groupPrice.setText("￥" + group.getDouble("groupPrice"));
		person.setText(group.getInt("personNum") + "人团" + "    去开团");
		originalPrice.setText("单买价 " + product.getDouble("salePrice"));
		// ORs the strike-through flag into the existing paint flags, so the other flags already
		// set are kept.
		originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		v.setOnClickListener(new GroupClickListener(this, group));
		// Inserts the page at index 0 of the container with full-size layout params. The same view
		// is returned as this position's page object.
		container.addView(v, 0, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		v.requestLayout();
		container.requestLayout();
		return v;
	}
}
