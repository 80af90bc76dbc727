/*
 * Writes a Parse count into the fifth count view, turning any negative count into 0 and otherwise
 * ignoring the error.
 */
package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

class FifthCountCallback implements CountCallback {
    final StoreCateListActivity activity;

    FifthCountCallback(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException e) {
        int validCount = count >= 0 ? count : 0;
        activity.countViews[4].setText(validCount + "");
    }
}
