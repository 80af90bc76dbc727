/*
 * Sends the tapped address back to the screen that opened this list. It packs the
 * zone-plus-address, objectId, name, phone and city into an Intent, sets that Intent as the result
 * with code 400 and finishes the list activity.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.model.ParseAddress;

class AddressSelectClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final ParseAddress address;

    AddressSelectClickListener(AddressListAdapter adapter,
                               ParseAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("address", address.getZone() + address.getAddress());
        intent.putExtra("objectId", address.getObjectId());
        intent.putExtra("name", address.getName());
        intent.putExtra("mobile", address.getTel());
        intent.putExtra("city", address.getCity());
        adapter.activity.setResult(400, intent);
        adapter.activity.finish();
    }
}
