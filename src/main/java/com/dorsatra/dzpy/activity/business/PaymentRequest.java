/*
 * Holds the fields of a payment request and turns them into the JSON string that PrepayTask posts
 * to the payment server.
 */
package com.dorsatra.dzpy.activity.business;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentRequest {

	final PayActivity activity;

	String payChannel;

	int amounts;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	String userId;

	String subject;

	String orderId;

	public PaymentRequest(PayActivity activity, String payChannel, int amounts) {
		this.activity = activity;
		this.payChannel = payChannel;
		this.amounts = amounts;
	}

	/**
	 * Returns an empty string if building the JSON throws. A field that is still null, such as an
	 * unset userId, is left out, because JSONObject.put with a null value removes the key.
	 */
	public String toJson() {
		String data = "";
		JSONObject json = new JSONObject();
		try {
			json.put("payChannel", payChannel);
			json.put("amounts", amounts);
			json.put("userId", userId);
			json.put("subject", subject);
			json.put("orderId", orderId);
			data = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
