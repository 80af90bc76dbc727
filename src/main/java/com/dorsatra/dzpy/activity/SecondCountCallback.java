/*
 * Writes a Parse count into the second count view, turning any negative count into 0 and otherwise
 * ignoring the error argument.
 */
package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

class SecondCountCallback implements CountCallback {
    final StoreCateListActivity activity;

    SecondCountCallback(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException e) {
        int validCount = count >= 0 ? count : 0;
        activity.countViews[1].setText(validCount + "");
    }
}
