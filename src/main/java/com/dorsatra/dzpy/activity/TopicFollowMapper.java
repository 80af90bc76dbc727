/*
 * Marks a topic as followed when at least one PYFollowTopic row links it to the current user.
 * query.count() blocks, so this must run off the main thread.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseTopic;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

class TopicFollowMapper implements rx.functions.Func1<ParseTopic, ParseTopic> {

    final HotTopicActivity activity;

    TopicFollowMapper(HotTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public ParseTopic call(ParseTopic item) {
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYFollowTopic");
        query.include("topic");
        query.include("user");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.whereEqualTo("topic", item);
        try {
            // A count of 0 or a query error leaves the flag as it was; this never sets it to
            // false.
            if (query.count() > 0) {
                item.setFollow(true);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return item;
    }
}
