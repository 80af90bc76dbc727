/*
 * Handles the image menu for one grid slot of the publish screen. Item 0 takes a camera photo, 1
 * picks from the gallery, 2 opens the slot's image full-screen, and 3 removes it. Camera and
 * gallery need mounted external storage; otherwise a toast is shown.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.bigkoo.alertview.OnItemClickListener;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;

class PublishImageMenuListener implements OnItemClickListener {

    final ChainPublishActivity activity;
    final int position;

    PublishImageMenuListener(ChainPublishActivity activity, int p) {
        this.activity = activity;
        this.position = p;
    }

    @Override
    public void onItemClick(Object o, int itemIndex) {
        switch (itemIndex) {
            case 0:
                if (StorageUtil.isExternalStorageMounted()) {
                    // Ensures the app's external file directory exists before the camera starts.
                    File imageDir = new File(StorageUtil.getExternalStoragePath() + "/" + CommonUtils.getAppPackageName() + "/file/");
                    if (!imageDir.exists()) {
                        imageDir.mkdirs();
                    }
                    Intent getImageByCamera = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // The photo path is under activity.tempFile, named from the hash code of the
                    // current millisecond time as text. The file and its Uri are kept on the
                    // activity so the captured image can be found afterwards.
                    File cameraFile = new File(activity.tempFile.getAbsolutePath() + "/"
                            + ("" + System.currentTimeMillis()).hashCode()
                            + ".jpg");
                    activity.cameraFile = cameraFile;
                    activity.imageUri = Uri.fromFile(cameraFile);
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                            activity.imageUri);
                    // Request code 102 separates a camera result from a gallery pick, which uses
                    // 101.
                    activity.startActivityForResult(getImageByCamera,
                            102);
                } else {
                    activity.showToast("SD卡不存在");
                }

                break;
            case 1:
                if (StorageUtil.isExternalStorageMounted()) {
                    Intent intentFromGallery = new Intent(
                            Intent.ACTION_PICK);
                    intentFromGallery.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            "image/*");
                    activity.startActivityForResult(intentFromGallery,
                            101);
                } else {
                    activity.showToast("SD卡不存在");
                }

                break;
            case 2:
                Intent intent = new Intent(activity.getApplication(), ShowBigPictureAct.class);
                ArrayList urls = new ArrayList<>();
                // The viewer gets a one-element list holding only this slot's entry.
                urls.add(activity.imageList.get(position));
                intent.putParcelableArrayListExtra("urls", urls);
                activity.startActivity(intent);
                break;
            case 3:
                // Removing and then appending null keeps the list the same size and shifts later
                // images forward. For example, removing index 1 from [a, b, c, null] gives [a, c,
                // null, null].
                activity.imageList.remove(position);
                activity.imageList.add(null);
                activity.updateGridLayout();
                break;

        }
    }
}
