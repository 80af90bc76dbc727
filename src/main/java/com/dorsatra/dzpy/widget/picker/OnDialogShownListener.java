/*
 * Callback run right after a CustomDialog is shown.
 */
package com.dorsatra.dzpy.widget.picker;

public interface OnDialogShownListener {
    void onShown();
}
