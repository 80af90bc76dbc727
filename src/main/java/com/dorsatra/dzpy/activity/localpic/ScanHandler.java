/*
 * Handles the scan-finished message (what 1) from ImageScanTask by dismissing the progress dialog
 * and building folders from the static imagesByFolder map. A null result only shows a toast.
 * Otherwise the "全部图片" paths are copied into a new imagePaths list, checked states are rebuilt,
 * and new image and folder adapters are attached.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.os.Handler;
import android.os.Message;

import com.dorsatra.dzpy.utils.ToastUtils;

import java.util.ArrayList;

class ScanHandler extends Handler {
	private SelectImageActivity activity;
	
	public ScanHandler(SelectImageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.progressDialog.dismiss();
			SelectImageActivity.folders = activity.buildFolders(SelectImageActivity.imagesByFolder);
			if (SelectImageActivity.folders == null) {
				ToastUtils.showToast(activity,"没有扫描到图片");
			} else {
				// The grid gets its own copy of the all-images list, including the leading
				// "camera" entry.
				activity.imagePaths = new ArrayList<String>();
				for (String imagePath : SelectImageActivity.imagesByFolder.get("全部图片")) {
					activity.imagePaths.add(imagePath);
				}

				// This runs before the adapter is built because getView reads a checked state for
				// each image position.
				activity.refreshCheckedStates();
				activity.imageAdapter = new LocalPicAdapter(activity,
						activity.imagePaths, activity.checkedStates, activity.panel);
				activity.imageGrid.setAdapter(activity.imageAdapter);
				activity.folderAdapter = new FolderAdapter(activity, SelectImageActivity.folders);
				activity.folderList.setAdapter(activity.folderAdapter);
			}
			break;
		}
	}
}
