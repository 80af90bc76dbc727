/*
 * Second step of password recovery: it takes the phone number from the launching intent's "phone"
 * extra and closes at once if there is none. The user can request a new SMS code through the Parse
 * cloud function "sendSMS" and submit the typed code to "validateSMSCode". Both calls answer
 * through callback objects that hold this activity. TimerHandler turns messages with what == 1
 * into a per-second countdown on the resend text. Any non-cancelled result from the next screen is
 * passed up as result code 400.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseCloud;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class ForgetPwdTwoActivity extends BaseActivity implements View.OnClickListener {

	private EditText codeEdit;
	private String phone;
	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd_two);

		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		findViewById(R.id.layout_main).setOnClickListener(this);
		titleBar.setTitle("忘记密码");

		titleBar.setOnLeftClickListener(new ForgetPwdTwoBackListener(this));

		// The code field and resend button are wired only when a phone number is present; without
		// one the activity finishes before they are looked up.
		phone=getIntent().getStringExtra("phone");
		if (TextUtils.isEmpty(phone)) {
			finish();
		} else {
			codeEdit=(EditText) findViewById(R.id.edit_test);
			sendCodeText=(TextView) findViewById(R.id.send_again_btn);
			sendCodeText.setOnClickListener(this);
			findViewById(R.id.layout_main).setOnClickListener(this);
		}
	}
	TextView sendCodeText;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_main:
			// validateCode repeats this empty check and also checks the phone number, each with
			// its own toast.
			if(!TextUtils.isEmpty(codeEdit.getText().toString())){
				validateCode(phone,codeEdit.getText().toString());
			}else{
				showToast("验证码不能为空");
			}
			break;
		case R.id.send_again_btn:
			sendSms();
			break;
		}
	}
	/**
	 * 发送短信的服务器交互
	 */
	private void sendSms() {
		Map<String, Object> params = new HashMap<>();
		params.put("mobile", phone);
		// The send type here matches the code_type sent by validateCode, so the code being checked
		// belongs to the same kind of request.
		params.put("send_type", "change_mobile");
		ParseCloud.callFunctionInBackground("sendSMS", params,new CodeSendCallback(this));
	}


	/**
	 * 验证验证码
	 */
	private void validateCode(String phoneStr, String smsCode) {
		// 验证输入内容
		if (TextUtils.isEmpty(phoneStr)) {
			showToast("手机号码未填写");
			return;
		}
		if (TextUtils.isEmpty(smsCode)) {
			showToast("验证码未填写");
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", phoneStr);
		params.put("sms_code", smsCode);
		params.put("code_type", "change_mobile");

		// The phone number is handed to the callback together with the activity, so a successful
		// check can carry the number forward.
		ParseCloud.callFunctionInBackground("validateSMSCode", params, new ForgetPwdVerifyCodeCallback(this,phoneStr));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_CANCELED, RESULT_OK included, is reported upward as 400 and
		// this screen closes, so the flow unwinds back to whoever started it.
		if (resultCode!= Activity.RESULT_CANCELED) {
			setResult(400);
			finish();
		}
	}
	/**
	 * Seconds left before the resend text becomes clickable again; it goes back to 60 once it
	 * reaches 0.
	 */
	int countdown = 60;
	Handler handler = new TimerHandler(this);
	Timer timer;
	/**
	 * Holding the activity only weakly means queued messages do not keep a destroyed screen alive;
	 * once it has been collected, messages are ignored.
	 */
	private final static class TimerHandler extends Handler {
		private final WeakReference<ForgetPwdTwoActivity> mActivity;
		public TimerHandler(ForgetPwdTwoActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			ForgetPwdTwoActivity activity=  mActivity.get();
			if (activity != null) {
				if (msg.what == 1) {
					// Each tick shows the current value and then decrements it. Starting from 60,
					// ticks one to sixty show "60秒重发" down to "1秒重发", and tick 61 restores the
					// clickable "重新发送" text and resets the count.
					if (activity.countdown == 0) {
						if (activity.timer!=null) {
							activity.timer.cancel();
						}
						activity.sendCodeText.setClickable(true);
						activity.sendCodeText.setTextColor(activity.getResources().getColor(R.color.blue_main));
						activity.sendCodeText.setText("重新发送");
						activity.countdown = 60;
						return;
					}
					activity.sendCodeText.setClickable(false);
					activity.sendCodeText.setTextColor(Color.parseColor("#808080"));
					activity.sendCodeText.setText(activity.countdown-- + "秒重发");
				}
			}
		}
	}
}
