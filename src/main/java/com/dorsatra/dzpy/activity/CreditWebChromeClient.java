/*
 * Chrome client that passes each page title the web view reports to the credit activity's
 * onReceivedTitle.
 */
package com.dorsatra.dzpy.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CreditWebChromeClient extends WebChromeClient{
    final CreditActivity activity;
    
    CreditWebChromeClient(CreditActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.onReceivedTitle(view, title);
    }
}
