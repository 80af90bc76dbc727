package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.adapter.BaseListAdapter;

/**
 * The rows of LearnGetMoneyActivity: one line of text each. The screen gives it no rows yet, so
 * the list stays empty.
 */
class LearnGetMoneyAdapter extends BaseListAdapter<String> {
    final Activity activity;

    LearnGetMoneyAdapter(Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(data.get(position));
        return convertView;
    }
}
