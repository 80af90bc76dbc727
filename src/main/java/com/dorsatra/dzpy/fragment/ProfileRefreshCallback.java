/*
 * Completes the pull-to-refresh user fetch. It stops the spinner before checking the result, so
 * the spinner also ends on failure. It redraws the profile only when the fetch succeeded.
 */
package com.dorsatra.dzpy.fragment;

import com.parse.ParseObject;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class ProfileRefreshCallback implements GetCallback<ParseUser>
{
	ProfileRefreshCallback(ProfileRefreshListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void done(ParseUser user, ParseException e)
	{
		onRefreshUserFetched(user, e);
	}

	public void onRefreshUserFetched(ParseUser user, ParseException e)
	{
		this.outer.fragment.refreshLayout.setRefreshing(false);
		if (e == null)
			this.outer.fragment.refreshUserInfo();
	}

	final ProfileRefreshListener outer;
}
