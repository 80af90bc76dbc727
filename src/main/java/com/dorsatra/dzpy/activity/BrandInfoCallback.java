/*
 * Receives the result of fetching a brand object and shows its "intro" text and its "logo" image
 * in the two views given at construction. If the fetch returns no object, neither view changes.
 * The exception is not shown to the user.
 */
package com.dorsatra.dzpy.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.utils.ImageUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class BrandInfoCallback implements GetCallback<ParseObject> {
    final BrandInfoActivity activity;
    final TextView introView;
    final ImageView logoView;

    BrandInfoCallback(BrandInfoActivity activity, TextView introView, ImageView logoView) {
        this.activity = activity;
        this.introView = introView;
        this.logoView = logoView;
    }

    @Override
    public void done(ParseObject object, ParseException e) {
        showInfo(object, e);

    }

    public void showInfo(ParseObject object, ParseException e) {
        if (object != null) {
            //show data
            introView.setText(object.getString("intro"));
            ImageUtils.displayImage(object.getString("logo"), logoView, true);
        }
    }
}
