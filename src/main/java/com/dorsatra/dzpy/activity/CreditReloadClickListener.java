/*
 * Click listener that asks the credit activity to reload its page.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

class CreditReloadClickListener implements View.OnClickListener{
    final CreditActivity activity;
    
    CreditReloadClickListener(CreditActivity parent) {
        this.activity = parent;
    }
    
    @Override
    public void onClick(View v) {
        activity.reload();
    }
}
