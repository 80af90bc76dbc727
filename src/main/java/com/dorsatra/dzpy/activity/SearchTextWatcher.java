package com.dorsatra.dzpy.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * SearchActivity's input watcher: each change posts a SearchQueryTask, which looks up drug name
 * suggestions for the text.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.handler.post(new SearchQueryTask(this, s));
    }
}
