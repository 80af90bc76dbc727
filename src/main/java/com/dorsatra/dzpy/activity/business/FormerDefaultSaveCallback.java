/*
 * Runs the first step of a two-stage save. Once an earlier save reports success, it copies the
 * form's zone, address, mobile, name, city, default flag and current user into the shared editing
 * address. It then saves that address and hands the result to NewDefaultSaveCallback; on failure
 * it only shows a retry toast.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

class FormerDefaultSaveCallback implements SaveCallback {
    final DefaultAddressGetCallback parent;

    FormerDefaultSaveCallback(DefaultAddressGetCallback cb) {
        parent = cb;
    }

    @Override
    public void done(ParseException t) {
        handleSaveResult(t);
    }

    public void handleSaveResult(ParseException e) {
        if (e == null) {
            AddressDetailActivity.editingAddress.setZone(parent.activity.zone);
            AddressDetailActivity.editingAddress.setAddress(parent.activity.addressView.getText().toString());
            AddressDetailActivity.editingAddress.setMobile(parent.activity.mobileView.getText().toString());
            AddressDetailActivity.editingAddress.setName(parent.activity.nameView.getText().toString());
            // The city is stored under the raw "location" key rather than through a typed setter.
            AddressDetailActivity.editingAddress.put("location", parent.activity.city);
            AddressDetailActivity.editingAddress.setDefault(parent.activity.defaultCheckBox.isChecked());
            AddressDetailActivity.editingAddress.setUser(ParseUser.getCurrentUser());
            AddressDetailActivity.editingAddress.saveInBackground(new NewDefaultSaveCallback(this));
        } else {
            parent.activity.showToast("稍后再试!");
        }
    }
}
