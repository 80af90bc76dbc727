/*
 * Queries the media store for JPEG and PNG images sorted by modification date, and groups their
 * file paths by parent folder name in the activity's static imagesByFolder map. A "全部图片" entry
 * gets a "camera" placeholder first and then every path, so the grid's first cell is the camera
 * tile. When the cursor is exhausted, it posts message 1 to the activity's folderLoader, where the
 * map is turned into folders and adapters.
 */
package com.dorsatra.dzpy.activity.localpic;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageScanTask implements Runnable {
	final SelectImageActivity activity;

	ImageScanTask(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		
		ContentResolver mContentResolver = activity.getContentResolver();
		Cursor cursor = mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);
		
		SelectImageActivity.imagesByFolder.put("全部图片", new ArrayList<String>());
		// "camera" is a sentinel that LocalPicAdapter draws as the camera tile rather than loading
		// it as a file.
		SelectImageActivity.imagesByFolder.get("全部图片").add("camera");
		
		while (cursor.moveToNext()) {
			// 获取图片路径
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			String parentName = new File(path).getParentFile().getName();
			String parentPath = new File(path).getParentFile().getAbsolutePath();
			// Folders are keyed by directory name only, so two directories with the same name in
			// different places share one list.
			if (!SelectImageActivity.imagesByFolder.containsKey(parentName)) {
				List<String> list = new ArrayList<String>();
				list.add(path);
				SelectImageActivity.imagesByFolder.put(parentName, list);
			} else {
				SelectImageActivity.imagesByFolder.get(parentName).add(path);
			}
			SelectImageActivity.imagesByFolder.get("全部图片").add(path);
		}
		cursor.close();

		activity.folderLoader.sendEmptyMessage(1);
	}
}
