/*
 * Banner pager adapter over the product's image names. Each page inflates a banner layout, loads
 * its image through ImageUtils with ImageLoadingAdapterListener, and opens the picture viewer when
 * tapped. The items list inherited from ListPagerAdapter is shared with ImagePreviewClickListener,
 * which sends it whole to the viewer.
 */
package com.dorsatra.dzpy.activity.business;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.ListPagerAdapter;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.UiHelper;

import java.util.List;

class ProductImagePagerAdapter extends ListPagerAdapter<String> {
	final ProductDetailFragment fragment;

	ProductImagePagerAdapter(ProductDetailFragment productDetailFragment, List imageNames) {
		super(imageNames);
		fragment = productDetailFragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		String imgName = items.get(position);

		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_viewpager_header, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.banner_image);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Sets a page height of 140 dp; addView below passes its own MATCH_PARENT params, which
		// replace these.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, UiHelper
				.getInstance().dpToPx(PinApplication.getInstance(), 140)));

		// A null name gives a page with no image, tag or click listener.
		if (imgName != null) {
			ImageUtils.displayImageWithListener(imgName, imageView, new ImageLoadingAdapterListener(this));
			view.setTag(imgName);
		}
		// Empty names also get no click listener, so only pages with real image names open the
		// viewer.
		if (! TextUtils.isEmpty(items.get(position))) {
            view.setOnClickListener(new ImagePreviewClickListener(this, position));
		}
		// The view is inserted at index 0 of the container, and the returned view is the key the
		// pager later hands back for this page.
		container.addView(view, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		view.requestLayout();
		container.requestLayout();
		return view;
	}
}
