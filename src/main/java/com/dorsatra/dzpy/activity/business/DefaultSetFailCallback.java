/*
 * Handles saving an address as default when no default was selected. On failure its flag is reset
 * to false and selectedAddress is cleared; success needs no further change.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.SaveCallback;

class DefaultSetFailCallback implements SaveCallback {

    final DefaultToggleClickListener parent;

    DefaultSetFailCallback(DefaultToggleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        onDefaultSetDone(e);
    }

    public void onDefaultSetDone(ParseException e) {
        if (e != null){
            parent.adapter.activity.selectedAddress.setDefault(false);
            parent.adapter.activity.selectedAddress = null;
        }
    }
}
