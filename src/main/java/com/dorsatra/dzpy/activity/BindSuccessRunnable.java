/*
 * Runnable that toasts a successful bind, then refetches the activity's current user in the
 * background and hands itself to ReloadAfterSaveCallback for the next step.
 */
package com.dorsatra.dzpy.activity;

class BindSuccessRunnable implements Runnable{
    final AccountRemoveAuthContinuation parent;
    
    BindSuccessRunnable(AccountRemoveAuthContinuation parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        this.parent.activity.showToast("绑定成功!");
        this.parent.activity.currentUser.fetchInBackground(new ReloadAfterSaveCallback(this));
    }
}
