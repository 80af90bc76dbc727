/*
 * Scroll listener for the product detail scroll view. It fades the title bar in as the user
 * scrolls and decides whether the slide view keeps list control. Above the bottom, the ratio of
 * scroll offset to maximum offset drives the fragment's header colors. At the bottom, the header
 * becomes fully opaque with hidden shades.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.widget.NestedScrollView;

import com.dorsatra.dzpy.R;

class DetailScrollChangeListener implements android.support.v4.widget.NestedScrollView.OnScrollChangeListener {
	final ProductDetailFragment fragment;
	final NestedScrollView scrollView;

	DetailScrollChangeListener(ProductDetailFragment productDetailFragment, NestedScrollView nestedScrollView) {

		fragment = productDetailFragment;
		scrollView = nestedScrollView;
	}

	@Override
	public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		int screenHeight = scrollView.getHeight();
		// Maximum scroll offset is content height minus viewport height; e.g. 2400 - 1600 = 800,
		// so scrollY 200 gives a ratio of 0.25.
		int threshold = nestedScrollView.getChildAt(0).getHeight() - screenHeight;
		if (scrollY < threshold) {
			fragment.scrollRatio = (float) scrollY / threshold;
			if (fragment.scrollRatio >= 1.0f) {
				fragment.scrollRatio = 1.0f;
			}
			fragment.updateHeaderAlpha();
		} else {
			int titleColor = fragment.getResources().getColor(R.color.detail_title_text);
			int bodyColor = fragment.getResources().getColor(R.color.detail_body_bg);
			fragment.headerBackground.setBackgroundColor(bodyColor);
			fragment.headerView.setBackgroundColor(titleColor);
			fragment.leftHeaderShade.setAlpha(0f);
			fragment.rightHeaderShade.setAlpha(0f);
		}
		// At the very bottom with the slide view's state set, scrolling down releases list control
		// and scrolling up keeps it; everywhere else list control stays on.
		if (fragment.slideView.getState() && scrollY == (nestedScrollView.getChildAt(0).getHeight() - screenHeight)) {
			if (scrollY > oldScrollY) {
				fragment.slideView.setListControl(false);
			} else {
				fragment.slideView.setListControl(true);
			}
		} else {
			fragment.slideView.setListControl(true);
		}
	}
}
