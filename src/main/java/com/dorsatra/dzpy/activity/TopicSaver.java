/*
 * Records each topic of a post in PYTopicItem, creating a row the first time a name is used and
 * counting later uses, then passes the same list on unchanged. Every query and save blocks the
 * calling thread.
 */
package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.List;

class TopicSaver implements rx.functions.Func1<List<String>, List<String>> {

    private final PostsActivity activity;

    TopicSaver(PostsActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<String> call(List<String> topics) {
        // topics must not be null, and an empty list skips all lookups.
        if (topics.size() > 0) {
            try {
                for (String topic : topics) {
                    ParseQuery query = new ParseQuery("PYTopicItem");
                    query.whereEqualTo("name", topic);
                    List<ParseObject> matches = query.find();
                    // Names match exactly. For ["a", "a"] with no row, the first pass saves a row
                    // with feedNum 1, and the second pass finds that row and raises it to 2.
                    if (matches == null || matches.size() == 0) {
                        ParseObject obj = ParseObject.create("PYTopicItem");
                        obj.put("user", ParseUser.getCurrentUser());
                        obj.put("name", topic);
                        obj.put("feedNum", 1);
                        obj.put("countNum", 1);
                        obj.save();
                    } else {
                        ParseObject obj = matches.get(0);
                        obj.increment("feedNum");
                        obj.increment("countNum");
                        obj.save();
                    }
                }
            } catch (ParseException e) {
                // Topics handled before a failure stay saved. propagate then throws, so the list
                // is not returned.
                rx.exceptions.Exceptions.propagate(e);
            }
        }
        return topics;
    }
}
