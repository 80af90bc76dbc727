package com.dorsatra.dzpy.activity.business;

import android.support.v4.app.Fragment;
import android.support.v4.app.ag;
import android.support.v4.app.ar;

import java.util.List;

/**
 * Pager over a fixed fragment list. titles needs at least as many entries as fragments, or c
 * throws for the extra positions.
 */
class ProductPagerAdapter extends ar {

    final ProductDetailFragment fragment;
    private List<Fragment> fragments;
	private String[] titles;

	public ProductPagerAdapter(ProductDetailFragment fragment, ag fm,
            List<Fragment> fragments,String[] titles) {
		super(fm);
        this.fragment = fragment;
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b() {
		// The page count comes from the fragment list, not from titles.
		return fragments.size();
	}

	@Override
	public CharSequence c(int position) {
		return titles[position];
	}

}
