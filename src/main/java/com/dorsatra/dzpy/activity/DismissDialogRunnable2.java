package com.dorsatra.dzpy.activity;

class DismissDialogRunnable2 implements Runnable {
    final ShareActionListener2 owner;

    DismissDialogRunnable2(ShareActionListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.dialog != null && owner.activity.dialog.isShowing()) {
            owner.activity.dialog.dismiss();
        }
    }
}
