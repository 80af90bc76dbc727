/*
 * Closes MyFavoriteActivity by calling finish on it when the title bar's back button is tapped.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class FavoriteCloseListener implements OnTitleBarBackListener {
    final MyFavoriteActivity activity;

    FavoriteCloseListener(MyFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
