/*
 * Final step of moving the default. If saving the new default fails, that address is unflagged
 * locally and selectedAddress is cleared, leaving no default. The list is redrawn in either case.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.SaveCallback;

class DefaultRollbackCallback implements SaveCallback {

    final SetDefaultSaveCallback parent;

    DefaultRollbackCallback(SetDefaultSaveCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        onDefaultRollback(e);
    }

    public void onDefaultRollback(ParseException e) {
        if (e != null){
            parent.parent.adapter.activity.selectedAddress.setDefault(false);
            parent.parent.adapter.activity.selectedAddress = null;
        }
        parent.parent.adapter.notifyDataSetChanged();
    }
}
