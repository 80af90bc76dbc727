/*
 * Pager listener whose only effect is calling onResume on the newly selected page fragment, looked
 * up by index in pageFragments, each time that page is selected.
 */
package com.dorsatra.dzpy.activity.business;

class ProductPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final ProductDetailFragment fragment;

	ProductPageChangeListener(ProductDetailFragment productDetailFragment) {

		fragment = productDetailFragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int i) {
		fragment.pageFragments.get(i).onResume();
	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}
}
