/*
 * Renders the middle list's rows with a height that follows activity.scale, so the open and close
 * animations can grow and shrink rows just by redrawing. The first row inflated while autoSelect
 * is set measures its natural height into scrollOffset and clears autoSelect. From then on, every
 * row is scrollOffset times scale tall. The row at pendingIndex gets the overlay background and
 * black text, and the others get white and gray.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;

class CategoryItemAdapter extends BaseListAdapter<String> {

    final CategoryBarActivity activity;

    public CategoryItemAdapter(CategoryBarActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity.getApplication(), R.layout.listitem_category, null);
            UiHelper.getInstance().measureHeight(convertView);
            if (activity.autoSelect) {
                // For example, a measured height of 120 px at scale 1.5 gives rows 180 px tall,
                // and at scale 1.0 gives rows 120 px tall.
                activity.scrollOffset = convertView.getMeasuredHeight();
                activity.autoSelect = false;
            }
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (activity.scrollOffset * activity.scale)));
        }
        // The height is set again for recycled rows too, because scale may have changed since
        // those rows were built.
        convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (activity.scrollOffset * activity.scale)));
        TextView title = (TextView) ViewCache.findCachedView(convertView, R.id.text_name);
        title.setText(data.get(position));
        LinearLayout layout = (LinearLayout) ViewCache.findCachedView(convertView, R.id.container);
        if (position == activity.pendingIndex) {
            layout.setBackgroundColor(activity.getResources().getColor(R.color.overlay));
            title.setTextColor(Color.BLACK);
        } else {
            layout.setBackgroundColor(Color.WHITE);
            title.setTextColor(Color.parseColor("#464646"));
        }
        return convertView;
    }
}
