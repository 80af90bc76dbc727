/*
 * Object exposed to page JavaScript; each of its methods acts only when a credits listener is set.
 * Calls are posted as runnables to the web view instead of reaching the listener directly, because
 * JavaScript interface methods run on a background thread and not the UI thread.
 */
package com.dorsatra.dzpy.activity;

import android.webkit.JavascriptInterface;

class CreditWebBridge {
    final CreditActivity activity;
    
    CreditWebBridge(CreditActivity parent) {
        this.activity = parent;
    }
    
    @JavascriptInterface
    public void login(){
        if (CreditActivity.creditsListener != null){
            this.activity.webView.post(new CreditLoginRunnable(this));
        }
    }
    
    @JavascriptInterface
    public void copyCode(String code){
        if (CreditActivity.creditsListener != null){
            this.activity.webView.post(new CreditCopyCodeRunnable(this,code));
        }
    }
    
    @JavascriptInterface
    public void localRefresh(String url){
        if (CreditActivity.creditsListener != null){
            this.activity.webView.post(new CreditLocalRefreshRunnable(this,url));
        }
    }
}
