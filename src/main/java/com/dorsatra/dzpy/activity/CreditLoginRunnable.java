/*
 * Runnable posted by the JavaScript bridge that reports a login click to the credits listener,
 * with the web view and its current URL.
 */
package com.dorsatra.dzpy.activity;

class CreditLoginRunnable implements Runnable {
    final CreditWebBridge bridge;
    
    CreditLoginRunnable(CreditWebBridge parent) {
        this.bridge = parent;
    }
    
    @Override
    public void run() {
        CreditActivity.creditsListener.onLoginClick(bridge.activity.webView, bridge.activity.webView.getUrl());
    }
}
