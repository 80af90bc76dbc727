/*
 * Completes the user refetch that ExitLoginReceiver starts on a login broadcast. On success it
 * redraws the profile through the receiver's fragment. On failure it does nothing.
 */
package com.dorsatra.dzpy.fragment;

import com.parse.ParseObject;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class LoginRefetchCallback implements GetCallback<ParseUser>
{
	LoginRefetchCallback(ExitLoginReceiver outer)
	{
		this.outer = outer;
	}

	public void done(ParseUser user, ParseException e)
	{
		onUserFetched(user, e);
	}

	public void onUserFetched(ParseUser user, ParseException e)
	{
		if (e == null)
			outer.fragment.refreshUserInfo();
	}

	final ExitLoginReceiver outer;
}
