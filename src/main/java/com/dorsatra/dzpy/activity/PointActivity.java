/*
 * Shows the logged-in user's points balance and a paged PYPoints history, newest first, and
 * handles the daily check-in. It needs a current user, since onCreate reads
 * ParseUser.getCurrentUser() directly. The check-in label compares today's yyyy-MM-dd date with
 * the value stored under "dayli_sign". checkAttendance queries PYDailyAttendance, while
 * addSignPoints and recordAttendance credit the points and log them. Results come back through
 * separate callback classes that receive this activity.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.CountText;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PointActivity extends BaseActivity {
	SwipeRefreshListView listView;
	/**
	 * Zero-based page index. loadPoints skips page * pageSize rows, so page 2 with a size of 20
	 * starts at row 40.
	 */
	int page = 0;
	int pageSize = 20;
	PointRecordAdapter adapter;
	TitleBarView titleBar;
	boolean loading;
	int points;
	View signView;
	CountText pointCountText;
	/**
	 * Used by addSignPoints and the dialog text. recordAttendance writes its own literal 10, so
	 * changing this field does not change the logged entry.
	 */
	private int signPoints = 10;
	Dialog signDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("积分值");
		listView = (SwipeRefreshListView) findViewById(R.id.list);
		View headerView = LayoutInflater.from(getApplication()).inflate(
				R.layout.point_header, null);
		headerView.findViewById(R.id.explain).setOnClickListener(
				new PointExplainClickListener(this));
		headerView.findViewById(R.id.rules).setOnClickListener(
				new PointCreditClickListener(this));
		// Starts from the locally cached user. A missing "point" field shows as 0 until
		// refreshPoints fetches fresh data.
		Number point = ParseUser.getCurrentUser().getNumber("point");
		points = 0;
		if (point != null) {
			points = point.intValue();
		}
		listView.getListView().addHeaderView(headerView);
		listView.setOnRefreshListener(new PointRefreshListener(this));
		listView.setOnLoadMoreListener(new PointLoadMoreListener(this));
		adapter = new PointRecordAdapter(this, getApplication());
		listView.setAdapter(adapter);
		titleBar.setOnLeftClickListener(new PointBackListener(this));
		Date date = new Date(System.currentTimeMillis());
		// Formats today in the device's default time zone. The label reads "已签到" only when the
		// stored string is exactly equal to it.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String text = simpleDateFormat.format(date);
		String isSignIn = (String) SharedPrefsUtils.getValue(this, "dayli_sign",
				"");
		String signText = text.equals(isSignIn) ? "已签到" : "签到";
		titleBar.addRightText(signText, new PointSignClickListener(this));
		signView = findViewById(R.id.sign_view);
		pointCountText = (CountText) findViewById(R.id.point);
		loadPoints();
	}

	/**
	 * Writes to the same "dayli_sign" key that onCreate reads. Callers must pass the yyyy-MM-dd
	 * form, or the next launch will not see the day as signed.
	 */
	public void saveSignDate(String sign) {
		SharedPrefsUtils.putValue(this, "dayli_sign", sign);
	}

	final void refreshPoints() {
		ParseUser.getCurrentUser().fetchInBackground(
				new PointFetchCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity triggers a points refetch, whatever the request or result code.
		refreshPoints();
	}

	final void checkAttendance() {
		ParseQuery<ParseObject> query = new ParseQuery<>("PYDailyAttendance");
		query.whereEqualTo("user", ParseUser.getCurrentUser());
		query.findInBackground(new AttendanceQueryCallback(this));
	}

	final void addSignPoints() {
		// The increment is applied to the local user first, then saved in the background, with no
		// callback for failure.
		ParseUser.getCurrentUser().increment("point", signPoints);
		ParseUser.getCurrentUser().saveInBackground();
	}

	final void recordAttendance(String attendanceId) {
		ParseObject target = ParseObject.create("PYPoints");
		target.put("operation", "dailyAttendance");
		target.put("content", "每日签到成功");
		target.put("user", ParseUser.getCurrentUser());
		target.put("point", 10);
		// Links the log entry to the attendance record's objectId. targetClassName names the class
		// that id belongs to.
		target.put("target", attendanceId);
		target.put("targetClassName", "PYDailyAttendance");
		target.saveInBackground();
	}

	void showSignDialog(int seriesAttendance) {
		// The dialog is built once and reused. Its content view and text are reset on every call,
		// so the streak count is always current.
		if (signDialog == null) {
			signDialog = new Dialog(PointActivity.this,
					R.style.ase_style_dialog);
		}
		signDialog.setContentView(R.layout.dialog_daily_attendance);
		TextView dialogContent = (TextView) signDialog
				.findViewById(R.id.dialog_media_content);
		SpannableStringBuilder dialogHighContent = new SpannableStringBuilder(
				"恭喜您,获得" + signPoints + "积分\n已连续签到" + seriesAttendance + "天");
		// Characters 6 and 7 are coloured. "恭喜您,获得" is six characters long, so with signPoints at
		// 10 the span covers exactly "10". A one- or three-digit value would shift the highlight.
		dialogHighContent.setSpan(new ForegroundColorSpan(
				Color.parseColor("#f4511e")), 6, 8,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		dialogContent.setText(dialogHighContent);
		signDialog.findViewById(R.id.dialog_button).setOnClickListener(
				new PointBonusClickListener(this));
		signDialog.show();
	}

	void fadeOutView(View view) {
		// Fades from fully opaque to transparent over 500 ms. PointAnimationListener receives the
		// animation events.
		Animation fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setDuration(500);
		view.startAnimation(fadeOut);
		fadeOut.setAnimationListener(new PointAnimationListener(this));
	}

	final void loadPoints() {
		// While loading is true, further calls are ignored, so pull-to-refresh and load-more
		// cannot start overlapping queries.
		if (!loading) {
			loading = true;
			ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
					"PYPoints");
			query.whereEqualTo("user", ParseUser.getCurrentUser());
			query.setSkip(page * pageSize);
			query.addDescendingOrder("createdAt");
			query.setLimit(pageSize);
			query.findInBackground(new PointRecordsFindCallback(this));
		}
	}
}
