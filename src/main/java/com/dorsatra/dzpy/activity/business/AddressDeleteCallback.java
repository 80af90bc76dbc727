/*
 * Handles the result of deleting an address on the server. On success it removes the address from
 * the activity's adapter and calls notifyDataSetChanged on the adapter that built the row.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.DeleteCallback;
import com.parse.ParseException;

class AddressDeleteCallback implements DeleteCallback {

    final AddressDeleteClickListener parent;

    AddressDeleteCallback(AddressDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        onAddressRemoved(e);
    }

    public void onAddressRemoved(ParseException e) {
        // On failure nothing is changed, so the row stays in the list.
        if (e == null){
            parent.adapter.activity.adapter.remove(parent.address);
            parent.adapter.notifyDataSetChanged();
        }
    }
}
