package com.dorsatra.dzpy.activity.business;

/**
 * Keeps the pager in step with the tabs: two callbacks move it to the tapped tab's index and the
 * third does nothing.
 */
class ProductTabSelectedListener implements android.support.design.widget.ca {
	final ProductDetailFragment fragment;

	ProductTabSelectedListener(ProductDetailFragment productDetailFragment) {

		fragment = productDetailFragment;
	}

	@Override
	public void a(android.support.design.widget.cf tab)  {
		fragment.viewPager.setCurrentItem(tab.c());
	}

	@Override
	public void b(android.support.design.widget.cf tab) {

	}

	@Override
	public void c(android.support.design.widget.cf tab) {
		fragment.viewPager.setCurrentItem(tab.c());
	}
}
