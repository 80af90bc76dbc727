/*
 * Fills a follower-count view from a FollowItem fetch. When an item arrives, it counts the entries
 * of the item's "follower" relation in the background and passes the result to
 * PersonFollowerCountCallback. When no item arrives, it shows 0.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseObject;

import android.widget.TextView;

import com.dorsatra.dzpy.model.FollowItem;
import com.parse.GetCallback;
import com.parse.ParseException;

class FollowCountCallback implements GetCallback<FollowItem> {
    final PersonInfoActivity activity;
    final TextView countView;

    FollowCountCallback(PersonInfoActivity activity, TextView countView) {
        this.activity = activity;
        this.countView = countView;
    }

    @Override
    public void done(FollowItem parseObject, ParseException exception) {

        handleFollowResult(parseObject, exception);
    }

    public void handleFollowResult(FollowItem item, ParseException e) {
        // The exception is not checked: a null item, whether from an error or a missing record, is
        // shown as zero followers.
        if (item != null) {
            item.getRelation("follower").getQuery().countInBackground(new PersonFollowerCountCallback(this));
        } else {
            countView.setText("0");
        }
    }
}
