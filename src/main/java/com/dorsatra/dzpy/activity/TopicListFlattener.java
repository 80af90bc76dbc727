package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.ParseTopic;

import java.util.List;

class TopicListFlattener implements e.c.d_2<List<ParseTopic>, e.a_2<ParseTopic>> {

    final HotTopicActivity activity;

    TopicListFlattener(HotTopicActivity activity) {
        this.activity = activity;
    }

    /**
     * Receives one page of topics and hands the whole list to e.a_2.a.
     */
    @Override
    public e.a_2<ParseTopic> a(List<ParseTopic> items) {
        return e.a_2.a(items);
    }
}
