/*
 * Writes the result of a background count into a TextView: the number on success and a dash on
 * failure, so a failure can be told apart from a real zero.
 */
package com.dorsatra.dzpy.activity;

import android.widget.TextView;

import com.parse.CountCallback;
import com.parse.ParseException;

class PersonInfoCountCallback implements CountCallback {
    final PersonInfoActivity activity;
    final TextView countView;

    PersonInfoCountCallback(PersonInfoActivity activity, TextView countView) {
        this.activity = activity;
        this.countView = countView;
    }

    @Override
    public void done(int i, ParseException e) {
        if (e == null) {
            // Concatenating with "" turns the count into its decimal text, for example 12 becomes
            // "12".
            countView.setText(i + "");
        } else {
            countView.setText("-");
        }
    }
}
