/*
 * List adapter that shows each Parse object as a numbered row, with a one-based rank and the
 * object's "name" field.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.parse.ParseObject;

class RankAdapter extends BaseListAdapter<ParseObject> {
    final StoreDetailActivity activity;

    public RankAdapter(StoreDetailActivity storeDetailActivity, Context context) {
        super(context);
        activity = storeDetailActivity;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Both texts are overwritten on every call, so a reused row keeps nothing from its
        // previous object. The rank is index + 1; for example, position 0 shows 1.
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.layout_user_activity, parent, false);
        }
        ((StrokeColorText) ViewCache.findCachedView(convertView,
                R.id.rank_index)).setText("" + (index + 1));
        ((TextView) ViewCache.findCachedView(convertView, R.id.rank_drug_name))
                .setText((data.get(index)).getString("name"));
        return convertView;
    }
}
