/*
 * Shows a membership introduction taken from the "member_intro" extra, with a join button that is
 * hidden when the "isMember" extra is true. A tap while logged out opens LoginActivity with
 * logintype 1, so login returns here instead of going to the home screen. A tap while logged in
 * queries PYPharmacyMember for the current user's membership, and MemberCheckCallback handles the
 * result.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class MemberAddActivity extends TranslucentActivity implements View.OnClickListener {
	boolean isMember;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_add_activity);
		((TextView) findViewById(R.id.memberintro)).setText(getIntent()
				.getStringExtra("member_intro"));

		findViewById(R.id.base_back_image).setOnClickListener(this);
		findViewById(R.id.btn_add_member).setOnClickListener(this);

		isMember = getIntent().getBooleanExtra("isMember", false);
		if (isMember) {
			findViewById(R.id.btn_add_member).setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_back_image:
			finish();
			break;
		case R.id.btn_add_member:
			if (ParseUser.getCurrentUser() == null) {
				Intent intent = new Intent(getApplication(), LoginActivity.class);
				intent.putExtra("logintype", 1);
				startActivity(intent);
			} else {
				// A non-empty "chainBrand" extra takes precedence. The pharmacy "objectId" extra
				// is used only when chainBrand is empty or missing.
				ParseQuery query = new ParseQuery<>("PYPharmacyMember");
				if (!TextUtils
						.isEmpty(getIntent().getStringExtra("chainBrand"))) {
					query.whereEqualTo("chainBrand", ParseObject
							.createWithoutData("PYChainBrand",
									getIntent().getStringExtra("chainBrand")));
				} else {
					query.whereEqualTo("pharmacy",
							PharmacyItem.createItem(getIntent().getStringExtra(
									"objectId")));
				}
				query.whereEqualTo("user", ParseUser.getCurrentUser());
				// With Parse, a query that finds no matching row reaches this callback as an error
				// rather than as a found object.
				query.getFirstInBackground(new MemberCheckCallback(this));
			}

			break;
		default:
			break;
		}

	}
}
