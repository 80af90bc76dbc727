/*
 * Queries products for the trimmed search text when it is non-empty and differs from the last
 * keyword. It saves the text as the new keyword, then runs one background query for "title" or
 * "country" containing the text, limited to on-sale items, and hands the result to
 * SearchQueryCallback.
 */
package com.dorsatra.dzpy.activity.business;

import android.text.TextUtils;

import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

class SearchQueryRunnable implements Runnable{
    final SearchTextWatcher owner;

    SearchQueryRunnable(SearchTextWatcher searchtextwatcher) {
        owner = searchtextwatcher;
    }

    public void run()
    {
        String s = owner.activity.searchInput.getText().toString().trim();
        // E.g. keyword "bag" and text " bag " trim to the same word, so no query runs; "bags"
        // would query.
        if(s.length() != 0 && (owner.activity.keyword == null || !owner.activity.keyword.equals(s)))
        {
            owner.activity.keyword = s;
            if(!TextUtils.isEmpty(s))
            {
                owner.activity.searchResults.clear();
                ParseQuery titleQuery = new ParseQuery("OPProduct");
                titleQuery.whereContains("title", s);
                ParseQuery countryQuery = new ParseQuery("OPProduct");
                countryQuery.whereContains("country", s);
                List list = new ArrayList();
                list.add(titleQuery);
                list.add(countryQuery);
                ParseQuery query = ParseQuery.or(list);
                query.whereEqualTo("onSale", true);
                query.findInBackground(new SearchQueryCallback(this));
            }
        }
    }
}
