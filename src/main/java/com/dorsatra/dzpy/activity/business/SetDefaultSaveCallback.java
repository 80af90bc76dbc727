/*
 * Second step of moving the default. Once the old default is saved as non-default, this row's
 * address becomes selectedAddress and is saved as default, and DefaultRollbackCallback finishes
 * the change. If unsetting the old default fails, its flag is restored and the list redrawn.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.SaveCallback;

class SetDefaultSaveCallback implements SaveCallback {

    final DefaultToggleClickListener parent;

    SetDefaultSaveCallback(DefaultToggleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        onDefaultSaved(e);
    }

    public void onDefaultSaved(ParseException e) {
        if (e == null){
            parent.adapter.activity.selectedAddress = parent.address;
            parent.adapter.activity.selectedAddress.setDefault(true);
            parent.adapter.activity.selectedAddress.saveInBackground(new DefaultRollbackCallback(this));
        }else{
            parent.adapter.activity.selectedAddress.setDefault(true);
            parent.adapter.notifyDataSetChanged();
        }
    }
}
