package com.dorsatra.dzpy.activity;

import android.view.View;

import com.parse.CountCallback;
import com.parse.ParseException;

class UnreadCountCallback implements CountCallback {
    final AllMessageActivity activity;

    UnreadCountCallback(AllMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(int count, ParseException exception) {
        // A failed count leaves the badge as it is. A count of zero hides the badge; any other
        // count is shown as its text.
        if (exception != null) {
            return;
        }
        if (count != 0) {
            activity.thirdCount.setVisibility(View.VISIBLE);
            activity.thirdCount.setText(count + "");
        } else {
            activity.thirdCount.setVisibility(View.GONE);
        }
    }
}
