/*
 * Web view client that lets the credit activity's shouldOverrideUrl decide whether to take over
 * each URL load, and returns its answer unchanged.
 */
package com.dorsatra.dzpy.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CreditWebViewClient extends WebViewClient{
    final CreditActivity activity;
    
    CreditWebViewClient(CreditActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return activity.shouldOverrideUrl(view, url);
    }
}
