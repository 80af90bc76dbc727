/*
 * Checks whether a scanned user is a member of a pharmacy. It counts PYPharmacyMember rows that
 * link the "userId" extra to the "pharmacyId" extra, and MemberAuthCountCallback reports the
 * outcome. Tapping the status text runs the check again.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class MemberAuthActivity extends BaseActivity {

	ProgressBar progressBar;
	ImageView statusIcon;
	TextView statusText;
	private TitleBarView titleBar;
	/**
	 * Blocks a second query while one is running; nothing in this class resets it to false.
	 */
	boolean verifying;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_auth_activity);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		statusIcon = (ImageView) findViewById(R.id.image);
		statusText = (TextView) findViewById(R.id.text);
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setTitle("验证会员");
		titleBar.setOnLeftClickListener(new MemberAuthBackListener(this));
		if (TextUtils.isEmpty(getIntent().getStringExtra("userId"))) {
			showToast("扫码信息不正确");
			// finish() does not end onCreate; the else branch is what keeps the query from
			// starting.
			finish();
		} else {
			statusText.setOnClickListener(new MemberAuthClickListener(this));
			verifyMember();
		}
	}

	final void verifyMember() {
		if (!verifying) {
			verifying = true;
			statusText.setText("正在验证");
			statusIcon.setVisibility(View.GONE);
			// The status text and icon are updated before the query starts, so the screen shows
			// that verification is in progress.
			ParseQuery query = new ParseQuery<>("PYPharmacyMember");
			query.whereEqualTo("user", ParseUser.createWithoutData("_User",
					getIntent().getStringExtra("userId")));
			query.whereEqualTo("pharmacy",
					PharmacyItem.createItem(getIntent().getStringExtra(
							"pharmacyId")));
			query.countInBackground(new MemberAuthCountCallback(this));
		}
	}

}
