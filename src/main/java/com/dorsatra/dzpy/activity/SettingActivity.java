/*
 * Backs the settings screen. It covers rating the app, clearing and showing the cache size, about
 * and feedback pages, account binding, a notification switch, logout, and a server-environment
 * choice. The environment radio buttons mirror AppConfig.environment. Picking "zhengshi" or "test"
 * stores DOMAIN and ends the process. Picking the third option asks for an IP in a dialog. The
 * cache size adds the app cache dir to a folder named after the package on external storage.
 * formatSize turns the byte total into a short label.
 */
package com.dorsatra.dzpy.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.app.AppConfig;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.utils.CacheCleaner;
import com.dorsatra.dzpy.utils.ChatManager;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.widget.SlideSwitch;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseUser;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.concurrent.FutureTask;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private TitleBarView titleBar;
	private SlideSwitch slideSwitch;
	private RelativeLayout clearCacheItem;
	private RelativeLayout aboutUsItem;
	private RelativeLayout findWaterItem;
	private RelativeLayout opinionItem;
	private TextView logoutText;
	private TextView cacheSizeText;
	private RelativeLayout rateAppItem;
	private Intent intent;
	private RadioGroup domainGroup;
	private RadioButton testButton;
	private RadioButton localButton;
	private RadioButton officialButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		titleBar.setTitle("设置");
		titleBar.setOnLeftClickListener(new SettingBackListener(this));
	}

	private void initViews() {

		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		slideSwitch = (SlideSwitch) findViewById(R.id.switcher);
		rateAppItem = (RelativeLayout) findViewById(R.id.item_rate_dzpy);
		clearCacheItem = (RelativeLayout) findViewById(R.id.item_clear_cache);
		aboutUsItem = (RelativeLayout) findViewById(R.id.item_about_us);
		findWaterItem = (RelativeLayout) findViewById(R.id.item_water);
		opinionItem = (RelativeLayout) findViewById(R.id.item_opinion);
		logoutText = (TextView) findViewById(R.id.text_logout);
		cacheSizeText = (TextView) findViewById(R.id.text_cache_size);
		domainGroup = (RadioGroup) findViewById(R.id.radio_domain);
		officialButton = (RadioButton) findViewById(R.id.domain_zhengshi);
		testButton = (RadioButton) findViewById(R.id.domain_test);
		localButton = (RadioButton) findViewById(R.id.domain_selfdefined);
		localButton.setOnClickListener(this);
		testButton.setOnClickListener(this);
		officialButton.setOnClickListener(this);
		// Exactly one button is checked. Any value other than "test" or "zhengshi" checks the
		// self-defined button.
		if (AppConfig.environment.equals("test")) {
			testButton.setChecked(true);
			officialButton.setChecked(false);
			localButton.setChecked(false);
		} else if (AppConfig.environment.equals("zhengshi")) {
			officialButton.setChecked(true);
			localButton.setChecked(false);
			testButton.setChecked(false);
		} else {
			localButton.setChecked(true);
			officialButton.setChecked(false);
			testButton.setChecked(false);
		}
		updateCacheSize(cacheSizeText, getApplication());
		rateAppItem.setOnClickListener(this);
		clearCacheItem.setOnClickListener(this);
		aboutUsItem.setOnClickListener(this);
		findWaterItem.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		opinionItem.setOnClickListener(this);
		findViewById(R.id.find_water).setOnClickListener(this);
		// The notification switch defaults to on when nothing is stored.
		slideSwitch.setState((Boolean) SharedPrefsUtils.getValue(this, "notification", true));
		slideSwitch.setSlideListener(new NotificationSwitchListener(this));
		findViewById(R.id.item_bind_account).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_rate_dzpy:
			// With no app to handle the market URI, startActivity throws, and the toast is shown
			// instead.
			try {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				intent = new Intent("android.intent.action.VIEW", uri);
				startActivity(intent);
			} catch (Exception e) {
				showToast("手机未安装市场应用");
			}
			break;
		case R.id.item_clear_cache:
			// 清理缓存
			clearCache();
			// The size is read again right after clearing, so the label shows what is left.
			updateCacheSize(cacheSizeText, getApplication());
			break;
		case R.id.item_about_us:// 关于我们
			intent = new Intent(this, AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.item_bind_account:
			startActivity(new Intent(this, BindAccountActivity.class));
			break;
		case R.id.item_water:
		case R.id.find_water:
			intent = new Intent(getActivity(), FindWaterActivity.class);
			startActivity(intent);
			break;
		case R.id.text_logout:// 退出登录

			ParseUser.getCurrentUser();
			ParseUser.logOut();
			if (PinApplication.easemobEnabled) {
				ChatManager.getInstance().unregisterMessageListener();
				// FutureTask.run executes LogoutCallable on the calling thread, so logout waits
				// for it.
				FutureTask<String> future = new FutureTask<String>(new LogoutCallable(this));
				future.run();
			}
			HashMap<String, String> params = new HashMap<String, String>();
			// The id comes from the object that resetUserInfo returns and is reported with the
			// exit event. The user prefs are reset only after that.
			params.put("user", SharedPrefsUtils.resetUserInfo(this).getUserId());
			CommonUtils.reportEvent(this, "setting_exit", params, 0);
			SharedPrefsUtils.resetUserPrefs(getApplication());
			intent = new Intent();
			// Broadcasts the "com.example.exit" action so receivers of that action can respond to
			// the logout.
			intent.setAction("com.example.exit");
			sendBroadcast(intent);
			intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra("logintype", 0);
			intent.putExtra("from", "SettingActivity");
			startActivity(intent);
			finish();
			break;
		case R.id.item_opinion:
			intent = new Intent(getActivity(), OpinionActivity.class);
			startActivity(intent);
			break;
		case R.id.domain_zhengshi:
			officialButton.setChecked(true);
			localButton.setChecked(false);
			testButton.setChecked(false);
			AppConfig.environment = "zhengshi";
			SharedPrefsUtils.putValue(this, "DOMAIN", "zhengshi");
			// The process ends right after DOMAIN is stored. The setChecked calls and the
			// in-memory value last only until then.
			System.exit(0);
			break;
		case R.id.domain_test:
			testButton.setChecked(true);
			officialButton.setChecked(false);
			localButton.setChecked(false);
			AppConfig.environment = "test";
			SharedPrefsUtils.putValue(this, "DOMAIN", "test");
			System.exit(0);
			break;
		case R.id.domain_selfdefined:
			localButton.setChecked(true);
			officialButton.setChecked(false);
			testButton.setChecked(false);
			// Only the in-memory value is set here; the entered IP is handled by
			// ServerModeClickListener on confirm.
			AppConfig.environment = "local";
			final EditText editText = new EditText(getApplication());
			editText.setTextColor(Color.BLACK);
			new AlertDialog.Builder(this).setTitle("请输入IP").setIcon(android.R.drawable.ic_dialog_info)
					.setView(editText).setPositiveButton("确定", new ServerModeClickListener(this, editText))
					.setNegativeButton("取消", null).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示缓冲大小
	 */
	public String updateCacheSize(TextView view, Context context) {
		// CacheSizeTask is started with the view. A total is also summed here on the calling
		// thread. The external folder counts only while storage is mounted.
		new CacheSizeTask(this, context, view).execute();
		long size = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			long externalSize = getFolderSize(new File(Environment.getExternalStorageDirectory().toString() + "/"
					+ getActivity().getPackageName()));
			size += externalSize;
		}
		return formatSize(size);
	}

	/**
	 * 清除缓存
	 */
	public void clearCache() {
		// Both folders are deleted only when external storage is mounted. The external folder is
		// recreated empty. CacheCleaner.clearAll runs either way.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteRecursive(getApplication().getCacheDir());
			File externalAppCacheDir = new File(Environment.getExternalStorageDirectory().toString() + "/"
					+ getActivity().getPackageName());
			deleteRecursive(externalAppCacheDir);
			externalAppCacheDir.mkdir();
		}
		CacheCleaner.clearAll(getApplication());
	}

	/**
	 * Deletes depth-first: children go before their directory, because File.delete cannot remove a
	 * directory that still has entries.
	 */
	private void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
			String[] children = fileOrDirectory.list();
			for (int i = 0; i < children.length; i++) {
				deleteRecursive(new File(fileOrDirectory, children[i]));
			}
		}
		fileOrDirectory.delete();
	}

	/**
	 * 获取文件夹大小
	 * 
	 * @param file
	 *            File实例
	 * @return long 返回文件大小
	 */
	public long getFolderSize(File file) {
		long size = 0;
		try {
			// listFiles returns null for a non-directory or an unreadable folder. The exception is
			// caught, and whatever sum was reached so far is returned.
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Divides by 1024 until the value is under 1 at the next step. 1,536 bytes gives "1.50KB",
	 * 5,242,880 gives "5.00MB", and anything under 1,024 bytes gives "0K".
	 */
	public String formatSize(double size) {
		String strText;
		double kiloBytes = size / 1024;
		if (kiloBytes < 1) {
			strText = "0K";
		} else {
			double megaBytes = kiloBytes / 1024;
			if (megaBytes < 1) {
				// Building the BigDecimal from Double.toString rounds the printed decimal value.
				// The exact binary value of the double is not used.
				BigDecimal bg = new BigDecimal(Double.toString(kiloBytes));
				strText = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
			} else {
				double gigaBytes = megaBytes / 1024;
				if (gigaBytes < 1) {
					BigDecimal bg = new BigDecimal(Double.toString(megaBytes));
					strText = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
				} else {
					double teraBytes = gigaBytes / 1024;
					if (teraBytes < 1) {
						BigDecimal bg = new BigDecimal(Double.toString(gigaBytes));
						strText = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
					} else {
						BigDecimal bg = new BigDecimal(teraBytes);
						strText = bg.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
					}
				}
			}
		}
		return strText;
	}


}
