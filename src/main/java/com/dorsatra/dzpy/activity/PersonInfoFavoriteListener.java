/*
 * Applies a follow result to the person screen. True sets the following flag and the highlighted
 * icon; false only clears the flag and leaves the icon unchanged.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.FollowListener;
import com.parse.ParseObject;

class PersonInfoFavoriteListener implements FollowListener {
	final PersonInfoActivity activity;
	PersonInfoFavoriteListener(PersonInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onFollowResult(ParseObject user, boolean toggled) {
		if (toggled) {
			activity.following = true;
			activity.coverImage.setImageResource(R.drawable.friend_like_highlight);
		} else {
			activity.following = false;
		}
	}

}
