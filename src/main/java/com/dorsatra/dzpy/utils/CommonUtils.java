/*
 * Static Android helpers with no state of their own. Settings are read and written through
 * SharedPrefsUtils with the application instance. Lookups that can fail return "", 0 or false
 * instead of throwing.
 */
package com.dorsatra.dzpy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorsatra.dzpy.activity.LoginActivity;
import com.dorsatra.dzpy.app.PinApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommonUtils {

	/**
	 * Returns "" only when the lookup throws NameNotFoundException.
	 */
	public static final String getAppPackageName(){
		String name = "";
		try {
			PackageInfo info = PinApplication.getContext().getPackageManager().getPackageInfo(PinApplication.getInstance().getPackageName(), 0);
			name= info.packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}
	

	/**
	 * Any exception, including the NullPointerException from null input, yields 0, so "abc" and
	 * "0" give the same result.
	 */
	public static final float parseFloatSafe(String s) {
		try {
			return Float.parseFloat(s);
		} catch (Exception e) {
			return 0;
		}
	}
	
	public static void hideKeyboard(Context context,EditText editText){
        InputMethodManager imm =(InputMethodManager)context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); 
	}
	
	/**
	 * Returns "" if reading the package info throws.
	 */
	public static String getVersionName(Context context){
	    String versionName = "";
		try{
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		}catch(Exception e){
			e.printStackTrace();
		}
		return versionName;
	}
	
	
	
	 /**
		 * 检查是否已登录，如果没有，直接跳转到登录界面
		 * @return 是否跳转到了登录界面
		 */
		public static boolean checkLoginOrRedirect(Activity act) {
			boolean ret = false;
			if (!SharedPrefsUtils.isLoggedIn(PinApplication.getInstance())) {
				Intent i = new Intent(act, LoginActivity.class);
				i.putExtra("logintype", 1);
				// The calling activity's onActivityResult must check request code 10265; the extra
				// logintype 1 tells LoginActivity how it was opened.
				act.startActivityForResult(i, 10265);
				ret = true;
			}
			return ret;
		}

	
	    /**
	     * 检查网络连接情况
	     */
		public static boolean isNetworkConnected(Context context) {
			// True only when an active network exists, reports isConnected, and is in state
			// CONNECTED; any exception yields false.
			boolean connected = false;
			try {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm != null) {
					NetworkInfo info = cm.getActiveNetworkInfo();
					if (info != null && info.isConnected()) {
						if (info.getState() == NetworkInfo.State.CONNECTED) {
							connected = true;
						}
					}
				}
			} catch (Exception e) {
			}
			return connected;
		}
		
		
		/**
		 * 上报数据到umeng服务器
		 */
		public static void reportEvent(Context context,String even,Map<String, String> Map, int  val){
			MobclickAgent.onEventValue(context, even, Map, val);
		}
		
		public static void saveChatInfo(String userId, String conv) {
			// Each call overwrites the previous pair, so only the last chat user and conversation
			// are kept.
			SharedPrefsUtils.putValue(PinApplication.getInstance(), "chat_user", userId);
			SharedPrefsUtils.putValue(PinApplication.getInstance(), "chat_word", conv);
		}
		
		/**
		 * 针对一些不需要处理的错误
		 */
		public static void ignoreError(Throwable t){
			
			
		}
		
		/**
		 * 格式化倒计时显示
		 */
		public static String formatCountdown(long ms){
		    long second = 1000;
		    long minute = second * 60;
		    long hour = minute * 60;
		    long day = hour * 24;

		    long days = ms / (day);
		    long hours = (ms % day) / (hour);
		    long minutes = ((ms % day) % (hour)) / (minute);
		    long seconds = (((ms % day) % (hour)) % (minute)) / (second);
		    
		    // Example: 90061000 ms is 1 day, 1 h, 1 min and 1 s, giving "1天后". 3661000 ms gives
		    // "01:01:01".
		    if(days>0){
		    	return days+"天后";
		    }else{
		    	return String.format("%02d", hours)+":"+String.format("%02d", minutes)+":"+String.format("%02d", seconds);
		    }

		}
		
		/**
		 * 将时间拆分为时，分，秒
		 */
		public static String[] splitTime(long ms){
		    long second = 1000;
		    long minute = second * 60;
		    long hour = minute * 60;
		    long day = hour * 24;
		    
		    // Whole days are dropped: 90061000 ms gives ["01","01","01"].
		    long hours = (ms % day) / (hour);
		    long minutes = ((ms % day) % (hour)) / (minute);
		    long seconds = (((ms % day) % (hour)) % (minute)) / (second);
		    return new String[]{String.format("%02d", hours),String.format("%02d", minutes),String.format("%02d", seconds)};
		}
		
		/**
		 * 检查时间是否已超过一天
		 */
		public static boolean isOlderThanOneDay(Date prevDate){
			// 24*60*60*1000 is 86400000, which fits in an int. Only an instant more than a full
			// day old returns true.
			Date date = new Date(prevDate.getTime()+24*60*60*1000);
			if(date.before(new Date())){
				return true;
			}else{
				return false;
			}
		}
		
}
