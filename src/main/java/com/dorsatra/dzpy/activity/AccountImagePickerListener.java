/*
 * Opens either the camera or a gallery picker for an account image, depending on which item of an
 * alert view was tapped, and starts it for a result on the owning AccountActivity.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.provider.MediaStore;

class AccountImagePickerListener implements com.bigkoo.alertview.OnItemClickListener {
    final AccountActivity activity;

    AccountImagePickerListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                activity.pendingIntent = new Intent();
                activity.pendingIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                activity.startActivityForResult(activity.pendingIntent, 0);
                break;
            case 1:
                activity.pendingIntent = new Intent();
                activity.pendingIntent.setType("image/*");
                activity.pendingIntent.setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(activity.pendingIntent, 1);
                break;
            default:
                break;
        }
    }
}
