package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.utils.UiHelper;

class ShowSortMenuClickListener implements View.OnClickListener {
    final SearchMomentActivity activity;
    final TextView titleView;
    private String popupKeyword;

    ShowSortMenuClickListener(SearchMomentActivity activity, TextView titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        // The keyword is captured when the popup is built. Later clicks reuse that popup
        // while the keyword stays the same.
        String s = this.activity.searchInput.getText().toString().trim();
        // The popup is cached on the activity and rebuilt when the keyword changes.
        if (this.activity.filterPopup == null || !s.equals(this.popupKeyword)) {
            this.activity.filterPopup = UiHelper.getInstance().createLargePopupMenu(new SortMenuItemClickListener(this, s));
            this.popupKeyword = s;
        }
        this.activity.filterPopup.showAsDropDown(view);
    }
}
