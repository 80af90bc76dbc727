package com.dorsatra.dzpy.activity.business;

import com.parse.ParseException;
import com.parse.SaveCallback;

/**
 * Save callback for the address saved as the new default. It reaches the activity through
 * parent.parent.
 */
class NewDefaultSaveCallback implements SaveCallback {
    final FormerDefaultSaveCallback parent;

    NewDefaultSaveCallback(FormerDefaultSaveCallback parent) {
        this.parent = parent;
    }

    public void done(ParseException e)
    {
        handleResult(e);
    }

    public void handleResult(ParseException e)
    {
        // On success it sets result code 200 and finishes the activity. On failure the screen
        // stays open with a toast.
        if(e == null)
        {
            parent.parent.activity.showToast("\u6210\u529F!");
            parent.parent.activity.setResult(200);
            parent.parent.activity.finish();
        } else
        {
            parent.parent.activity.showToast("\u7A0D\u540E\u518D\u8BD5!");
        }
    }
}
