/*
 * Renders each point-record ParseObject as a row showing a description, the point change and the
 * creation time, reusing recycled rows and finding subviews through ViewCache.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;

class PointRecordAdapter extends BaseListAdapter<ParseObject> {
    final PointActivity activity;

    public PointRecordAdapter(PointActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Uses the inflater inherited from BaseListAdapter, and only when there is no row to
        // recycle.
        if (view == null)
            view = inflater.inflate(R.layout.item_point_record, null);

        TextView content = (TextView) ViewCache.findCachedView(view,
                R.id.content);
        TextView time = (TextView) ViewCache.findCachedView(view, R.id.time);
        TextView point = (TextView) ViewCache.findCachedView(view, R.id.point);

        // TextUtils.isEmpty treats both a missing (null) and an empty content as absent.
        String dataContent = data.get(position).getString("content");
        int dataPoint = data.get(position).getInt("point");
        // When the content is absent, the sign of the amount picks the label: a positive amount
        // such as 5 gets the first label, while 0 or a negative amount such as -20 gets the
        // second.
        content.setText(TextUtils.isEmpty(dataContent) ? (dataPoint > 0 ? "奖励"
                : "消费") : dataContent);
        // The raw number is shown, so negative amounts keep their minus sign and positive ones
        // have no plus sign.
        point.setText(dataPoint + "");
        time.setText(StringUtils.formatDate(data.get(position).getCreatedAt()));
        return view;
    }

}
