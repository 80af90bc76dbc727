/*
 * Dismisses the bound GuideView whenever the view this listener is set on is clicked.
 */
package com.dorsatra.dzpy.widget;

import android.view.View;

class GuideViewClickListener implements View.OnClickListener {
    final GuideView guide;//引用给外部类对象

    GuideViewClickListener(GuideView guide) {
        this.guide = guide;
    }


    @Override
    public void onClick(View v) {
        guide.dismiss();
    }

}
