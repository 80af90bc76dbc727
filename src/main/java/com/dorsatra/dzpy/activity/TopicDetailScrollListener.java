package com.dorsatra.dzpy.activity;

import android.graphics.Color;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.refresh.OnScrollOffsetListener;

/**
 * Fades in the topic detail title bar text and background as the list scrolls. The alpha is the
 * scroll offset divided by the header height minus the title bar height.
 */
class TopicDetailScrollListener implements OnScrollOffsetListener {
    final TopicDetailActivity activity;

    TopicDetailScrollListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollOffset(float offset) {
        float f = 1.0F;
        // fade the title bar in as the header scrolls out of view
        int i = UiHelper.getInstance().measureHeight(this.activity.headerView) - this.activity.titleBar.getHeight();
        // Example: a header of 400 and a bar of 100 give 300. An offset of -150 gives a ratio of
        // 0.5, which means title alpha 0.5 and background alpha 127.
        float ratio = Math.abs(offset) / i;
        // The ratio is capped at 1 once the header has scrolled fully past, so the bar stays fully
        // opaque.
        if (!(ratio >= 1.0F)) {
            f = ratio;
        }
        int color = this.activity.getResources().getColor(R.color.tab_selected_text);
        int argb = Color.argb((int) (255.0F * f), Color.red(color), Color.green(color), Color.blue(color));
        this.activity.titleBar.getTitleView().setAlpha(f);
        this.activity.titleBar.setBackgroundColor(argb);
    }
}
