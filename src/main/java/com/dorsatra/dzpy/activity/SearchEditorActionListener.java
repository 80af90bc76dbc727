/*
 * Starts a search when the keyboard's search action or Enter is used on a non-empty input. It
 * records the text as pendingKeyword, so the suggestion task skips querying that same text, and
 * hides the drop-down 250 ms later.
 */
package com.dorsatra.dzpy.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity a) {
        activity = a;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // Enter produces both a down and an up event. Only the down event, or an IME action
            // with no event, starts a search, but both count as handled. An empty input is also
            // reported as handled without searching.
            if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    && !TextUtils.isEmpty(activity.searchInput.getText().toString())) {
                activity.pendingKeyword = activity.searchInput.getText().toString();
                new Handler().postDelayed(new SearchDismissDropDownTask(this), 250);
                activity.startSearch(activity.searchInput.getText()
                        .toString());
            }
            handled = true;
        }
        return handled;
    }
}
