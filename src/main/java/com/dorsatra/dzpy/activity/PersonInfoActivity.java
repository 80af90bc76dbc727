/*
 * Shows another user's profile: avatar, nickname, sex icon, fan and following counts, and three
 * tabs holding that user's moments, questions and answers. The user to show is handed over through
 * the static targetUser, which start() sets before launching, and onCreate finishes at once if it
 * is null. ownUser keeps this screen's user so onResume can put it back into targetUser after
 * another instance has overwritten it. The follow state is read once per instance through
 * refreshUserInfo, and toggleFollow sends a change through FollowHelper.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.fragment.MyAnswerFragment;
import com.dorsatra.dzpy.fragment.MyAskFragment;
import com.dorsatra.dzpy.fragment.MyMomentFragment;
import com.dorsatra.dzpy.model.FollowItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.widget.CircleImageView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;

public class PersonInfoActivity extends TranslucentActivity {
	private Toolbar toolbar;
	private ViewPager viewPager;
	private TabLayout tabLayout;
	private ArrayList<Fragment> fragments;
	private MyMomentFragment momentFragment;
	private boolean loadingStarted;
	static ParseUser targetUser;
	private ParseUser ownUser;
	TextView titleView;
	boolean following;
	ImageView coverImage;

	/**
	 * The user goes into a static field, not the Intent, so the last call before the activity is
	 * created wins. No "follow" extra is added here, so onCreate's getIntExtra sees -1 for
	 * launches made this way.
	 */
	public static void start(Context context, ParseUser u) {
		targetUser = u;
		context.startActivity(new Intent(context, PersonInfoActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personinfo);
		if (targetUser == null) {
			finish();
			return;
		}
		// Copying targetUser to an instance field lets onResume restore it if another profile
		// screen changes the static value while this one is in the background.
		ownUser = targetUser;
		AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);
		coverImage = (ImageView) findViewById(R.id.cover_image);
		findViewById(R.id.back).setOnClickListener(new PersonInfoCloseListener(this));
		// The follow lookup is only for a logged-in viewer looking at someone else. Viewing your
		// own profile hides the follow button instead. A logged-out viewer enters the first branch
		// but does nothing there.
		if (ParseUser.getCurrentUser() == null || !targetUser.getObjectId().equals(ParseUser.getCurrentUser().getObjectId())) {
			if (ParseUser.getCurrentUser() != null) {
				// An extra of 1 means following. Any other value leaves following false, and the
				// absent default of -1 also skips the early refresh. The call at the end of the
				// branch is then a no-op, because loadingStarted is already set.
				int followingCache = getIntent().getIntExtra("follow", -1);
				if (followingCache != -1) {
					refreshUserInfo();
				}
				following = followingCache == 1;
			}
		} else {
			// 隐藏关注按钮
			findViewById(R.id.favorite).setVisibility(View.GONE);
		}
		// Runs for every viewer, including on your own profile. refreshUserInfo skips the lookup
		// itself when nobody is logged in.
		refreshUserInfo();
		String userAvatar = targetUser.getString("avatar");
		CircleImageView avatar = (CircleImageView) findViewById(R.id.avatar);
		if (!TextUtils.isEmpty(userAvatar)) {
			ImageUtils.displayStoredImage(userAvatar, avatar, true);
			avatar.setOnClickListener(new ImagePreviewClickListener(this, userAvatar));
		} else {
			avatar.setImageResource(R.drawable.race_default_morentouxiang);
		}
		findViewById(R.id.new_message).setOnClickListener(new PersonInfoChatListener(this));
		coverImage.setOnClickListener(new PersonInfoRefreshListener(this));

		// 昵称
		String username = FollowHelper.getNickname(targetUser, true);
		TextView nameText = (TextView) findViewById(R.id.username);
		nameText.setText(username);

		// 性别
		String sex = FollowHelper.getSex(targetUser, true);
		ImageView sexView = (ImageView) findViewById(R.id.sex);
		// Any value other than "女" shows the male icon, including an empty string.
		sexView.setImageResource(sex.equals("女") ? R.drawable.sex_woman : R.drawable.sex_man);
		// The fragment order must match titles and the tabs. onBackPressed also relies on index 0
		// being momentFragment.
		fragments = new ArrayList<Fragment>();
		momentFragment = new MyMomentFragment();
		momentFragment.setUser(targetUser);
		MyAskFragment askFragment = new MyAskFragment();
		askFragment.setUser(targetUser);
		MyAnswerFragment answerFragment = new MyAnswerFragment();
		answerFragment.setUser(targetUser);
		fragments.add(momentFragment);
		fragments.add(askFragment);
		fragments.add(answerFragment);
		String[] titles = new String[] { "我的动态", "我的提问", "我的回答" };
		PersonInfoPagerAdapter adapter = new PersonInfoPagerAdapter(this, getSupportFragmentManager(), fragments, titles);

		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.addTab(tabLayout.newTab().setText(titles[0]));
		tabLayout.addTab(tabLayout.newTab().setText(titles[1]));
		tabLayout.addTab(tabLayout.newTab().setText(titles[2]));
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		titleView = (TextView) findViewById(R.id.title);

		appBarLayout.addOnOffsetChangedListener(new PersonInfoTitleOffsetListener(this, username));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.parseColor("#518cd2"));
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		// A limit of 3 keeps all three pages alive, so switching tabs never recreates a fragment
		// or reloads its list.
		viewPager.setOffscreenPageLimit(3);
		tabLayout.setTabsFromPagerAdapter(adapter);
		tabLayout.setupWithViewPager(viewPager);

		findViewById(R.id.show_following).setOnClickListener(new PersonInfoFollowingListener(this));
		findViewById(R.id.show_fans).setOnClickListener(new PersonInfoFansListener(this));

		final TextView followingText = (TextView) findViewById(R.id.following_count);
		final TextView fansText = (TextView) findViewById(R.id.fans_count);

		// Counts PYFollow rows whose "follower" is the shown user. The result goes to fansText
		// through the callback.
		ParseQuery<ParseObject> fansQuery = new ParseQuery<>("PYFollow");
		fansQuery.whereEqualTo("follower", targetUser);
		fansQuery.countInBackground(new PersonInfoCountCallback(this, fansText));

		// Only the first FollowItem whose "user" is the shown user is fetched. FollowCountCallback
		// fills followingText from that single record.
		ParseQuery<FollowItem> followingQuery = ParseQuery.getQuery(FollowItem.class);
		followingQuery.whereEqualTo("user", targetUser);
		followingQuery.getFirstInBackground(new FollowCountCallback(this, followingText));
	}

	@Override
	public void onResume() {
		super.onResume();
		if (ownUser != null) {
			targetUser = ownUser;
		}
	}

	@Override
	public void onBackPressed() {
		// On the first tab, the back key first lets momentFragment close its dialog. The activity
		// goes back only when dismissDialog returns false.
		if (viewPager.getCurrentItem() == 0 && momentFragment.dismissDialog()) {
			return;
		}
		super.onBackPressed();
	}

	private void refreshUserInfo() {
		// The flag is never reset, so the follow lookup runs at most once per instance, however
		// many times this is called.
		if (!loadingStarted) {
			loadingStarted = true;
			if (ParseUser.getCurrentUser() != null) {
				FollowHelper.isFollowingUser(targetUser, new PersonInfoFavoriteListener(this));
			}

		}
	}

	final void toggleFollow() {
		// If checkLoginOrRedirect returns true, the toggle is dropped before any view state
		// changes.
		if (CommonUtils.checkLoginOrRedirect(getActivity())) {
			return;
		}
		// The cover image is disabled while the request is pending. The current following flag is
		// passed along with the user.
		coverImage.setEnabled(false);
		FollowHelper.followUser(targetUser, null, new FavoriteToggleCallback(this), following);
	}
}
