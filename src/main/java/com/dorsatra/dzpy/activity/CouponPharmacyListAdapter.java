/*
 * List adapter that shows each PharmacyItem as a row holding only its name, and reuses recycled
 * rows.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.ViewCache;

import java.util.List;

class CouponPharmacyListAdapter extends BaseListAdapter<PharmacyItem> {
    final CouponPharmacyListActivity activity;
    
    public CouponPharmacyListAdapter(CouponPharmacyListActivity parent, Context context, List<PharmacyItem> list) {
        super(context, list);
        this.activity = parent;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // The layout is inflated only when no recycled view is passed in; a reused row keeps
            // its layout and only its text is rebound.
            view = LayoutInflater.from(this.activity.getActivity()).inflate(R.layout.pharmacy_list_item2, null);
        }
        TextView name = (TextView) ViewCache.findCachedView(view,R.id.list_item_1);
        // Concatenating with an empty string turns a null name into the text "null" instead of
        // throwing.
        name.setText("" + data.get(position).getName());
        return view;
    }
}
