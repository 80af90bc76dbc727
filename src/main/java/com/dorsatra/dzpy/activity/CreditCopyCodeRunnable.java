/*
 * Runnable that the JavaScript bridge posts to the web view, passing the copied code and the web
 * view to the shared credits listener.
 */
package com.dorsatra.dzpy.activity;

class CreditCopyCodeRunnable implements Runnable {
    final CreditWebBridge bridge;
    final String code;
    
    CreditCopyCodeRunnable(CreditWebBridge parent, String code) {
        this.bridge = parent;
        this.code = code;
    }
    
    @Override
    public void run() {
        CreditActivity.creditsListener.onCopyCode(bridge.activity.webView,code);
    }

}
