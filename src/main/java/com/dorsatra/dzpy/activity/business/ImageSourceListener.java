/*
 * Handles the choice made in an option sheet on the commit screen. The first item opens
 * ScanActivity for a result, the second opens the system image picker, and any other position does
 * nothing.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.provider.MediaStore;

import com.dorsatra.dzpy.activity.ScanActivity;

class ImageSourceListener implements com.bigkoo.alertview.OnItemClickListener {
    final CommitOrderActivity activity;

    ImageSourceListener(CommitOrderActivity commitOrderActivity) {
        this.activity = commitOrderActivity;
    }

    @Override
    public void onItemClick(Object object, int position) {
        Intent intent;
        if (position == 0) {
            intent = new Intent(this.activity, ScanActivity.class);
            intent.putExtra("type", 500);
            // Scan results come back under request code 300 and picked images under 500. Only this
            // branch dismisses the sheet.
            this.activity.startActivityForResult(intent, 300);
            this.activity.shopStaffSheet.dismiss();
        } else if (position == 1) {
            intent = new Intent("android.intent.action.PICK", null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            this.activity.startActivityForResult(intent, 500);
        }
    }
}
