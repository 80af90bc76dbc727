/*
 * Renders a body part's symptom entries as list rows showing each entry's name. The single row
 * whose position equals the activity's checkedPosition is highlighted with the overlay background
 * and black text, and the other rows get a white background and gray text. Selection state lives
 * in the owning activity, which changes checkedPosition and then has the list redraw.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.PartSymptomAndIllResult;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class BodyPartSymptomAdapter extends BaseListAdapter<PartSymptomAndIllResult.ResultsEntity.CommonEntity> {
    final BodyPartActivity activity;

    public BodyPartSymptomAdapter(BodyPartActivity activity, Context context, List<PartSymptomAndIllResult.ResultsEntity.CommonEntity> data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated from listitem_category only when nothing is recycled; a reused row
        // keeps its layout, and only its text and colours change below.
        if (convertView == null) {
            convertView = View.inflate(activity.getApplication(), R.layout.listitem_category, null);
        }
        TextView title = (TextView) ViewCache.findCachedView(convertView, R.id.text_name);
        title.setText(data.get(position).getName());
        // container is the row's outer layout, and its background is what marks the checked state.
        LinearLayout layout = (LinearLayout) ViewCache.findCachedView(convertView, R.id.container);
        // Every branch resets both background and text color, since convertView may be a recycled
        // row that was highlighted before. A checkedPosition of -1 matches no row.
        if (position == activity.checkedPosition) {
            layout.setBackgroundColor(activity.getResources().getColor(R.color.overlay));
            title.setTextColor(Color.BLACK);
        } else {
            layout.setBackgroundColor(Color.WHITE);
            title.setTextColor(Color.parseColor("#464646"));
        }
        return convertView;
    }


}
