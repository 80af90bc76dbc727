/*
 * When an AlertView is dismissed, asks the input method manager to hide the soft keyboard for the
 * window that view belongs to. HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED
 * open.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bigkoo.alertview.OnDismissListener;

class KeyboardHideCallback implements OnDismissListener {
    final AccountActivity activity;
    final View view;

    KeyboardHideCallback(AccountActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onDismiss(Object o) {
        InputMethodManager imm = (InputMethodManager) activity.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
