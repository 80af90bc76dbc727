/*
 * Click handler that opens the detail screen for the row's address.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.ParseAddress;

class AddressDetailClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;
    final ParseAddress address;

    AddressDetailClickListener(AddressListAdapter adapter,
                               ParseAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // The launching context comes from the list activity that the adapter holds.
        AddressDetailActivity.start(adapter.activity.getActivity(), address);
    }
}
