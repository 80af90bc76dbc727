/*
 * Dismisses the owning listener's activity progress dialog when run, and does nothing if that
 * dialog was never created or is already hidden.
 */
package com.dorsatra.dzpy.activity;

class AccountShareCancelRunnable implements Runnable {
    final AccountShareListener owner;

    AccountShareCancelRunnable(AccountShareListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if ((this.owner.activity.progressDialog != null) && (this.owner.activity.progressDialog.isShowing())) {
            this.owner.activity.progressDialog.dismiss();
        }
    }
}
