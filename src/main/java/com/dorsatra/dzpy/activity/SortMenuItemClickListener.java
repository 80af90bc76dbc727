/*
 * Handles a choice in the search-type popup built by ShowSortMenuClickListener, using the keyword
 * captured when that popup was built. Each of the three known items dismisses the popup. If the
 * type actually changes, it resets page to 0, sets the title, installs an empty adapter of the
 * matching kind and, for a non-empty keyword, reruns the search. Any other view id does nothing
 * and leaves the popup open.
 */
package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.View;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.FeedAdapter;
import com.dorsatra.dzpy.adapter.QuestionListAdapter;
import com.dorsatra.dzpy.adapter.UserListAdapter;

import java.util.ArrayList;

class SortMenuItemClickListener implements View.OnClickListener {
    /**
     * This is the trimmed search text from when the popup was built, not the input's live text.
     */
    final String keyword;
    final ShowSortMenuClickListener parent;

    SortMenuItemClickListener(ShowSortMenuClickListener parent, String s) {
        this.parent = parent;
        keyword = s;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            case R.id.menu_add_group_chat:
                parent.activity.filterPopup.dismiss();
                // Choosing the type that is already active only closes the popup, keeping the
                // current rows and page.
                if (parent.activity.searchType != 1) {
                    parent.activity.searchType = 1;
                    parent.activity.page = 0;
                    parent.titleView.setText("\u95EE\u7B54");
                    parent.activity.momentAdapter = new QuestionListAdapter(parent.activity.getActivity(), new ArrayList());
                    parent.activity.momentList.setAdapter(parent.activity.momentAdapter);
                    if (!TextUtils.isEmpty(keyword)) {
                        // Passes true, the value the editor listener uses when the keyword has
                        // changed.
                        parent.activity.loadMoments(keyword, true);
                        return;
                    }
                }
                break;

            case R.id.menu_add_friend:
                parent.activity.filterPopup.dismiss();
                if (parent.activity.searchType != 0) {
                    parent.activity.searchType = 0;
                    parent.titleView.setText("\u5E16\u5B50");
                    parent.activity.page = 0;
                    parent.activity.momentAdapter = new FeedAdapter(parent.activity.getActivity(), new ArrayList());
                    parent.activity.momentList.setAdapter(parent.activity.momentAdapter);
                    if (!TextUtils.isEmpty(keyword)) {
                        parent.activity.loadMoments(keyword, true);
                        return;
                    }
                }
                break;

            case R.id.menu_group_list:
                // The header is hidden whenever this item is chosen, even if user search is
                // already active; the other two items do not touch it.
                parent.activity.headerView.setVisibility(View.GONE);
                parent.activity.filterPopup.dismiss();
                if (parent.activity.searchType != 2) {
                    parent.activity.searchType = 2;
                    parent.activity.page = 0;
                    parent.titleView.setText("\u7528\u6237");
                    parent.activity.momentAdapter = new UserListAdapter(parent.activity.getActivity(), new ArrayList<>());
                    parent.activity.momentList.setAdapter(parent.activity.momentAdapter);
                    if (!TextUtils.isEmpty(keyword)) {
                        // User search goes through searchInBackground instead of loadMoments,
                        // matching the type split in the editor and load-more listeners.
                        parent.activity.searchInBackground(keyword);
                        return;
                    }
                }
                break;
        }
    }
}
