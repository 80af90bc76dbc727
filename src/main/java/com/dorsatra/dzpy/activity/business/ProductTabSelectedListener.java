/*
 * Moves the detail pager to the tapped tab's index on both selection and reselection; unselection
 * does nothing. Tab positions match pageFragments indices, so position 0 shows the images and 1
 * the parameters.
 */
package com.dorsatra.dzpy.activity.business;

class ProductTabSelectedListener implements android.support.design.widget.TabLayout.OnTabSelectedListener {
	final ProductDetailFragment fragment;

	ProductTabSelectedListener(ProductDetailFragment productDetailFragment) {

		fragment = productDetailFragment;
	}

	@Override
	public void onTabSelected(android.support.design.widget.TabLayout.Tab tab)  {
		fragment.viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(android.support.design.widget.TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(android.support.design.widget.TabLayout.Tab tab) {
		fragment.viewPager.setCurrentItem(tab.getPosition());
	}
}
