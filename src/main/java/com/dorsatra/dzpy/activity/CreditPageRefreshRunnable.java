/*
 * Runnable that calls the credits listener's onLoginClick with the activity's web view and its
 * current URL.
 */
package com.dorsatra.dzpy.activity;

class CreditPageRefreshRunnable implements Runnable {
    final CreditActivity activity;
    
    CreditPageRefreshRunnable(CreditActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void run() {
        CreditActivity.creditsListener.onLoginClick(this.activity.webView, this.activity.webView.getUrl());
    }
}
