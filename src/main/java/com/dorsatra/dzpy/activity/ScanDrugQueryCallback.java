/*
 * Handles the lookup of a scanned code. The progress dialog is closed first. A found drug is
 * either returned to a caller that set type 200 or opened in the detail screen. A missing drug
 * returns result code 400 carrying the scanned code. Every path finishes the scan activity.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.GetCallback;
import com.parse.ParseException;

import java.util.HashMap;

class ScanDrugQueryCallback implements GetCallback<DrugItem> {
    final ScanActivity activity;
    final String qrCode;

    ScanDrugQueryCallback(ScanActivity a, String qr) {
        activity = a;
        qrCode = qr;
    }

    @Override
    public void done(DrugItem drug, ParseException e) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        if (drug != null) {
            if (activity.getIntent().getIntExtra("type", 0) == 200) {
                Intent i = new Intent();
                i.putExtra("name", drug.getProductName());
                i.putExtra("drugId", drug.getObjectId());
                activity.setResult(400, i);
                activity.finish();
            } else {
                HashMap<String, String> m = new HashMap<>();
                m.put("name", drug.getName());
                CommonUtils.reportEvent(activity, "detail_scan", m, 0);

                DrugDetailActivity.launch(activity, drug);
                activity.finish();
            }
        } else {
            // A lookup error gives two toasts: the error's message first, then the generic
            // not-found text. The not-found text alone is shown when no error and no drug came
            // back.
            if (e != null) {
                activity.showToast(e.getLocalizedMessage());
            }
            activity.showToast("没有查到该药");
            if (activity.getIntent().getIntExtra("type", 0) == 200) {
                Intent i = new Intent();
                i.putExtra("name", "没有查到该药");
                // When nothing matched, a type-200 caller gets "-1" as drugId and the scanned code
                // under "qrcode". The other path puts the code under the key "code" instead.
                i.putExtra("drugId", "-1");
                i.putExtra("qrcode", qrCode);
                activity.setResult(400, i);

            } else {
                Intent i = new Intent();
                i.putExtra("code", qrCode);
                activity.setResult(400, i);

            }
            activity.finish();
        }
    }
}
