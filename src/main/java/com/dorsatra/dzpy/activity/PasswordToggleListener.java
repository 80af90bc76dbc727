/*
 * Switch listener for the register screen's password field that swaps its input type between the
 * visible-password and password variations of plain text; both handlers change only
 * activity.passwordInput.
 */
package com.dorsatra.dzpy.activity;

import android.text.InputType;

import com.dorsatra.dzpy.widget.OnSwitchChangeListener;

class PasswordToggleListener implements OnSwitchChangeListener {
    final RegisterActivity activity;

    PasswordToggleListener(RegisterActivity activity) {
        this.activity = activity;
    }

    // On shows the password as plain text, off masks it; the cursor stays at the end.
    @Override
    public void onSwitchOn() {
        this.activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        // The selection index is the current text length, 0 on an empty field, so it is always in
        // range.
        this.activity.passwordInput.setSelection(this.activity.passwordInput.getText().toString().length());
    }

    @Override
    public void onSwitchOff() {
        this.activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.activity.passwordInput.setSelection(this.activity.passwordInput.getText().toString().length());
    }
}
