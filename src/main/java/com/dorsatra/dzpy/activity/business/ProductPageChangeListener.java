package com.dorsatra.dzpy.activity.business;

/**
 * On page change, onResume is called directly on the fragment at that index in pageFragments.
 */
class ProductPageChangeListener implements android.support.v4.view.ed {
	final ProductDetailFragment fragment;

	ProductPageChangeListener(ProductDetailFragment productDetailFragment) {

		fragment = productDetailFragment;
	}

	@Override
	public void a(int i, float v, int i1) {
	}

	@Override
	public void b(int i) {
		fragment.pageFragments.get(i).onResume();
	}

	@Override
	public void a(int i) {
	}
}
