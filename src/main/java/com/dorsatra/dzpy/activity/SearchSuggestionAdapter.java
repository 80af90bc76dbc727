/*
 * Renders each suggestion as a newly built, single-line, ellipsized TextView whose tap starts a
 * search for that string through SearchSuggestionClickListener. convertView is not reused.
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

class SearchSuggestionAdapter extends BaseListAdapter<String> {

    final SearchActivity activity;

    SearchSuggestionAdapter(SearchActivity a, Context context, List list) {
        super(context, list);
        activity = a;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = new TextView(context);
        tv.setTextSize(16);
        // This parsed gray is replaced by the n_text_gray resource color set afterwards, which is
        // the color actually shown.
        tv.setTextColor(Color.parseColor("#848587"));
        tv.setSingleLine(true);
        tv.setPadding(0, 10, 30, 10);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setText(data.get(position));
        tv.setOnClickListener(new SearchSuggestionClickListener(this, position));
        tv.setTextColor(activity.getResources().getColor(R.color.n_text_gray));
        return tv;
    }
}
