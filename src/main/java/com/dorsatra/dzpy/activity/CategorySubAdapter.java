/*
 * Renders a plain list of sub-category names, one text row each, with no highlight or height
 * scaling. CategoryDepartmentClickListener builds a new instance for each tapped entry from
 * subCategoryMap. A tapped position maps back into that same list in CategorySubItemClickListener.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class CategorySubAdapter extends BaseListAdapter<String> {

    final CategoryBarActivity activity;

    public CategorySubAdapter(CategoryBarActivity activity, Context context, List<String> data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity.getApplication(), R.layout.listitem_category, null);
        }
        TextView title = (TextView) ViewCache.findCachedView(convertView, R.id.text_name);
        title.setText(data.get(position));
        return convertView;
    }
}
