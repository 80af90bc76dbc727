/*
 * Toggles the default marker for one row by saving flag changes to the server, with the activity's
 * selectedAddress holding the current default.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.ParseAddress;

class DefaultToggleClickListener implements View.OnClickListener {

    final AddressListAdapter adapter;
    final ParseAddress address;

    DefaultToggleClickListener(AddressListAdapter adapter,
                               ParseAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // There are three cases. If another default exists, it is unset and saved first, and
        // SetDefaultSaveCallback then sets this row. If there is no default, this row is set
        // directly. If this row is already the default, selectedAddress is unset.
        if (!address.isDefault()) {
            if (adapter.activity.selectedAddress != null){
                adapter.activity.selectedAddress.setDefault(false);
                adapter.activity.selectedAddress.saveInBackground(new SetDefaultSaveCallback(this));
            }else{
                adapter.activity.selectedAddress = address;
                adapter.activity.selectedAddress.setDefault(true);
                adapter.activity.selectedAddress.saveInBackground(new DefaultSetFailCallback(this));
            }
        }else {
            adapter.activity.selectedAddress.setDefault(false);
            adapter.activity.selectedAddress.saveInBackground(new DefaultClearCallback(this));
        }
    }
}
