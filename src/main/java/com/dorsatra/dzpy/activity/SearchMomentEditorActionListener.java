/*
 * Runs a search when the keyboard's search action or Enter is pressed on the moment search input.
 * Non-empty text closes the suggestion drop-down after a short delay and is routed by searchType:
 * types 0 and 1 go to loadMoments, and any other type goes to searchInBackground. The text is then
 * saved as the activity keyword, which later load-more calls reuse.
 */
package com.dorsatra.dzpy.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchMomentEditorActionListener implements TextView.OnEditorActionListener {
    final SearchMomentActivity activity;

    SearchMomentEditorActionListener(SearchMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        byte isSearchAction;
        // IME search action (3) or the Enter key (66)
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            isSearchAction = 1;
        } else if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            isSearchAction = 1;
        } else {
            isSearchAction = 0;
        }
        if (isSearchAction != 0) {
            // Empty input starts no search but still consumes the action, because true is returned
            // below. The drop-down closes 250 ms later, on the thread that created the Handler.
            if (!TextUtils.isEmpty(this.activity.searchInput.getText().toString())) {
                (new Handler()).postDelayed(new DismissDropDownTask(this), 250L);
                String s = this.activity.searchInput.getText().toString();
                if (this.activity.searchType == 1 || this.activity.searchType == 0) {
                    boolean keywordChanged;
                    // True when the text differs from the previous keyword: typing "tea" after
                    // "tea" gives false, and "teapot" gives true. The flag becomes loadMoments'
                    // second argument.
                    if (!s.equals(this.activity.keyword)) {
                        keywordChanged = true;
                    } else {
                        keywordChanged = false;
                    }
                    this.activity.loadMoments(s, keywordChanged);
                } else {
                    // Non-moment types search with the text just typed.
                    this.activity.searchInBackground(s);
                }
                // The keyword is saved only after the search call, so the callee still sees the
                // previous keyword in activity.keyword.
                this.activity.keyword = this.activity.searchInput.getText().toString();
            }
            return true;
        } else {
            return false;
        }
    }
}
