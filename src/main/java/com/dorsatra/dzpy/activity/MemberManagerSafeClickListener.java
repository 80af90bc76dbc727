/*
 * Throttled click handler that stores false under the "MemberManager" key in shared preferences
 * for the activity; it touches no view and triggers no reload.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.ThrottledClickListener;

class MemberManagerSafeClickListener extends ThrottledClickListener {
    final MemberManagerActivity activity;

    MemberManagerSafeClickListener(MemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View v) {
        SharedPrefsUtils.putValue(activity, "MemberManager", false);
    }
}
