package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CloseDialogListener2 implements OnTitleBarBackListener {
    final AskCommitActivity activity;

    CloseDialogListener2(AskCommitActivity activity) {

        this.activity = activity;
    }

    /**
     * Back in the title bar finishes the screen without any confirmation.
     */
    @Override
    public void onBackClick() {
        activity.finish();
    }
}
