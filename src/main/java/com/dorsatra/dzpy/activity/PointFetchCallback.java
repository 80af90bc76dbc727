/*
 * Receives the fetched object holding the user's point total. On success it stores the object's
 * "point" value in the activity; in both outcomes it fades out the sign view, so the screen moves
 * on even when the fetch fails.
 */
package com.dorsatra.dzpy.activity;

import android.util.Log;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class PointFetchCallback implements GetCallback<ParseObject> {
    final PointActivity activity;

    PointFetchCallback(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseObject parseObject, ParseException exception) {
        handlePointResult(parseObject, exception);
    }

    public void handlePointResult(ParseObject parseObjects, ParseException e) {
        if (e == null) {
            // This is the value PointAnimationListener counts up to and PointBonusClickListener
            // adds its bonus to.
            activity.points = parseObjects.getInt("point");
            activity.fadeOutView(activity.signView);
        } else {
            // On failure the activity keeps whatever points value it already had.
            Log.e("PointFetchCallback", "Failed to fetch points", e);
            activity.fadeOutView(activity.signView);
        }
    }
}
