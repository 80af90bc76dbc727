/*
 * Deferred task that closes the suggestion drop-down of the search input, reached through the
 * editor listener's activity.
 */
package com.dorsatra.dzpy.activity;

class DismissDropDownTask implements Runnable {
    final SearchMomentEditorActionListener listener;

    DismissDropDownTask(SearchMomentEditorActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.searchInput.dismissDropDown();
    }
}
