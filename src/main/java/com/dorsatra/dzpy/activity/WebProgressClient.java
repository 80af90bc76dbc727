/*
 * Closes the host's loading dialog once the web view reports 100 percent progress; lower progress
 * values leave it showing.
 */
package com.dorsatra.dzpy.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressClient extends WebChromeClient {
    final WebActivity activity;

    WebProgressClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.loadingDialog.dismiss();
        }
    }
}
