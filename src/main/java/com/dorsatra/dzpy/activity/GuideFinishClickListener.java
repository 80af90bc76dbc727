/*
 * Ends the guide when its button is clicked. It stores the current app version name under
 * "GUIDE_KEY" in shared preferences, then opens the home screen.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;

class GuideFinishClickListener implements View.OnClickListener {

    final GuidePagerActivity activity;

    GuideFinishClickListener(GuidePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The value stored is the version name the guide was finished on, read from the
        // application instance.
        SharedPrefsUtils.putValue(PinApplication.getInstance(), "GUIDE_KEY", CommonUtils.getVersionName(PinApplication.getInstance()));
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        // finish() takes the guide off the back stack, so Back from the home screen does not
        // return to it.
        activity.finish();
    }
}
