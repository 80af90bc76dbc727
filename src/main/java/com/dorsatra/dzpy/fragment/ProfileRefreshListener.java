/*
 * Swipe-to-refresh handler for MyFragment's profile. When logged in, it fetches the fragment's
 * user in the background, and ProfileRefreshCallback then stops the spinner and redraws on
 * success.
 */
package com.dorsatra.dzpy.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dorsatra.dzpy.utils.SharedPrefsUtils;

class ProfileRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
	ProfileRefreshListener(MyFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onRefresh()
	{
		// When logged out nothing is fetched, and the spinner just stops.
		if (SharedPrefsUtils.isLoggedIn(fragment.getContext()))
			fragment.user.fetchInBackground(new ProfileRefreshCallback(this));
		else
			fragment.refreshLayout.setRefreshing(false);
	}

	final MyFragment fragment;
}
