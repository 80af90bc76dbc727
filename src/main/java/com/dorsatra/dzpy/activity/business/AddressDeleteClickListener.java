/*
 * Click handler for an address row's delete control: it starts a background server delete of that
 * address and passes the outcome to AddressDeleteCallback, which updates the list only on success.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.ParseAddress;

class AddressDeleteClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;
    final ParseAddress address;

    AddressDeleteClickListener(AddressListAdapter adapter,
                               ParseAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        address.deleteInBackground(new AddressDeleteCallback(this));
    }
}
