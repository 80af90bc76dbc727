package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class CloseDialogListener implements OnTitleBarBackListener {
    final StoreDetailActivity activity;

    CloseDialogListener(StoreDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
