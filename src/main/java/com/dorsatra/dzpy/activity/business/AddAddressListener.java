/*
 * Opens the address detail screen when clicked. It is started for a result with request code 200,
 * so whatever it returns comes back to AddressListActivity's result callback.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

class AddAddressListener implements View.OnClickListener {

    final AddressListActivity activity;

    AddAddressListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getActivity(),
                AddressDetailActivity.class);
        activity.startActivityForResult(intent, 200);
    }
}
