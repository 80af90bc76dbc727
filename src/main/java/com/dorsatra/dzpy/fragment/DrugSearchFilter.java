/*
 * Filters a list of search results by a category constraint and puts the matches into the
 * fragment's adapter. performFiltering, which Android's Filter runs off the main thread, returns
 * every item for a null or empty constraint or for the first string it checks. Otherwise it keeps
 * items by a flag or by product category. publishResults then replaces the adapter's contents and
 * redraws the list on the main thread.
 */
package com.dorsatra.dzpy.fragment;

import android.widget.Filter;

import com.dorsatra.dzpy.model.SearchResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DrugSearchFilter extends Filter {

    /**
     * Both fields must be assigned before filtering starts, since every path reads items and
     * publishResults reads fragment.
     */
    DrugFragment fragment;
    private List<SearchResult.ResultsEntity> items;

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint != null && constraint.length() != 0) {
            List<SearchResult.ResultsEntity> filtered = new ArrayList<>();
            // Each branch compares the constraint to one fixed string. A constraint matching none
            // of them falls through with the empty list, so nothing is shown.
            if (constraint.equals("\u6240\u6709\u5206\u7C7B")) {
                filtered = items;
            } else {
                SearchResult.ResultsEntity entity;
                Iterator iterator;
                if (constraint.equals("\u533B\u4FDD\u836F")) {
                    iterator = items.iterator();
                    while (iterator.hasNext()) {
                        entity = (SearchResult.ResultsEntity) iterator.next();
                        if (entity.isYibao_drug())
                            filtered.add(entity);
                    }
                } else if (constraint.equals("\u5904\u65B9\u836F")) {
                    iterator = items.iterator();
                    while (iterator.hasNext()) {
                        entity = (SearchResult.ResultsEntity) iterator.next();
                        if (entity.isRX())
                            filtered.add(entity);
                    }
                } else if (constraint.equals("\u4E2D\u836F")) {
                    iterator = items.iterator();
                    do {
                        if (!iterator.hasNext())
                            break;
                        entity = (SearchResult.ResultsEntity) iterator.next();
                        // Calling equals on the constant keeps a null product category from
                        // throwing; such items are skipped.
                        if ("\u4E2D\u836F".equals(entity.getProduct_cate()) || "\u4E2D\u6210\u836F".equals(entity.getProduct_cate()))
                            filtered.add(entity);
                    } while (true);
                } else if (constraint.equals("\u897F\u836F")) {
                    for (Iterator westernIterator = items.iterator(); westernIterator.hasNext();) {
                        SearchResult.ResultsEntity westernEntity = (SearchResult.ResultsEntity) westernIterator.next();
                        if ("\u5316\u5B66\u836F\u54C1".equals(westernEntity.getProduct_cate()))
                            filtered.add(westernEntity);
                    }
                }
            }
            results.values = filtered;
            results.count = filtered.size();
        } else {
            results.values = items;
            results.count = items.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter is cleared before adding, so each filter run shows only its own results.
        fragment.adapter.clear();
        fragment.adapter.addAll((List) results.values);
        fragment.listView.notifyDataChanged(fragment.adapter);
    }
}
