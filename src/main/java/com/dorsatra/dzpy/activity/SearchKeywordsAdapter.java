/*
 * Shows each history keyword as a newly built, single-line, ellipsized TextView that starts a
 * search when tapped. convertView is never reused, so every call creates a view.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;

import java.util.List;

class SearchKeywordsAdapter extends BaseListAdapter<String> {

    final SearchKeywordsCallback callback;

    SearchKeywordsAdapter(SearchKeywordsCallback c, Context context, List list) {
        super(context, list);
        callback = c;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView t = new TextView(context);
        t.setPadding(0, 10, 30, 10);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setTextSize(16);
        // This gray is replaced by the n_text_gray resource color set below, which is the color
        // actually shown.
        t.setTextColor(Color.parseColor("#848587"));
        t.setSingleLine(true);
        t.setText(data.get(position));
        t.setOnClickListener(new SearchKeywordClickListener(this, position));
        t.setTextColor(callback.activity.getResources().getColor(R.color.n_text_gray));
        return t;
    }
}
