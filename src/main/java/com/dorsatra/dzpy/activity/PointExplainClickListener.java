/*
 * Click handler on the points screen that opens PointExplainActivity. PointActivity is not
 * finished, so it remains underneath and back returns to it.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

class PointExplainClickListener implements View.OnClickListener {
    final PointActivity activity;

    PointExplainClickListener(PointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.getActivity(), PointExplainActivity.class));
    }
}
