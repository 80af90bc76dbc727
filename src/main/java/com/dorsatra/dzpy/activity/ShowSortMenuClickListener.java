package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.utils.UiHelper;

class ShowSortMenuClickListener implements View.OnClickListener {
    final SearchMomentActivity activity;
    final TextView titleView;

    ShowSortMenuClickListener(SearchMomentActivity activity, TextView titleView) {
        this.activity = activity;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        // The keyword is captured only when the popup is first built. Later clicks reuse that
        // popup, so its items keep that first keyword.
        String s = this.activity.searchInput.getText().toString().trim();
        // The popup is created once and cached on the activity.
        if (this.activity.filterPopup == null) {
            this.activity.filterPopup = UiHelper.getInstance().createLargePopupMenu(new SortMenuItemClickListener(this, s));
        }
        this.activity.filterPopup.showAsDropDown(view);
    }
}
