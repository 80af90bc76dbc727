/*
 * Opens NewStoreListActivity for a tapped pharmacy row. It passes the pharmacy's object id, status
 * and name as intent extras, plus a flag of 1. The intent is built from the list activity's
 * getActivity() context and started by that activity.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.PharmacyItem;

class ChainPharmacyClickListener implements View.OnClickListener {

    final PharmacyListAdapter adapter;
    final PharmacyItem item;

    ChainPharmacyClickListener(PharmacyListAdapter adapter, PharmacyItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity.getActivity(),
                NewStoreListActivity.class);
        // The fixed flag value 1 is sent on every tap from this list.
        intent.putExtra("flag", 1);
        intent.putExtra("pharmacyId", item.getObjectId());
        intent.putExtra("status", item.getStatus());
        intent.putExtra("name", item.getName());
        adapter.activity.startActivity(intent);
    }
}
