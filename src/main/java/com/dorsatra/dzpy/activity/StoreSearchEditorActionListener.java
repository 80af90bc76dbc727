/*
 * Handles the search key on the store search input. Non-empty text restarts a keyword search from
 * page 0, while empty text reattaches the adapter and reloads the nearby search. In both cases the
 * keyboard is kept up.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorsatra.dzpy.utils.UiHelper;

class StoreSearchEditorActionListener implements TextView.OnEditorActionListener {
    final StoreSearchActivity activity;

    StoreSearchEditorActionListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        // && binds tighter than ||, so the null check only guards the Enter test; an IME search
        // action can arrive with no key event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (!TextUtils.isEmpty(activity.searchInput.getText().toString())) {
                activity.pageNum = 0;
                activity.hasMore = false;
                activity.searchPharmacies(activity.searchInput.getText().toString());
                UiHelper.getInstance().showKeyboardSoon(activity.searchInput);
            } else {
                activity.pageNum = 0;
                activity.hasMore = true;
                activity.resultList.setAdapter(activity.adapter);
                activity.searchNearbyPharmacies();
                UiHelper.getInstance().showKeyboardSoon(activity.searchInput);
            }
            handled = true;
        }

        // True consumes the event; any other action returns false and keeps its default handling.
        return handled;
    }
}
