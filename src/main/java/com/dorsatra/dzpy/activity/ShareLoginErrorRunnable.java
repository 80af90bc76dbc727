/*
 * Posted by QqShareActionListener.onError to the UI thread; it closes AccountActivity's progress
 * dialog if one is showing.
 */
package com.dorsatra.dzpy.activity;

class ShareLoginErrorRunnable implements Runnable {
    final QqShareActionListener owner;

    ShareLoginErrorRunnable(QqShareActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
    }
}
