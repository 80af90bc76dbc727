/*
 * Shows the current user's pharmacy membership cards in a ViewPager, along with a QR image of the
 * user's object id. onCreate writes that image to vip_card.jpg in a folder named after the package
 * on external storage. It hands the file and the members list to PharmacyPagerAdapter, then counts
 * the user's "PYPharmacyMember" rows. loadMemberships fetches those rows with user and pharmacy
 * included. It is guarded by the loading flag, which it never clears itself.
 */
package com.dorsatra.dzpy.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.PharmacyPagerAdapter;
import com.dorsatra.dzpy.utils.QrCodeUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class VipCardAcitivty extends BaseActivity {

	/**
	 * Holds one inflated placeholder page; the pager adapter is built from members, not from this
	 * list.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>(); // 存放page的集合
	private String cardPath = "";
	private File cardFile;
	ViewPager pager;
	TextView countView;
	/**
	 * Starts empty and is passed to the pager adapter in onCreate.
	 */
	ArrayList<ParseObject> members;
	PharmacyPagerAdapter pagerAdapter;
	boolean loading;
	Dialog progressDialog;
	View shareView;
	int currentPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_card);
		cardPath = Environment.getExternalStorageDirectory().toString() + File.separator
				+ getPackageName() + File.separator + "vip_card.jpg";
		cardFile = new File(cardPath);
		pager = (ViewPager) findViewById(R.id.vip_card_pager);
		pageViews.add(LayoutInflater.from(this).inflate(R.layout.pharmacy_fake_page, null));
		countView = (TextView) findViewById(R.id.card_count_text);
		members = new ArrayList<ParseObject>();
		pagerAdapter = new PharmacyPagerAdapter(this, members, cardFile);
		pager.setAdapter(pagerAdapter);
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.top_bar);
		titleBar.setOnLeftClickListener(new VipCardBackListener(this));
		titleBar.setTitle("我的会员卡");
		shareView = findViewById(R.id.share_button_layout);
		pager.addOnPageChangeListener(new VipCardPageChangeListener(this));
		generateCardImage();
		countMembership();
	}

	private void generateCardImage() {
		ParseUser user = ParseUser.getCurrentUser();
		// Deletes and recreates the file so the encoder writes to a fresh one. A failed create
		// only prints the stack trace, and the encode still runs.
		if (cardFile.exists())
			cardFile.delete();
		try {
			cardFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Encodes the current user's object id into a 200dp by 200dp QR image at cardPath, so a
		// logged-in user is required.
		QrCodeUtils.encodeQrCode(user.getObjectId(), UiHelper.getInstance().dpToPx(this, 200.0F),
				UiHelper.getInstance().dpToPx(this, 200.0F), null, cardPath);
		// Pages already shown are rebuilt, so they show the new QR image.
		pagerAdapter.notifyDataSetChanged();
	}

	private void countMembership() {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("PYPharmacyMember");
		query.whereEqualTo("user", ParseUser.getCurrentUser());
		query.countInBackground(new VipCardCountCallback(this));
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog is closed before the activity is torn
		// down.
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onDestroy();
	}

	final void loadMemberships() {
		if (loading)
			return;
		loading = true;
		ParseQuery<ParseObject> pageQuery = ParseQuery.getQuery("PYPharmacyMember");
		pageQuery.include("user");
		pageQuery.include("pharmacy");
		pageQuery.whereEqualTo("user", ParseUser.getCurrentUser());
		pageQuery.findInBackground(new VipCardFindCallback(this));
	}

}
