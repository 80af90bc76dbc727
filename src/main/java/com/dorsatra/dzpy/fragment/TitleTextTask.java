/*
 * Sets the fragment's title view to html decoded twice, so markup escaped as entities renders as
 * styled text, then passes the view to linkifyText.
 */
package com.dorsatra.dzpy.fragment;

import android.text.Html;

class TitleTextTask implements Runnable {

    final PreventFragment fragment;
    final String html;

    TitleTextTask(PreventFragment preventFragment, String s) {
        fragment = preventFragment;
        html = s;
    }

    @Override
    public void run() {
        fragment.titleView.setText(Html.fromHtml(Html.fromHtml(html).toString()));
        fragment.linkifyText(fragment.titleView);
    }
}
