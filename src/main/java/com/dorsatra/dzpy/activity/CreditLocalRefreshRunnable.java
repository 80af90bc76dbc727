/*
 * Runnable posted by the JavaScript bridge that sends a local-refresh request, with the web view
 * and the given URL, to the shared credits listener.
 */
package com.dorsatra.dzpy.activity;

class CreditLocalRefreshRunnable implements Runnable {
    final CreditWebBridge bridge;
    final String url;
    
    CreditLocalRefreshRunnable(CreditWebBridge parent, String url) {
        this.bridge = parent;
        this.url = url;
    }
    
    @Override
    public void run() {
        CreditActivity.creditsListener.onLocalRefresh(bridge.activity.webView, this.url);
    }
}
