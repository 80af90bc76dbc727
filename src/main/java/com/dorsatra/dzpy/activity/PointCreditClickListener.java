/*
 * Opens CreditActivity on the current user's auto-login page with fixed navigation and title
 * colors, asking for a result under request code 100. It then registers a PointCreditCallback as
 * CreditActivity's static listener.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.parse.ParseUser;

class PointCreditClickListener implements View.OnClickListener {
    final PointActivity activity;

    PointCreditClickListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity.getActivity(), CreditActivity.class);
        intent.putExtra("navColor", "#50d1c9");
        intent.putExtra("titleColor", "#ffffff");
        // A logged-in ParseUser is required, because that user's object id forms the end of the
        // page path.
        intent.putExtra("url", "http://points-server.example/points/autoLogin/" + ParseUser.getCurrentUser().getObjectId());
        activity.startActivityForResult(intent, 100);

        // The listener is a static field, so this assignment replaces any listener registered
        // before.
        CreditActivity.creditsListener = new PointCreditCallback(this);
    }
}
