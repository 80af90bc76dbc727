/*
 * Pages a fixed list of fragments, each with a matching tab title.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class ProductPagerAdapter extends FragmentPagerAdapter {

    final ProductDetailFragment fragment;
    /**
     * fragments and titles are parallel: page i uses fragments.get(i) and titles[i]. The size of
     * fragments sets the page count, so titles needs at least as many entries.
     */
    private List<Fragment> fragments;
	private String[] titles;

	public ProductPagerAdapter(ProductDetailFragment fragment, FragmentManager fm,
            List<Fragment> fragments,String[] titles) {
		super(fm);
        this.fragment = fragment;
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
