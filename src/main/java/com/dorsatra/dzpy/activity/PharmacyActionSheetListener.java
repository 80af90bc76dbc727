/*
 * Handles the pharmacy action sheet by position. Position 0 starts the scanner with type and
 * request code 500. Position 1 starts an image picker with request code 200. Position 2 closes the
 * transfer sheet and builds a numeric phone-number dialog for a transfer. Other positions do
 * nothing.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bigkoo.alertview.OnItemClickListener;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.UiHelper;

class PharmacyActionSheetListener implements OnItemClickListener {
	final NewStoreListActivity activity;
	PharmacyActionSheetListener(NewStoreListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(Object o, int position) {
		if (position == 0) {
			Intent intent = new Intent(activity, ScanActivity.class);
			intent.putExtra("type", 500);
			activity.startActivityForResult(intent, 500);
		} else if (position == 1) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 200);
		} else if (position == 2) {
			activity.transferDialog.dismiss();
			ViewGroup content = (ViewGroup) LayoutInflater.from(activity)
					.inflate(R.layout.layout_alertdialog_editview, null);
			// phoneInput is shared with the confirm and dismiss listeners built below; the first
			// reads the number from it, and the second clears the reference when the dialog
			// closes.
			activity.phoneInput = (EditText) content.findViewById(R.id.input);
			activity.phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
			activity.phoneInput.setHint("请输入手机号码");
			activity.pharmacyDialog = activity.createTransferDialog(content, new PhoneInputConfirmListener(this));
			activity.phoneInput.requestFocus();
			activity.pharmacyDialog.setMarginBottom(120);
			UiHelper.getInstance().showKeyboard(activity.phoneInput);
			activity.pharmacyDialog.setOnDismissListener(new PhoneInputDismissListener(this));
			// The dialog is shown 500 ms later through a Handler on the current thread, after the
			// focus and keyboard requests have been made.
			new Handler().postDelayed(new DelayedShowRunnable(this), 500);
		}
	}
	
	
}
