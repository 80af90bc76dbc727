/*
 * Runnable that hides the progress dialog of the AccountShareListener's activity when it exists
 * and is showing, and does nothing otherwise.
 */
package com.dorsatra.dzpy.activity;

class DismissProgressRunnable implements Runnable {
    final AccountShareListener host;

    DismissProgressRunnable(AccountShareListener accountShareListener) {
        host = accountShareListener;
    }

    @Override
    public void run() {
        if (host.activity.progressDialog != null && host.activity.progressDialog.isShowing()) {
            host.activity.progressDialog.dismiss();
        }
    }
}
