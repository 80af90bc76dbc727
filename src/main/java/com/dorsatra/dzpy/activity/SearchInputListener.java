package com.dorsatra.dzpy.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * NewSearchActivity's input watcher: the clear button shows only while there is text, and each
 * change posts a SearchInputRunnable, which asks the server for matching symptoms or illnesses.
 */
class SearchInputListener implements TextWatcher {
    final NewSearchActivity activity;

    SearchInputListener(NewSearchActivity activity) {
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
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.handler.post(new SearchInputRunnable(this));
    }
}
