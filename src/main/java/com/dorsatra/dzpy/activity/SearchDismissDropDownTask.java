/*
 * Hides the search input's suggestion drop-down when run, reaching the activity through the
 * listener that posted it.
 */
package com.dorsatra.dzpy.activity;

class SearchDismissDropDownTask implements Runnable {
    final SearchEditorActionListener listener;

    SearchDismissDropDownTask(SearchEditorActionListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.activity.searchInput.dismissDropDown();
    }
}
