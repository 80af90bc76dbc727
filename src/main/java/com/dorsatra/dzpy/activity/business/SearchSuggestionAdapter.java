/*
 * Adapter for the search field's suggestion drop-down that shows each ParseObject's "title" in a
 * one-line row and supplies a TitleFilter as its filter.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

class SearchSuggestionAdapter extends BaseListAdapter
        implements Filterable
{
    final OverseaSearchActivity activity;
    private TitleFilter filter;
    ArrayList<ParseObject> suggestions;

    public SearchSuggestionAdapter(OverseaSearchActivity overseasearchactivity, Context context,
            List list) {
        super(context, list);
        activity = overseasearchactivity;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = inflater.inflate(android.R.layout.simple_list_item_1, null);
        // text1 is the single TextView of android.R.layout.simple_list_item_1.
        TextView textview = (TextView)ViewCache.findCachedView(view, android.R.id.text1);
        textview.setText(((ParseObject)data.get(i)).getString("title"));
        // Colour is set on each bind from the tab_normal_text resource.
        textview.setTextColor(context.getResources().getColor(R.color.tab_normal_text));
        return view;
    }

    public Filter getFilter()
    {
        // Created on first request and reused afterwards, so every getFilter call returns the same
        // TitleFilter.
        if(filter == null)
            filter = new TitleFilter(this);
        return filter;
    }
}
