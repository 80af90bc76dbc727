/*
 * Receives the result of an address lookup and fills the delivery section of the order activity. A
 * found address shows the address panel and copies zone plus address, phone and name into the
 * activity fields that later go onto the order. A missing address shows the empty-address panel
 * instead.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseObject;

import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ParseAddress;
import com.parse.GetCallback;
import com.parse.ParseException;

class AddressQueryCallback implements GetCallback<ParseAddress> {
    final CommitOrderActivity activity;

    AddressQueryCallback(CommitOrderActivity commitOrderActivity) {
        this.activity = commitOrderActivity;
    }

    @Override
    public void done(ParseAddress object, ParseException e) {
        onAddressLoaded(object, e);
    }

    /**
     * Any error other than OBJECT_NOT_FOUND only shows a toast and leaves both panels as they
     * were. A null address with no error, or with OBJECT_NOT_FOUND, counts as no saved address.
     */
    public void onAddressLoaded(ParseAddress address, ParseException exception) {
        if (address != null) {
            this.activity.findViewById(R.id.rl_address).setVisibility(View.VISIBLE);
            this.activity.findViewById(R.id.rl_no_address).setVisibility(View.GONE);
            // Zone and address are joined with no separator, and the same string is both stored
            // and displayed.
            this.activity.address = (address.getZone() + address.getAddress());
            this.activity.receiverMobile = address.getTel();
            this.activity.receiverName = address.getName();
            this.activity.tvAddress.setText(address.getZone() + address.getAddress());
            this.activity.city = this.activity.findProvince(address.getZone());
            this.activity.tvName.setText(address.getName());
            this.activity.tvMobile.setText(address.getTel());
        } else if (exception != null && exception.getCode() != ParseException.OBJECT_NOT_FOUND) {
            this.activity.showToast("加载失败，请稍后重试!");
        } else {
            this.activity.findViewById(R.id.rl_address).setVisibility(View.GONE);
            this.activity.findViewById(R.id.rl_no_address).setVisibility(View.VISIBLE);
        }
    }
}
