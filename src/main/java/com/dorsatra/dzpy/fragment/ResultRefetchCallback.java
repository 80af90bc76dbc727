/*
 * Completes the user refetch MyFragment starts when a screen opened with request code 900 returns
 * result code 200. It redraws the profile only if that fetch succeeded.
 */
package com.dorsatra.dzpy.fragment;

import com.parse.ParseObject;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class ResultRefetchCallback implements GetCallback<ParseUser> {
	ResultRefetchCallback(MyFragment fragment)
	{
		this.fragment = fragment;
	}

	public void done(ParseUser user, ParseException e)
	{
		onUserRefreshed(user, e);
	}

	public void onUserRefreshed(ParseUser user, ParseException e)
	{
		if (e == null)
			fragment.refreshUserInfo();
	}

	final MyFragment fragment;
}
