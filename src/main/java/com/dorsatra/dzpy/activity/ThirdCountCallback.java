/*
 * Writes a Parse count into the third count view, turning any negative count into 0 and otherwise
 * ignoring the error.
 */
package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

class ThirdCountCallback implements CountCallback {
    final StoreCateListActivity activity;
    ThirdCountCallback(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException e) {
        int validCount = count >= 0 ? count : 0;
        activity.countViews[2].setText(validCount + "");
    }
}
