/*
 * Enriches each page of follow records in place. For each record it counts the PYFollow rows whose
 * follower is the record's user and stores that as the fan count. When someone is signed in, it
 * also sets whether such a row names the current user. Each record costs one or two blocking count
 * queries.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.FollowItem;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

class FollowStateMapper implements rx.functions.Func1<List<FollowItem>, List<FollowItem>> {
    final FansAndFollowActivity activity;

    FollowStateMapper(FansAndFollowActivity activity) {
        super();
        this.activity = activity;
    }

    // Fills in each item's fan count and whether the current user follows it
    @Override
    public List<FollowItem> call(List<FollowItem> items) {
        for(FollowItem item: items) {
            ParseQuery fansQuery = new ParseQuery("PYFollow");
            fansQuery.whereEqualTo("follower", item.getUser());
            try {
                item.setFansCount(fansQuery.count());
            }
            catch(ParseException ex) {
                rx.exceptions.Exceptions.propagate(ex);
            }
            // Signed-out users get no follow state, because setFollow is skipped for them.
            if(ParseUser.getCurrentUser() != null) {
                ParseQuery followQuery = new ParseQuery("PYFollow");
                followQuery.include("user");
                followQuery.whereEqualTo("user", ParseUser.getCurrentUser());
                followQuery.whereEqualTo("follower", item.getUser());
                try {
                    if(followQuery.count() > 0) {
                        item.setFollow(true);
                    }
                    else {
                        item.setFollow(false);
                    }
                }
                catch(ParseException ex) {
                    rx.exceptions.Exceptions.propagate(ex);
                }
            }
        }
        // The same list is returned, with its items changed in place.
        return items;
    }
}
