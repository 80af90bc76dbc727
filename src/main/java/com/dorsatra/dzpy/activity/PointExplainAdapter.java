/*
 * Renders each PointExplainModel as one row of the points explanation list, reusing recycled rows
 * and finding subviews through ViewCache. A row whose type is 0 shows a divider and hides the type
 * label; any other type hides the divider and shows the label.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.PointExplainModel;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class PointExplainAdapter extends BaseListAdapter<PointExplainModel> {
    /**
     * Provides the context used to inflate new rows.
     */
    final PointExplainActivity activity;

    public PointExplainAdapter(PointExplainActivity activity, Context context, List data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PointExplainModel item = data.get(i);
        View v = view;
        // A new row is inflated only when there is nothing to recycle. A recycled row keeps its
        // old views, and every one of them is overwritten below.
        if (v == null) {
            v = LayoutInflater.from(activity.getActivity()).inflate(R.layout.item_point_explain, null);
        }
        TextView name = (TextView) ViewCache.findCachedView(v, R.id.name);
        TextView content = (TextView) ViewCache.findCachedView(v, R.id.explain_content);
        TextView type = (TextView) ViewCache.findCachedView(v, R.id.type);
        TextView points = (TextView) ViewCache.findCachedView(v, R.id.points);
        View divder = ViewCache.findCachedView(v, R.id.school_divider);

        // Both visibilities are set in each branch because a recycled row may still carry the
        // opposite state.
        if (item.getType() == 0) {
            divder.setVisibility(View.VISIBLE);
            type.setVisibility(View.GONE);
        } else {
            divder.setVisibility(View.GONE);
            type.setVisibility(View.VISIBLE);
        }
        // The type label and the name both show getName(). Concatenating with "" turns each value
        // into text, and a null value becomes the text "null".
        type.setText("" + item.getName());
        name.setText("" + item.getName());
        content.setText("" + item.getContent());
        points.setText("" + item.getPoint());
        return v;
    }

}
