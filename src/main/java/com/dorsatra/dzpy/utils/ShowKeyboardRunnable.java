/*
 * Runnable that asks the input method to show the soft keyboard for a given view with SHOW_FORCED;
 * UiHelper.showKeyboardWithDelay posts it on the view after a delay.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

    final View view;
    final UiHelper helper;

    ShowKeyboardRunnable(UiHelper helper, View view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

}
