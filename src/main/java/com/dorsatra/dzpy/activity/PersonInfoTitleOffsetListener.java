/*
 * Shows the title in the toolbar only once the app bar has collapsed far enough, and clears it
 * otherwise.
 */
package com.dorsatra.dzpy.activity;

import android.support.design.widget.AppBarLayout;

import com.dorsatra.dzpy.utils.UiHelper;

class PersonInfoTitleOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final PersonInfoActivity activity;
    final String title;

    PersonInfoTitleOffsetListener(PersonInfoActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is 0 when the bar is fully expanded and grows more negative as it collapses,
        // so the test holds once the visible height (height plus offset) is at most 145dp.
        // Example: a 600px bar with 145dp equal to 435px gives a threshold of -165.
        if (verticalOffset <= UiHelper.getInstance().dpToPx(activity.getApplication(), 145.0F) - appBarLayout.getHeight()) {
            activity.titleView.setText(title);
        } else {
            activity.titleView.setText("");
        }
    }
}
