package com.dorsatra.dzpy.activity;

class ShareLoginErrorRunnable implements Runnable {
    final ShareActionListener2 owner;

    ShareLoginErrorRunnable(ShareActionListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
    }
}
