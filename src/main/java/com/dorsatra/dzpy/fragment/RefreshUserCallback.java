/*
 * Ends a pull-to-refresh of the profile page. It always stops the spinner, then repaints the user
 * info only when the fetch succeeded; on an error the old values stay.
 */
package com.dorsatra.dzpy.fragment;

import com.parse.ParseObject;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class RefreshUserCallback implements GetCallback<ParseUser> {
    final RefreshListener listener;

    RefreshUserCallback(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void done(ParseUser user, ParseException e) {
        onRefreshDone(user, e);
    }

    public void onRefreshDone(ParseUser parseUser, ParseException e) {
        // Stopped before the error check, so the spinner also ends when the fetch fails.
        listener.fragment.refreshLayout.setRefreshing(false);
        if (e == null) {
            listener.fragment.updateUserInfo();
        }
    }
}
