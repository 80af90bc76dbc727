/*
 * Writes a Parse count into the first count view only when the query succeeded; on error the view
 * keeps its earlier text.
 */
package com.dorsatra.dzpy.activity;

import com.parse.CountCallback;
import com.parse.ParseException;

class FirstCountCallback implements CountCallback {
    final StoreCateListActivity activity;
    FirstCountCallback(StoreCateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException e) {
        if (e == null) {
            activity.countViews[0].setText(count + "");
        }
    }
}
