/*
 * Continues saving an address in AddressDetailActivity once the lookup for an existing default
 * address returns. No result is treated as no current default: the form is copied into the editing
 * address, which is saved, and NewAddressSaveCallback takes over. A found address first loses its
 * default flag.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseObject;

import com.dorsatra.dzpy.model.ParseAddress;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class DefaultAddressGetCallback implements GetCallback<ParseAddress> {

    final AddressDetailActivity activity;

    DefaultAddressGetCallback(AddressDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseAddress address, ParseException error) {
        saveAddress(address, error);
    }

    public void saveAddress(ParseAddress exist, ParseException e) {
        // OBJECT_NOT_FOUND is let through because a get query reports no match with it; any other
        // error shows a retry toast and saves nothing.
        if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            activity.showToast("稍后再试!");
            return;
        }
        if (exist == null) {
            // Zone and location come from activity fields, the other values from the current form
            // views and checkbox text; the owner is the user signed in at save time.
            activity.editingAddress.setZone(activity.zone);
            activity.editingAddress.put("location", activity.city);
            activity.editingAddress.setAddress(activity.addressView.getText().toString());
            activity.editingAddress.setMobile(activity.mobileView.getText().toString());
            activity.editingAddress.setName(activity.nameView.getText().toString());
            activity.editingAddress.setDefault(activity.defaultCheckBox.isChecked());
            activity.editingAddress.setUser(ParseUser.getCurrentUser());
            activity.editingAddress.saveInBackground(new NewAddressSaveCallback(this));
        } else {
            // Clears the default flag on the found address. Saving continues in
            // FormerDefaultSaveCallback.
            exist.setDefault(false);
            exist.saveInBackground(new FormerDefaultSaveCallback(this));
        }
    }
}
