/*
 * Handles the result of a follow toggle request. On success it flips the activity's following flag
 * and swaps the cover icon to match. On either outcome it re-enables the cover image.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.ResultCallback;

class FavoriteToggleCallback extends ResultCallback<String> {
	final PersonInfoActivity activity;
	FavoriteToggleCallback(PersonInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(String data) {
		activity.coverImage.setEnabled(true);
		if (activity.following) {
			activity.following = false;
			activity.coverImage.setImageResource(R.drawable.friend_like_not_buy);
		} else {
			activity.following = true;
			activity.coverImage.setImageResource(R.drawable.friend_like_highlight);
		}

	}

	@Override
	public void onFailure(Exception e) {
		activity.coverImage.setEnabled(true);

	}

}
