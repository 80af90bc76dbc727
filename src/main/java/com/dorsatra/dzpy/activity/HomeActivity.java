/*
 * Main screen with five bottom tabs whose fragments FragmentTabAdapter swaps inside
 * layout_content. The adapter reports each switch back through onTabChanged, which recolours
 * titles and icons. Tabs 3 and 4 need a logged-in user; for anyone else a tap opens the login
 * screen. A "tab" extra in the starting or a new intent picks a tab through the same path as a
 * tap. On start it asks for storage and location permissions if any is denied, and exiting takes
 * two back presses, the second within 2 seconds of the first.
 */
package com.dorsatra.dzpy.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.FragmentTabAdapter;
import com.dorsatra.dzpy.adapter.MainTabChangeListener;
import com.dorsatra.dzpy.app.ActivityStack;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.fragment.HomeFragment;
import com.dorsatra.dzpy.fragment.MessageFragment;
import com.dorsatra.dzpy.fragment.MomentFragment;
import com.dorsatra.dzpy.fragment.MyFragment;
import com.dorsatra.dzpy.fragment.NearbyFragment;
import com.dorsatra.dzpy.utils.PermissionChecker;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.parse.ParseUser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HomeActivity extends TranslucentActivity implements View.OnClickListener,MainTabChangeListener{

	private View[] tabViews;
	
	private int currentTab=0;
	private ArrayList<Fragment> fragments;
	private FragmentTabAdapter pagerAdapter;
	private TextView[] tabTitles;
	/**
	 * badge of message
	 */
	private View badgeView;
	private ImageView[] tabIcons;
	
	boolean exitPending;
	Handler handler=new HomeHandler(this);

	//动态权限申请
	static final  String[] permissions=new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
	

	/**
	 * The badge shows when there are unread chats or a non-zero friend count. The counts are then
	 * passed to the fragment at index 3, which depends on MessageFragment being added fourth.
	 */
	public void updateUnread(int unreadChatNum, int unreadNumOfFriend) {
		if (unreadChatNum>0) {
			badgeView.setVisibility(View.VISIBLE);
		}else{
			badgeView.setVisibility(unreadNumOfFriend==0?View.GONE:View.VISIBLE);
		}
		MessageFragment messageFragment= (MessageFragment) fragments.get(3);
		messageFragment.updateUnreadState(unreadChatNum, unreadNumOfFriend);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		badgeView=findViewById(R.id.message_new_dot);

		// tabViews, fragments, tabIcons and tabTitles share one index order, and onClick and
		// onTabChanged match them by position.
		tabViews=new View[]{findViewById(R.id.tab1),findViewById(R.id.tab2),findViewById(R.id.tab3),findViewById(R.id.tab4),findViewById(R.id.tab5)};
		for (View view : tabViews) {
			view.setOnClickListener(this);
		}
		fragments = new ArrayList<>();
		fragments.add(new HomeFragment());
		fragments.add(new NearbyFragment());
		fragments.add(new MomentFragment());
		fragments.add(new MessageFragment());
		fragments.add(new MyFragment());

		tabIcons=new ImageView[]{(ImageView) findViewById(R.id.image_tab1),(ImageView) findViewById(R.id.image_tab2),(ImageView) findViewById(R.id.image_tab3),(ImageView) findViewById(R.id.image_tab4)
				,(ImageView) findViewById(R.id.image_tab5)};
		
		tabTitles=new TextView[]{(TextView) findViewById(R.id.text_tab1),(TextView) findViewById(R.id.text_tab2),(TextView) findViewById(R.id.text_tab3),(TextView) findViewById(R.id.text_tab4)
				,(TextView) findViewById(R.id.text_tab5)};
		
		pagerAdapter = new FragmentTabAdapter(this.getSupportFragmentManager(),fragments,R.id.layout_content,this);
		
		// Tab 0 is shown first and styled explicitly; any "tab" extra then overrides it.
		pagerAdapter.showTab(currentTab);
		onTabChanged(0);
		showTabFromIntent(getIntent());
		// The current user is refreshed in the background only when a login is recorded.
		if (SharedPrefsUtils.isLoggedIn(getApplication())) {
			ParseUser.getCurrentUser().fetchInBackground();
		}

		//检测动态权限
		PermissionChecker checker=new PermissionChecker(getApplication());
		// The request uses code 0, which is the code onRequestPermissionsResult checks.
		if (checker.hasDeniedPermission(permissions)) {
			ActivityCompat.requestPermissions(this, permissions, 0);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (String permission : permissions) {
			Log.e("debug",permission);
		}
		// Only the first result, WRITE_EXTERNAL_STORAGE, decides the outcome: if granted, the home
		// fragment reloads its data; if refused, the app shows a toast and closes. The other three
		// results are not checked.
		if (requestCode==0 && grantResults.length>0) {
			if (grantResults[0]==PackageManager.PERMISSION_GRANTED) {
				Fragment homeFragment=fragments.get(0);
				if (homeFragment!=null && homeFragment instanceof HomeFragment) {
					((HomeFragment) homeFragment).loadHomeData();
				}
			}else{
				showToast("应用正常运行需要这些权限!");
				finish();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls see the newest one.
		setIntent(intent);
		showTabFromIntent(intent);
	}

	/**
	 * Shows the tab that an intent's "tab" extra names (0-4; the shop's return screen asks for
	 * one), through the same login check as a tap on the tab bar.
	 */
	private void showTabFromIntent(Intent intent) {
		// Example: an extra of 3 calls onClick(tabViews[3]), so a logged-out user is sent to
		// login; a missing extra (-1) or a value of 5 or more is ignored.
		int tab = intent == null ? -1 : intent.getIntExtra("tab", -1);
		if (tab >= 0 && tab < tabViews.length) {
			onClick(tabViews[tab]);
		}
	}

	/**
	 * save current tab
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the current tab is saved; super is not called.
		outState.putInt("curtab", currentTab);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// 恢复currentTab的状态，在onCreate之后调用
		currentTab = savedInstanceState.getInt("curtab", 0);
		// 恢复currentTab指定的tab，例如显示tab0，隐藏其他
		if (pagerAdapter!=null) {
			pagerAdapter.showTab(currentTab);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always routed to handleBackPress and never reaches super.
		boolean result=false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void handleBackPress() {
		// The first press sets the flag, shows a toast and queues message 0 on HomeHandler after
		// 2000 ms. A press while the flag is still set reports the process end to the analytics
		// SDK and finishes every activity in ActivityStack.
		if(!exitPending){
			exitPending = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",	Toast.LENGTH_SHORT).show();
			handler.sendEmptyMessageDelayed(0, 2000);
		}else{
			MobclickAgent.onKillProcess(getApplicationContext());
			ActivityStack.getInstance().finishAll();
		}
	}
	/**
	 * 跳转到登陆页面
	 */
	private void gotoLogin() {
		// The current tab is shown again, so the tab bar stays on the tab the user was on while
		// login opens.
		pagerAdapter.showTab(currentTab);
		Intent i=new Intent(getApplication(),LoginActivity.class);
		i.putExtra("logintype", 1);
		getActivity().startActivity(i);
	}
	@Override
	public void onClick(View v) {
		for (int i = 0; i <5; i++) {
			if (v.getId()==tabViews[i].getId()) {
				// Tabs 3 and 4 are the login-only tabs; any other index, or a logged-in user,
				// switches tab directly.
				if ((i==4 || i==3) && !SharedPrefsUtils.isLoggedIn(PinApplication.getInstance())) {
					gotoLogin();
				}else{
					pagerAdapter.showTab(i);
				}
				return;
			}
		}
	}
	@Override
	public void onTabChanged(int tab) {
		currentTab=tab;
		// The five tabs are fixed here, so each MainTabConfig array needs at least five entries.
		for (int i = 0; i < 5; i++) {
			if (i==tab) {
				tabTitles[i].setTextColor(getResources().getColor(R.color.tab_text_green));
				tabIcons[i].setImageResource(MainTabConfig.getTabIconsActive()[i]);
			}else{
				tabTitles[i].setTextColor(Color.parseColor("#b0b8ba"));
				tabIcons[i].setImageResource(MainTabConfig.getTabIcons()[i]);
			}
			tabTitles[i].setText(MainTabConfig.getTabTitles()[i]);
		}
	}
}
