/*
 * Handles the choice in the add-member menu. Item 0 opens ScanActivity with "type" 500 under
 * request code 100 and dismisses the dialog. Item 1 opens the system gallery picker for images
 * under request code 200. Other positions do nothing. The activity tells the two results apart by
 * these request codes.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Listener called when an item is picked.
 */
class MemberPickDialogListener implements com.bigkoo.alertview.OnItemClickListener {
    final MemberManagerActivity activity;

    MemberPickDialogListener(MemberManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Object o, int position) {
        if (position == 0) {
            // 启动扫描二维码页面
            Intent intent = new Intent(activity, ScanActivity.class);
            intent.putExtra("type", 500);
            activity.startActivityForResult(intent, 100);
            activity.addMemberDialog.dismiss();
        } else if (position == 1) {
            // 从图库中选中
            // 调用系统图库
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 200);
        }
    }
}
