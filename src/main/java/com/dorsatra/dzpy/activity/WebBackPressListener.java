/*
 * Title-bar back steps through the web view's history one page at a time, and only finishes the
 * activity when there is nothing left to go back to.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class WebBackPressListener implements OnTitleBarBackListener {
    final WebActivity activity;

    WebBackPressListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
