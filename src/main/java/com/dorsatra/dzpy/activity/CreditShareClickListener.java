/*
 * Share button handler: when a credits listener is set, it passes the web view and the activity's
 * stored share URL, thumbnail, title and subtitle to it; with none set, the click does nothing.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class CreditShareClickListener implements View.OnClickListener{
    final CreditActivity activity;
    
    CreditShareClickListener(CreditActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void onClick(View v) {
        if (CreditActivity.creditsListener != null){
            CreditActivity.creditsListener.onShareClick(activity.webView,activity.shareUrl,activity.shareThumbnail,activity.shareTitle,activity.shareSubtitle);
        }
    }
}
