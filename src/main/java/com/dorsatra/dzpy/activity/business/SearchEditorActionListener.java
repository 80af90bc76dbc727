/*
 * Runs a search when the user submits the search field from the keyboard. On a submit with
 * non-empty text it records the keyword, schedules the drop-down to close and calls the activity's
 * search.
 */
package com.dorsatra.dzpy.activity.business;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener
        implements android.widget.TextView.OnEditorActionListener {

    final OverseaSearchActivity activity;

    SearchEditorActionListener(OverseaSearchActivity overseasearchactivity) {
        activity = overseasearchactivity;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean handled = true;
        // Handles only IME_ACTION_SEARCH or an Enter key event. Anything else
        // returns false for default handling. Empty input still consumes the event but runs no
        // search.
        if(i != EditorInfo.IME_ACTION_SEARCH && (keyevent == null || keyevent.getKeyCode() != KeyEvent.KEYCODE_ENTER))
            handled = false;
        else
        if((keyevent == null || keyevent.getAction() == KeyEvent.ACTION_DOWN)
                && !TextUtils.isEmpty(activity.searchInput.getText().toString()))
        {
            // Reached for the key-down of Enter or an event-less IME action, so one key press runs
            // a single search.
            activity.keyword = activity.searchInput.getText().toString();
            (new Handler()).postDelayed(new DismissDropDownRunnable(this), 250L);
            activity.search(activity.searchInput.getText().toString());
        }
        // Returns true for every search or Enter event, including the ignored key-up.
        return handled;
    }
}
