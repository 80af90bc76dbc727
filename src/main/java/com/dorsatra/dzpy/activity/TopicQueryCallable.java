/*
 * Fetches one page of PYTopicItem rows with their users included, ordered by topicNum from highest
 * to lowest. The page is chosen by the activity's page and pageSize, and the blocking find() runs
 * in the caller's thread.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseTopic;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;
import java.util.concurrent.Callable;

class TopicQueryCallable implements Callable<List<ParseTopic>> {

    final HotTopicActivity activity;

    TopicQueryCallable(HotTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<ParseTopic> call() throws ParseException {
        return queryTopics();
    }

    public List<ParseTopic> queryTopics() throws ParseException {
        ParseQuery<ParseTopic> query = new ParseQuery<ParseTopic>("PYTopicItem");
        query.include("user");
        query.setLimit(activity.pageSize);
        // With pageSize 10 and page 2, the query skips 20 rows and returns rows 21 to 30.
        query.setSkip(activity.page * activity.pageSize);
        query.orderByDescending("topicNum");
        return query.find();
    }
}
