package com.dorsatra.dzpy.activity.business;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the search input: shows the clear button while there is text and, once typing pauses,
 * posts SearchQueryRunnable on the screen's handler to load the suggestions.
 */
class SearchTextWatcher implements TextWatcher {
    final OverseaSearchActivity activity;
    private final SearchQueryRunnable query;

    SearchTextWatcher(OverseaSearchActivity activity) {
        this.activity = activity;
        this.query = new SearchQueryRunnable(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
        // Only the last change within 300 ms runs a query.
        activity.handler.removeCallbacks(query);
        activity.handler.postDelayed(query, 300);
    }
}
