package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseTopic;

import java.util.List;

class TopicListFlattener implements rx.functions.Func1<List<ParseTopic>, rx.Observable<ParseTopic>> {

    final HotTopicActivity activity;

    TopicListFlattener(HotTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives one page of topics and hands the whole list to rx.Observable.from.
     */
    @Override
    public rx.Observable<ParseTopic> call(List<ParseTopic> items) {
        return rx.Observable.from(items);
    }
}
