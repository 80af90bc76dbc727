/*
 * Passes every argument unchanged to AlertView's constructor and then calls setCancelable(true),
 * so each dialog built this way starts out cancelable.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;

public class AlertViewDialog extends AlertView{

	public AlertViewDialog(String title, String msg, String cancel, String[] destructive, String[] others, Context context, AlertView.Style mAlertStyle, OnItemClickListener itemListener){
		super(title, msg, cancel, destructive, others, context, mAlertStyle, itemListener);
		setCancelable(true);
	}

}
