package com.dorsatra.dzpy.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorsatra.dzpy.model.PharmacyItem;

/**
 * Each edit of the search box starts again from all the coupon's pharmacies and keeps those whose
 * name contains the trimmed text, so clearing the box shows the whole list again.
 */
class PharmacySearchTextWatcher implements TextWatcher {
    final CouponPharmacyListActivity activity;

    PharmacySearchTextWatcher(CouponPharmacyListActivity parent) {
        this.activity = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        this.activity.keyword = text;
        this.activity.displayList.clear();
        for (PharmacyItem pharmacy : CouponPharmacyListActivity.pharmacies) {
            if (text.length() == 0 || pharmacy.getName().contains(text)) {
                this.activity.displayList.add(pharmacy);
            }
        }
        this.activity.adapter.notifyDataSetChanged();
    }
}
