/*
 * Fills the header of the user search results. The first matches go into the activity's fixed
 * slots, each with a nickname, an avatar and a click handler that opens PersonInfoActivity for
 * that user. The loading flag is cleared first, and an error or an empty result hides the whole
 * header.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

class SearchMomentUsersCallback implements FindCallback<ParseUser> {
    final SearchMomentActivity activity;

    SearchMomentUsersCallback(SearchMomentActivity a) {
        activity = a;
    }

    @Override
    public void done(List<ParseUser> list, ParseException e) {
        activity.loading = false;
        if (e == null) {
            if (list.isEmpty()) {
                activity.headerView.setVisibility(View.GONE);
            } else {
                activity.headerView.setVisibility(View.VISIBLE);
                // Slots past the result count are hidden. With 4 slots and 2 users, slots 0–1 are
                // filled and 2–3 hidden. Users past the slot count are not shown.
                for (int i = 0; i < activity.tabLayers.length; i++) {
                    if (i >= list.size()) {
                        activity.tabLayers[i].setVisibility(View.GONE);
                    } else {
                        activity.tabLayers[i].setVisibility(View.VISIBLE);
                        activity.tabLabels[i].setText(FollowHelper.getNickname(list.get(i), true));
                        if (TextUtils.isEmpty(list.get(i).getString("avatar"))) {
                            activity.tabIcons[i].setImageResource(R.drawable.default_user_portrait_corner);
                        } else
                            ImageUtils.displayStoredImage(list.get(i).getString("avatar"), activity.tabIcons[i], true);
                        activity.tabLayers[i].setOnClickListener(new UserClickListener(this, list, i));
                    }
                }
            }
        } else {
            activity.headerView.setVisibility(View.GONE);
        }
    }
}
