/*
 * Handles the save tap in the barcode dialog. It copies the image file at the given path into the
 * gallery through ImageUtils, then reports the outcome in a toast.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ThrottledClickListener;
import com.dorsatra.dzpy.utils.ToastUtils;

import java.io.File;

class BarcodeDialogSaveListener extends ThrottledClickListener
{
	BarcodeDialogSaveListener(MyFragment fragment, String filePath)
	{
		this.fragment = fragment;
		path = filePath;
	}

	@Override
	public void onThrottledClick(View view)
	{
		// The file is read when the tap happens. One toast is shown when the gallery insert
		// returns true, and the other when it returns false.
		if (ImageUtils.insertImageToGallery(fragment.getContext(), new File(path)))
		{
			ToastUtils.showToast(fragment.getContext(), "\u4FDD\u5B58\u6210\u529F\uFF01");
			return;
		} else
		{
			ToastUtils.showToast(fragment.getContext(), "\u4FDD\u5B58\u5931\u8D25\uFF01");
			return;
		}
	}

	final MyFragment fragment;
	final String path;
}
