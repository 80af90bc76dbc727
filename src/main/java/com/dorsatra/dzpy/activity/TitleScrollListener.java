/*
 * Scroll listener for the store detail page that fades the title bar in over the photo pager. Once
 * the pager is passed, the bar turns solid and shows the pharmacy name.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;

class TitleScrollListener implements NestedScrollView.OnScrollChangeListener {
    final StoreDetailActivity activity;
    final ViewPager pager;
    final TitleBarView titleBar;

    TitleScrollListener(StoreDetailActivity storeDetailActivity, ViewPager photoPager, TitleBarView titleBarView) {
        activity = storeDetailActivity;
        pager = photoPager;
        titleBar = titleBarView;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int x, int y, int oldX, int oldY) {
        int color;
        // While the scroll offset is within the pager height, the title stays empty and only the
        // background alpha changes.
        if (y <= pager.getHeight()) {
            // the title bar fades in as the photos scroll away, capped at fully opaque
            float alpha = (float) y / (pager.getHeight() - titleBar.getHeight());
            // For example, a 600 px pager, a 100 px title and y of 250 give 250/500 = 0.5, so
            // alpha is 127. For y from 500 to 600 the ratio exceeds 1 and is clamped.
            if (alpha >= 1.0f) {
                alpha = 1.0f;
            }
            color = activity.getResources().getColor(R.color.tab_selected_text);
            // The color keeps the RGB of tab_selected_text; only its alpha is replaced.
            int alphaColor = Color.argb((int) (alpha * 255), Color.red(color),
                    Color.green(color), Color.blue(color));
            titleBar.setBackgroundColor(alphaColor);
            titleBar.setTitle("");
        } else {
            color = activity.getResources().getColor(R.color.tab_selected_text);
            // Past the pager, the bar is opaque and shows the pharmacy name, or a fixed fallback
            // title when the static pharmacy is null.
            titleBar.setTitle((StoreDetailActivity.pharmacy != null)
                    ? StoreDetailActivity.pharmacy.getName() : "药店详情");
            titleBar.setBackgroundColor(color);
        }
    }
}
