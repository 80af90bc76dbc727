/*
 * Sets the summary text from HTML, then runs linkifyText on that view.
 */
package com.dorsatra.dzpy.fragment;

import android.text.Html;

class SummaryTextTask implements Runnable {

    final PreventFragment fragment;
    final String html;

    SummaryTextTask(PreventFragment preventFragment, String s) {
        fragment = preventFragment;
        html = s;
    }

    @Override
    public void run() {
        // Parsed twice: the first pass decodes escaped tags, and the second renders them.
        fragment.summaryView.setText(Html.fromHtml(Html.fromHtml(html).toString()));
        fragment.linkifyText(fragment.summaryView);
    }
}
