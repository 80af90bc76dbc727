/*
 * Login screen offering phone-and-password login plus QQ, WeChat and Weibo authorization through
 * ShareSDK. Phone login checks the input, shows a loading dialog and first looks up the number in
 * PYOldUsers. Each asynchronous step reports to a separate listener or callback class that
 * receives this activity. The non-private helpers here (OAuth login, installation binding, chat
 * login, feedback counting) are the steps open to those classes, and finishLogin is the final
 * step. finishLogin saves the user prefs and broadcasts "com.jiang.login". It then returns
 * RESULT_OK to the caller or opens HomeActivity, depending on the "logintype" extra.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.hyphenate.chat.EMClient;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import bolts.Task;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneInput;
	private EditText passwordInput;
	private TextView forgetPwdText;
	private TextView registerText;
	private Button loginButton;
	private ImageView qqButton;
	private ImageView wechatButton;
	private ImageView weiboButton;
	private Intent intent;
	Dialog loadingDialog;
	/**
	 * True when the screen was opened with logintype 1, so a finished login returns a result
	 * instead of launching HomeActivity. onCreate always overwrites this value.
	 */
	boolean returnResult = true;
	/**
	 * Counts calls to loginChat; it goes up before each chat login attempt.
	 */
	int loginAttempts = 0;
	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra reads as 0, which gives false and sends a finished login to
		// HomeActivity.
		returnResult = getIntent().getIntExtra("logintype", 0) == 1;
		setContentView(R.layout.login_activity);
		// ShareSDK is initialized before the platform buttons are wired up, so they can use it.
		ShareSDK.initSDK(this);
		initViews();
	}

	private void initViews() {
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		phoneInput = (EditText) findViewById(R.id.login_phone_edit);
		passwordInput = (EditText) findViewById(R.id.login_password_edit);
		forgetPwdText = (TextView) findViewById(R.id.login_forget_text);
		registerText = (TextView) findViewById(R.id.login_register_text);
		loginButton = (Button) findViewById(R.id.login_button);
		qqButton = (ImageView) findViewById(R.id.login_qq_button);
		wechatButton = (ImageView) findViewById(R.id.login_wechat_button);
		weiboButton = (ImageView) findViewById(R.id.login_sinaWeibo_button);

		loginButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		registerText.setOnClickListener(this);

		titleBar.setTitle("登录");

		titleBar.setOnLeftClickListener(new LoginCloseListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button:
			String phone = phoneInput.getText().toString();
			String password = passwordInput.getText().toString();
			// The phone format is checked first; an invalid number stops here before any password
			// check.
			if (!StringUtils.getInstance().isPhoneNumber(phone)) {
				showToast(getResources().getString(R.string.phone_err_tip));
				return;
			}
			// Only a password that passes validation starts the network login. Otherwise the
			// length checks choose the message to show.
			if (StringUtils.getInstance().isValidPassword(password)) {
				loadingDialog = UiHelper.getInstance().createLoadingDialog(
						LoginActivity.this);
				loadingDialog.show();
				//这里可能有旧用户登录
				checkOldUser(phone,password);
			} else {
				// For example, "abc" has 3 characters and gets pwd_error_tip; a 21-character
				// password gets pass_error_tip.
				if (password.length() < 6) {
					showToast(getResources().getString(R.string.pwd_error_tip));
					return;
				}
				if (password.length() > 20) {
					showToast(getResources().getString(R.string.pass_error_tip));
					return;
				}
			}

			break;

		case R.id.login_forget_text:
			intent = new Intent(getApplication(), ForgetPwdOneActivity.class);
			startActivity(intent);
			break;
		case R.id.login_register_text:
			intent = new Intent(getApplication(), RegisterActivity.class);

			// Request code 200 is matched in onActivityResult, so a completed registration also
			// finishes login.
			startActivityForResult(intent, 200);
			break;
		case R.id.login_qq_button:
			loadingDialog = UiHelper.getInstance().createLoadingDialog(
					LoginActivity.this);
			loadingDialog.show();
			Platform platform = ShareSDK.getPlatform(QQ.NAME);
			// QQ and Weibo use SSOSetting(false) with authorize(). WeChat below uses
			// SSOSetting(true) with showUser(null).
			platform.SSOSetting(false);
			platform.setPlatformActionListener(new LoginShareListener(this));
			platform.authorize();
			break;
		case R.id.login_wechat_button:
			loadingDialog = UiHelper.getInstance().createLoadingDialog(
					LoginActivity.this);
			loadingDialog.show();
			platform = ShareSDK.getPlatform(getApplication(), Wechat.NAME);
			platform.SSOSetting(true);
			platform.setPlatformActionListener(new LoginWeixinListener(this));
			
			// Requests the current user's profile; the outcome arrives in LoginWeixinListener.
			platform.showUser(null);
			break;
		case R.id.login_sinaWeibo_button:
			loadingDialog = UiHelper.getInstance().createLoadingDialog(
					LoginActivity.this);
			loadingDialog.show();
			platform = ShareSDK.getPlatform(SinaWeibo.NAME);
			platform.SSOSetting(false);
			platform.setPlatformActionListener(new LoginSinaListener(this));
			platform.authorize();
			break;

		default:
			break;
		}

	}

	/**
	 * The password is not checked here; it is passed along with the phone number to
	 * LoginFindUserCallback, which handles the PYOldUsers result.
	 */
	private void checkOldUser(String phone,final String password) {
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYOldUsers");
		query.whereEqualTo("user_mobile", phone);
		query.findInBackground(new LoginFindUserCallback(this,password,phone));
	}

	final void loginWithOauth(String platformDB, String openId,
			String accessToken, Long expiresInDate, final String username,
			String gender, String url) {

		// The expiry is turned into text by string concatenation, so a null Long becomes "null".
		Map<String, String> authData = new HashMap<String, String>();
		authData.put("id", openId);
		authData.put("token", accessToken);
		authData.put("expiresTime", expiresInDate + "");
		// The continuation shows toasts and dismisses the dialog: it runs on the UI thread.
		ParseUser.logInWithInBackground(platformDB, authData).continueWith(
				new LoginSignUpContinuation(this, username, url, gender), Task.UI_THREAD_EXECUTOR);
	}
	
	/**
	 * With a JPush registration id, the id is stored on the current installation as GCMSenderId
	 * and saved. The save result goes to LoginInstallationSaveCallback. Without an id, the
	 * installation is linked to the user directly with deviceType "android", and that step is
	 * skipped when no user is logged in.
	 */
	final void bindInstallation() {
		ParseUser currentUser = ParseUser.getCurrentUser();
		String registrationId = JPushInterface.getRegistrationID(getApplication());
		if (!TextUtils.isEmpty(registrationId)) {
			ParseInstallation installation = ParseInstallation.getCurrentInstallation();
			installation.put("GCMSenderId", registrationId);
			installation
					.saveInBackground(new LoginInstallationSaveCallback(this, currentUser,
							installation));
		} else {
			if (currentUser != null) {
				currentUser.put("installation",
						ParseInstallation.getCurrentInstallation());
				currentUser.put("deviceType", "android");
				currentUser.saveInBackground();
			}
		}
	}

	/**
	 * The same hxId serves as both username and password for the chat login.
	 */
	public void loginChat(final String hxId) {
		loginAttempts++;
		EMClient.getInstance().login(hxId, hxId, new HxLoginCallback(this, hxId));
	}

	/**
	 * Counts PYFeedBack rows that match the user, this device and a content string built from the
	 * phone and error code. For example, phone "138" with code 204 gives "chat_log:138code=204".
	 */
	final void countFeedback(final String feedbackId, final String loginPhone,
			final int hxErrCode) {
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYFeedBack");
		query.whereEqualTo("user", ParseObject.createWithoutData("_User", feedbackId));
		query.whereEqualTo("deviceName", Build.DEVICE);
		query.whereEqualTo("content", "chat_log:" + loginPhone + "code=" + hxErrCode);
		query.countInBackground(new LoginFeedbackCountCallback(this, feedbackId, loginPhone, hxErrCode));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result, such as backing out of registration, is ignored.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		if (requestCode == 200) {
			finishLogin();
		}
	}

	public void finishLogin() {
		// The user's prefs (read by ChangePhone, Share and the logout event) are kept here.
		ParseUser user = ParseUser.getCurrentUser();
		// With no logged-in user the prefs stay untouched; a missing mobile is stored as "".
		if (user != null) {
			SharedPrefsUtils.putValue(this, "UserId", user.getObjectId());
			SharedPrefsUtils.putValue(this, "Mobile", user.getString("mobile") == null ? "" : user.getString("mobile"));
		}
		// Both branches send the same broadcast. They differ only in returning RESULT_OK to the
		// caller or opening HomeActivity.
		if (returnResult) {
			sendBroadcast(new Intent("com.jiang.login"));
			setResult(Activity.RESULT_OK);
			finish();
		} else {
			sendBroadcast(new Intent("com.jiang.login"));
			startActivity(new Intent(getActivity(), HomeActivity.class));
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog is dismissed so that it does not outlive the activity's window.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// When opened for a result, back just closes the screen. Otherwise it broadcasts
		// "com.example.exit" and opens HomeActivity before closing.
		if (returnResult) {
			super.onBackPressed();
		} else {
			sendBroadcast(new Intent("com.example.exit"));
			startActivity(new Intent(getApplication(), HomeActivity.class));
			super.onBackPressed();
		}
	}

}
