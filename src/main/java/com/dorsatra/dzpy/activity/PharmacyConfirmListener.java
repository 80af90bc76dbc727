/*
 * Confirms the pharmacy choice. With no selected ids it only shows a toast; otherwise it returns
 * selectedIds under the extra ids with RESULT_OK and closes the screen.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.utils.ToastUtils;

class PharmacyConfirmListener implements View.OnClickListener {
    final ChoisePhamacyActivity activity;

    PharmacyConfirmListener(ChoisePhamacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.selectedIds.isEmpty()) {
            ToastUtils.showToast(this.activity.getActivity(), "没有选中药店");
        } else {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("ids", this.activity.selectedIds);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }

    }
}
