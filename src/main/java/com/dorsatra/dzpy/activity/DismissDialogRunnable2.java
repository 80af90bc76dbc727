package com.dorsatra.dzpy.activity;

class DismissDialogRunnable2 implements Runnable {
    final ShareActionListener2 owner;

    DismissDialogRunnable2(ShareActionListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
    }
}
