package com.dorsatra.dzpy.fragment;

import com.parse.ParseObject;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

/**
 * Callback for the refetch after login. It redraws only on success, and errors are dropped.
 */
class MyFragment$1$1 implements GetCallback<ParseUser>
{
	MyFragment$1$1(MyFragment$1 outer)
	{
		this.outer = outer;
	}

	public void done(ParseUser object, ParseException throwable)
	{
		onUserFetched((ParseUser)object, (ParseException)throwable);
	}

	public void onUserFetched(ParseUser user, ParseException e)
	{
		if (e == null)
			outer.fragment.refreshUserInfo();
	}

	final MyFragment$1 outer;
}
