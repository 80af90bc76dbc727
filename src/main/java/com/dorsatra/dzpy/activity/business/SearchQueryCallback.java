/*
 * Receives the background product search started by SearchQueryRunnable and, on success, shows the
 * found products as suggestions under the search field; failures are only printed.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class SearchQueryCallback implements FindCallback<ParseObject> {
    /**
     * The chain task.owner.activity reaches OverseaSearchActivity through the runnable and its
     * SearchTextWatcher.
     */
    final SearchQueryRunnable task;

    SearchQueryCallback(SearchQueryRunnable searchqueryrunnable) {
        task = searchqueryrunnable;
    }

    public void done(List<ParseObject> products, ParseException e) {
        handleSearchResult(products, e);
    }

    public void handleSearchResult(List<ParseObject> list, ParseException parseexception)
    {
        if(parseexception == null)
        {
            // Replaces the contents of the shared list, builds a new SearchSuggestionAdapter on
            // it, and then shows the drop-down.
            task.owner.activity.searchResults.clear();
            // An empty result still clears the list and calls showDropDown.
            task.owner.activity.searchResults.addAll(list);
            task.owner.activity.searchInput.setAdapter(new SearchSuggestionAdapter(task.owner.activity, task.owner.activity.getActivity(), task.owner.activity.searchResults));
            task.owner.activity.searchInput.showDropDown();
        } else
        {
            parseexception.printStackTrace();
        }
    }
}
