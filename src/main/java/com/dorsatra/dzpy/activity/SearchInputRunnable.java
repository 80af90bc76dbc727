/*
 * Requests diagnose search suggestions from the server for the text in NewSearchActivity's search
 * box, skipping empty or unchanged input.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;

import com.dorsatra.dzpy.utils.ApiClient;

import java.util.HashMap;
import java.util.Map;

class SearchInputRunnable implements Runnable {
    final SearchInputListener owner;

    SearchInputRunnable(SearchInputListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The first run only arms the search; later runs query the server.
        if (!owner.activity.firstLaunch) {
            owner.activity.firstLaunch = true;
            return;
        }
        // Text equal to the last keyword is skipped, so a second run with "abc" still in the box
        // sends nothing. SearchResultItemClickListener also sets keyword to the picked name, so
        // filling the box that way triggers no request.
        String input = owner.activity.searchInput.getText().toString();
        if (input.length() == 0) {
            return;
        }
        if (owner.activity.keyword != null && owner.activity.keyword.equals(input)) {
            return;
        }
        // keyword is recorded before the request is sent, so the same text is not sent again even
        // if that request fails.
        owner.activity.keyword = input;
        if (!TextUtils.isEmpty(input)) {
            Map<String, String> params = new HashMap<>();
            params.put("search_type", owner.activity.searchType);
            params.put("value", input);
            ApiClient.getInstance().request("search/diagnose", params, new NewSearchSuggestionCallback(this));
        }
    }
}
