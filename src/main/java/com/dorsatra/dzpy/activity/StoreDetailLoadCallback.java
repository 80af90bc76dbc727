/*
 * Get callback that sets the store screen's isMember flag according to whether a matching object
 * was returned.
 */
package com.dorsatra.dzpy.activity;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class StoreDetailLoadCallback implements GetCallback<ParseObject> {
    final StoreDetailActivity activity;

    StoreDetailLoadCallback(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseObject o, ParseException throwable) {
        applyResult(o, throwable);
    }

    public void applyResult(ParseObject object, ParseException e) {
        // OBJECT_NOT_FOUND falls through and yields isMember false. Any other error shows a toast
        // and leaves isMember unchanged.
        if (e != null && e.getCode() != ParseException.OBJECT_NOT_FOUND) {
            activity.showToast(e.getMessage());
            return;
        }
        if (object == null) {
            activity.isMember = false;
        } else {
            activity.isMember = true;
        }
    }
}
