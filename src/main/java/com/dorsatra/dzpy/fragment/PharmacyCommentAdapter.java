/*
 * Supplies rows for the pharmacy comment list; each row is the item_pharmacy_comment layout,
 * inflated once and then reused.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;

class PharmacyCommentAdapter extends BaseListAdapter<String> {

    final PharmacyCommentFragment fragment;

    public PharmacyCommentAdapter(PharmacyCommentFragment pharmacyCommentFragment, Context context) {
        super(context);
        fragment = pharmacyCommentFragment;
    }

    /**
     * No data is bound to the view, so every position shows the layout as inflated, and a recycled
     * convertView is returned unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        if (convertView == null)
            v = inflater.inflate(R.layout.item_pharmacy_comment, null);
        else
            v = convertView;
        return v;
    }
}
