/*
 * Handles keypad taps for a SafePayDialogFrag by finding the tapped view's index in its keyViews:
 * indices 0 to 9 append that digit to input while it has fewer than six characters, and index 10
 * removes the last one.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

class OnKeyBoardClick implements View.OnClickListener {
    /**
     * 按建的宿主窗体
     */
    SafePayDialogFrag dialog;

    @Override
    public void onClick(View v) {
        for (int i = 0; i < dialog.keyViews.length; i++) {
            if (v == dialog.keyViews[i]) {
                if (i != 10) {
                    if (dialog.input.length() < 6) {
                        dialog.input += i;
                    }
                } else {
                    // On empty input n stays 0, so the loop copies nothing and input is rebuilt as
                    // empty again.
                    int n = 0;
                    if (dialog.input.length() > 0) {
                        n = dialog.input.length() - 1;
                    }
                    StringBuffer sb = new StringBuffer();
                    for (int j = 0; j < n; j++) {
                        sb.append(dialog.input.charAt(j));
                    }
                    dialog.input = sb.toString();


                }
                break;
            }
        }
    }
}
