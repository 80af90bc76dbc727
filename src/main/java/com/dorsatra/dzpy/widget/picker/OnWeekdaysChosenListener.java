/*
 * Callback that receives the weekday selection as display text.
 */
package com.dorsatra.dzpy.widget.picker;

public interface OnWeekdaysChosenListener {
    void onWeekdaysChosen(String value);
}
