/*
 * Opens the phone dialer with the pharmacy's map telephone number filled in; ACTION_DIAL only
 * fills in the number and does not place the call.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorsatra.dzpy.model.PharmacyItem;

class PharmacyDialListener implements View.OnClickListener{
    final CouponStoreAdapter adapter;
    final PharmacyItem item;
    
    PharmacyDialListener(CouponStoreAdapter parent, PharmacyItem item) {
        this.adapter = parent;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        // Any exception while starting the dialer is printed and swallowed, so a failed start
        // leaves the click with no visible effect.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.item.getMapTel()));
            this.adapter.activity.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
