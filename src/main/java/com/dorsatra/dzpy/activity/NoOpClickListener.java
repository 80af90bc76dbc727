/*
 * Ignores every click. A view given this listener becomes clickable, so it consumes taps.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

    final IllCauseIntroActivity activity;

    NoOpClickListener(IllCauseIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
