/*
 * Handles the result of the Parse query for article categories and, on success, wires the tabs,
 * pager and adapter together.
 */
package com.dorsatra.dzpy.activity;

import android.support.design.widget.TabLayout;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class KnowPagerFindCallback implements FindCallback<ParseObject> {
	final KnowPagerActivity activity;
	KnowPagerFindCallback(KnowPagerActivity activity){
		this.activity=activity;
	}
	@Override
	public void done(List<ParseObject> o, ParseException e) {
		handleResult(o, e);
	}

	public void handleResult(List<ParseObject> categories, ParseException e) {
		// An empty list with no error leaves the screen unchanged and shows no toast; only a
		// non-null error shows the failure message.
		if (e == null && categories.size() > 0) {
			activity.articleCategories = categories;
			activity.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
			// Keeps every other page alive: with 5 categories the limit is 4, so all 5 fragments
			// stay in memory.
			activity.viewPager.setOffscreenPageLimit(activity.articleCategories.size() - 1);
			TabLayout.TabLayoutOnPageChangeListener tablayoutListener = new TabLayout.TabLayoutOnPageChangeListener(activity.tabLayout);
			activity.viewPager.addOnPageChangeListener(tablayoutListener);
			KnowPagerAdapter adapter = new KnowPagerAdapter(activity,
					activity.getSupportFragmentManager(), activity.getApplication());
			activity.viewPager.setAdapter(adapter);
			activity.tabLayout.setupWithViewPager(activity.viewPager);
			activity.tabLayout.setOnTabSelectedListener(new KnowPagerTabSelectedListener(this));
		} else if (e != null) {
			activity.showToast("加载失败，请稍后重试!");
		}
	}
}
