/*
 * Serves a fixed list of fragments as pager pages, with each title taken from a parallel array at
 * the same index. The titles array needs at least as many entries as there are fragments, since
 * the page count comes from the fragment list alone.
 */
package com.dorsatra.dzpy.activity.business;

import android.support.v4.app.Fragment;

import java.util.List;

class GroupPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
   final GroupProductDetailFragment fragment;
   private List<Fragment> fragments;
   private String[] titles;

   public GroupPagerAdapter(GroupProductDetailFragment fragment, android.support.v4.app.FragmentManager fragmentManager, List fragments, String[] titles) {
      super(fragmentManager);
      this.fragment = fragment;
      this.fragments = fragments;
      this.titles = titles;
   }

   @Override
   public Fragment getItem(int position) {
      return this.fragments.get(position);
   }

   @Override
   public int getCount() {
      return this.fragments.size();
   }

   @Override
   public CharSequence getPageTitle(int position) {
      return this.titles[position];
   }
}
