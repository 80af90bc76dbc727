/*
 * Requests a payment charge off the main thread. It posts the activity's PaymentRequest JSON, then
 * stores the returned charge id and order number on the activity. Back on the main thread it
 * closes the progress dialog and hands the charge JSON to Pingpp.createPayment, or shows a network
 * error toast.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Dialog;
import android.os.AsyncTask;
import android.util.Log;

import com.dorsatra.dzpy.app.AppConfig;
import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;

class PrepayTask extends AsyncTask<Void, Void, String> {
	final PayActivity activity;
	final Dialog dialog; 

	PrepayTask(PayActivity activity, Dialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(Void... params) {
		return fetchCharge(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		onChargeReady(result);
	}

	protected String fetchCharge(Void... params) {
		String response = null;
		String data = activity.paymentRequest.toJson();
		try {
			Log.e("mira", data);
			// The payment server follows the app's server switch, like the API and the uploads.
			String url = "local".equals(AppConfig.environment)
					? "http://" + AppConfig.serverMode + "/api/payment" : "http://api.pharmacy.example/payment";
			String charge = activity.postJson(url, data);
			Log.e("mira", charge);
			JSONObject jsonObject = new JSONObject(charge);
			JSONObject results = jsonObject.getJSONObject("results");
			String id = results.getString("id");
			String orderNo = results.getString("order_no");
			// The text of the results object is returned, and onChargeReady passes it to
			// createPayment.
			response = jsonObject.getString("results");
			// These are assigned only after every key has been read, so a failed parse leaves
			// chargeId and chargeNum unchanged.
			activity.chargeId = id;
			activity.chargeNum = orderNo;
		} catch (Exception e) {
			Log.e("mira", "prepay request failed", e);
		}
		return response;
	}

	protected void onChargeReady(String result) {
		super.onPostExecute(result);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (result == null) {
			activity.showToast("请求出错," + "请检查网络!");
		} else {
			Pingpp.createPayment(activity, result);
		}
	}

}
