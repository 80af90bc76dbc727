/*
 * Writes a Parse count into the fourth count view, turning any negative count into 0 and otherwise
 * ignoring the error argument.
 */
package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

class FourthCountCallback implements CountCallback {
    final StoreCateListActivity activity;

    FourthCountCallback(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException e) {
        int validCount = count >= 0 ? count : 0;
        activity.countViews[3].setText(validCount + "");
    }
}
