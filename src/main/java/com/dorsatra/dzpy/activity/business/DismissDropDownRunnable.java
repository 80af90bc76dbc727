/*
 * Closes the search field's suggestion drop-down; SearchEditorActionListener posts it with a 250
 * ms delay after starting a search.
 */
package com.dorsatra.dzpy.activity.business;

class DismissDropDownRunnable implements Runnable {
    final SearchEditorActionListener listener;

    DismissDropDownRunnable(SearchEditorActionListener listener) {
        this.listener = listener;
    }

    public void run() {
        listener.activity.searchInput.dismissDropDown();
    }
}
