/*
 * Renders each body-part entry as a one-line list row showing its name. The row whose position
 * equals the activity's selectedIndex gets the theme colour and every other row gets a fixed gray.
 * The activity owns that selection, so it must trigger a redraw after changing selectedIndex for
 * the highlight to move.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.BodyResult;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class BodyPartAdapter extends BaseListAdapter<BodyResult.ResultsEntity.NextBodyEntity> {
    final BodyPartActivity activity;

    public BodyPartAdapter(BodyPartActivity activity, Context context, List<BodyResult.ResultsEntity.NextBodyEntity> data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated from listitem_body only when the list offers no recycled view;
        // otherwise the recycled row is reused and its text and colour are rewritten below.
        if (convertView == null) {
            convertView = View.inflate(activity.getApplication(), R.layout.listitem_body, null);
        }
        TextView title = (TextView) ViewCache.findCachedView(convertView, R.id.text_name);
        title.setText(data.get(position).getName());
        // Both branches set the text colour so that a recycled row that was highlighted earlier
        // does not keep the theme colour.
        if (activity.selectedIndex == position) {
            title.setTextColor(activity.getResources().getColor(R.color.theme));
        } else {
            title.setTextColor(Color.parseColor("#6f6f6f"));
        }
        return convertView;
    }
}
