/*
 * Fades each guide page's "guide_view" child as the page is swiped, using the page's offset from
 * the centre.
 */
package com.dorsatra.dzpy.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dorsatra.dzpy.R;

class GuidePageTransformer implements ViewPager.PageTransformer {

    final GuidePagerActivity activity;

    GuidePageTransformer(GuidePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void transformPage(View page, float position) {
        View guidePage = page.findViewById(R.id.guide_view);
        // At 0 the view is fully opaque. At -0.3 the alpha is 1 - 0.3 = 0.7. At 0.25 it is |1 -
        // 0.25| = 0.75. A position above 1 leaves the alpha unchanged.
        if (position == 0) {
            guidePage.setAlpha(1);
        } else if (position < 0) {
            guidePage.setAlpha(1 - Math.abs(position));
        } else if (position <= 1) {
            guidePage.setAlpha(Math.abs(1 - position));
        }
    }
}
