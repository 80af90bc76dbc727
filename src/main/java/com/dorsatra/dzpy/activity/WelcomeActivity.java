/*
 * Splash screen that starts app-wide services. onCreate registers a receiver for the exit and
 * login actions and broadcasts "demo.start.clock". It chooses between a 360 channel label and a
 * version label, then posts message 0 to WelcomeHandler after one second. It saves the Parse
 * installation and sets up ChatManager. It links the push registration id to the installation or
 * user, and starts ChatService for a logged-in user. onDestroy drops pending handler messages and
 * unregisters the receiver.
 */
package com.dorsatra.dzpy.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.receiver.ChatService;
import com.dorsatra.dzpy.utils.ChatManager;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class WelcomeActivity extends TranslucentActivity {

	private BroadcastReceiver connectivityReceiver = new SplashReceiver(this);
	private WelcomeHandler welcomeHandler;
	/**
	 * Counts loginChat calls on this instance; each call adds one before the login request is
	 * sent.
	 */
	int loginAttempts = 0;

	@Override
	public void onResume() {
		super.onResume();
		// Turns off the transition animation each time the screen resumes.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.example.exit");
		intentFilter.addAction("com.jiang.login");
		// Listens for "com.example.exit" and "com.jiang.login" and is unregistered in onDestroy.
		registerReceiver(connectivityReceiver, intentFilter);
		Intent intent = new Intent("demo.start.clock");
		sendBroadcast(intent);
		TextView versionLabel = (TextView) findViewById(R.id.version_label);
		// Hidden by default; only the no-metadata and lookup-failure branches below can show it.
		versionLabel.setVisibility(View.GONE);
		versionLabel.setText(getVersionLabel());
		ImageView label360 = (ImageView) findViewById(R.id.distribute_360);
		try {
			ActivityInfo activInfo = getPackageManager().getActivityInfo(getComponentName(),
					PackageManager.GET_META_DATA);
			// With metadata present, only a "UMENG_CHANNEL" value containing "360" changes
			// anything: it shows the 360 label and keeps the version hidden. A missing key
			// changes nothing.
			if (activInfo != null && activInfo.metaData != null) {
				String channel = activInfo.metaData.getString("UMENG_CHANNEL");
				if (channel != null && channel.contains("360")) {
					label360.setVisibility(View.VISIBLE);
					versionLabel.setVisibility(View.GONE);
				}
			} else {
				// Without metadata the 360 label is hidden, and the version shows only when
				// getVersionLabel returns non-empty text.
				label360.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(getVersionLabel())) {
					versionLabel.setVisibility(View.VISIBLE);
					versionLabel.setText(getVersionLabel());
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			label360.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(getVersionLabel())) {
				versionLabel.setVisibility(View.VISIBLE);
				versionLabel.setText(getVersionLabel());
			}
		}
		welcomeHandler = new WelcomeHandler(this, this);
		// Message 0 reaches WelcomeHandler after 1000 ms unless onDestroy removes it first.
		welcomeHandler.sendEmptyMessageDelayed(0, 1000L);
		ParseInstallation.getCurrentInstallation().saveInBackground();
		ChatManager.getInstance().initUiHandler();
		ChatManager.getInstance().registerMessageListener();
		ChatManager.getInstance().registerConnectionListener();
		ChatManager.getInstance().setMessageFilter(true, false, true);
		ChatManager.getInstance().refreshCurrentUser();
		ChatManager.getInstance().addConnectionListener();
		final ParseUser user = ParseUser.getCurrentUser();
		final String registrationId = JPushInterface.getRegistrationID(getApplication());
		// With a push registration id, the id is stored on the installation under "GCMSenderId",
		// and the save callback gets the user and installation. Without one, a logged-in user is
		// linked to the installation directly.
		if (!TextUtils.isEmpty(registrationId)) {
			final ParseInstallation installation = ParseInstallation.getCurrentInstallation();
			installation.put("GCMSenderId", registrationId);
			installation.saveInBackground(new WelcomeInstallationSaveCallback(this, user, installation));
		} else if (user != null) {
			user.put("installation", ParseInstallation.getCurrentInstallation());
			user.saveInBackground();
		}
		// ChatService starts only when a user is logged in.
		if (ParseUser.getCurrentUser() != null) {
			startService(new Intent(this, ChatService.class));
		}
		loadCoupons();
	}

	private void loadCoupons() {
		CouponItem.getQuery();
	}

	/**
	 * Returns "V" followed by the package versionName. It returns null if the lookup fails, which
	 * the TextUtils.isEmpty checks above treat as empty.
	 */
	private String getVersionLabel() {
		String versionName = null;
		try {
			versionName = "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	public void loginChat(final String userId) {
		loginAttempts++;
		// Uses the user id as both the chat user name and password; ChatLoginCallback also
		// receives the id.
		EMClient.getInstance().login(userId, userId, new ChatLoginCallback(this, userId));
	}

	final void checkChatLog(String pwd, String error, int code) {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("PYFeedBack");
		// pwd is used as a "_User" object id. Rows are matched by user, device name and a content
		// string with no separator, e.g. error "timeout" with code 2 gives
		// "chat_log:timeoutcode=2".
		query.whereEqualTo("user", ParseObject.createWithoutData("_User", pwd));
		query.whereEqualTo("deviceName", Build.DEVICE);
		query.whereEqualTo("content", "chat_log:" + error + "code=" + code);
		query.countInBackground(new FeedbackCountCallback(this, pwd, error, code));
	}

	@Override
	protected void onDestroy() {
		// Clears every pending message and callback, so message 0 is not handled after the screen
		// is destroyed.
		welcomeHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(connectivityReceiver);
		super.onDestroy();
	}

}
