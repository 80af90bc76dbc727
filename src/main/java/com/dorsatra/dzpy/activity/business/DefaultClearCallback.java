/*
 * Handles the save after the user unmarks the current default address. Success clears
 * selectedAddress; failure sets the flag back to true locally and redraws the list to match.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.SaveCallback;

class DefaultClearCallback implements SaveCallback {

    final DefaultToggleClickListener parent;

    DefaultClearCallback(DefaultToggleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        onDefaultCleared(e);
    }

    public void onDefaultCleared(ParseException e) {
        if (e == null){
            parent.adapter.activity.selectedAddress = null;
        }else{
            parent.adapter.activity.selectedAddress.setDefault(true);
            parent.adapter.notifyDataSetChanged();
        }
    }
}
