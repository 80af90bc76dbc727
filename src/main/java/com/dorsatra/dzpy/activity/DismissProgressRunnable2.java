package com.dorsatra.dzpy.activity;

/**
 * Hides the owner's progress dialog, but only if it exists and is still showing.
 */
class DismissProgressRunnable2 implements Runnable {
    final AccountShareListener owner;

    DismissProgressRunnable2(AccountShareListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if ((this.owner.activity.progressDialog != null) && (this.owner.activity.progressDialog.isShowing())) {
            this.owner.activity.progressDialog.dismiss();
        }
    }
}
