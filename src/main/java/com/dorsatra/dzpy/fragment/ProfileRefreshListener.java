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
		// Nothing happens when logged out, including no fetch and no callback.
		if (SharedPrefsUtils.isLoggedIn(fragment.getContext()))
			fragment.user.fetchInBackground(new ProfileRefreshCallback(this));
	}

	final MyFragment fragment;
}
