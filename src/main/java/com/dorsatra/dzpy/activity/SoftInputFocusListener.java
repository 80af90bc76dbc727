/*
 * Lifts the alert dialog with a bottom margin of 120 while its field has focus and the input
 * method is active, and sets the margin back to 0 otherwise.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SoftInputFocusListener implements View.OnFocusChangeListener {
    final AccountActivity activity;
    final com.bigkoo.alertview.AlertView dialog;

    SoftInputFocusListener(AccountActivity activity, com.bigkoo.alertview.AlertView dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // isActive without arguments reports whether any view is using the input method, so the
        // focus flag is needed as well.
        boolean isVisiable = ((InputMethodManager) activity.getSystemService(Activity
                .INPUT_METHOD_SERVICE)).isActive();
        dialog.setMarginBottom(isVisiable && hasFocus ? 120 : 0);
    }
}
