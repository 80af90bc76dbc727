/*
 * Supplies question list rows through BaseListAdapter over the given list, each row view coming
 * from the question_item layout.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;

import java.util.List;

/**
 *
 * 问题列表适配器
 */
class QuestionListAdapter extends BaseListAdapter {
    final QuestionListActivity activity;

    public QuestionListAdapter(QuestionListActivity activity, Context context, List
            comments) {
        super(context, comments);
        this.activity = activity;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A layout is inflated only when there is no recycled view, and without a parent; a
            // recycled view is returned as it is.
            convertView = inflater.inflate(R.layout.question_item, null);
        }
        return convertView;
    }
}
