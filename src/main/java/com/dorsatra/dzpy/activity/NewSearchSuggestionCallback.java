/*
 * Shows the server's search suggestions in the search box's drop-down once SearchInputRunnable's
 * request returns.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.NewSearchResult;
import com.dorsatra.dzpy.utils.JsonResultCallback;

class NewSearchSuggestionCallback extends JsonResultCallback<NewSearchResult> {
    final SearchInputRunnable runnable;

    NewSearchSuggestionCallback(SearchInputRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(NewSearchResult response) {
        // A result that arrives after the activity began finishing is dropped. A null response or
        // a code other than 200 keeps the old suggestions. Otherwise the list is stored on the
        // activity, where SearchResultItemClickListener reads it by position, and a new adapter is
        // set before the drop-down is shown.
        if (runnable.owner.activity.isFinishing()) {
            return;
        }
        if (response != null && response.getCode() == 200) {
            runnable.owner.activity.searchResults = response.getResults();
            runnable.owner.activity.searchInput.setAdapter(new SearchResultAdapter(runnable.owner.activity, runnable.owner.activity.getApplication(), runnable.owner.activity.searchResults));
            runnable.owner.activity.searchInput.showDropDown();
        }
    }
}
