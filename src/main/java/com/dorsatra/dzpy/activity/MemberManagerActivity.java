/*
 * Manages a pharmacy's staff, which are the users in the "members" relation of the pharmacy named
 * by the "objectId" extra. They are shown in a four-column grid with pull-to-refresh. The
 * title-bar add icon opens an action sheet to scan a QR code or pick a QR image from the gallery.
 * Either way the decoded text is treated as a user objectId, looked up, and passed to
 * AddMemberCheckCallback. Long-press delete mode (deleteMode, selectable) works with the adapter,
 * and confirmDelete asks before RemoveMemberDialogListener acts.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.QrCodeUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.SpacingItemDecoration;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseQuery;
import com.parse.ParseRelation;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class MemberManagerActivity extends BaseActivity {
	RecyclerView memberList;
	MemberManagerAdapter adapter;
	TextView countText;
	AlertView addMemberDialog;
	String pharmacyId;
	/**
	 * True while a member fetch is running, and loadMembers does nothing while it is set. It is
	 * never cleared in this class.
	 */
	boolean loading;
	/**
	 * Replaced with a new list in onCreate.
	 */
	List<ParseUser> members = new ArrayList<ParseUser>();
	boolean deleteMode = false;
	boolean selectable;
	private AlertView deleteDialog;
	private Dialog loadingDialog;
	SwipeRefreshLayout refreshLayout;
	private CoordinatorLayout rootLayout;

	private TitleBarView titleBar;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_manager_activity);
		pharmacyId = getIntent().getStringExtra("objectId");
		members = new ArrayList<ParseUser>();
		loadingDialog = UiHelper.getInstance().createLoadingDialog(this);
		memberList = (RecyclerView) findViewById(R.id.recycler);
		// Four columns, with 5 passed as the spacing for each item.
		memberList.setLayoutManager(new GridLayoutManager(this, 4));
		memberList.addItemDecoration(new SpacingItemDecoration(5));
		adapter = new MemberManagerAdapter(this);
		memberList.setAdapter(adapter);

		countText = (TextView) findViewById(R.id.membercount);

		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setTitle("店员管理");

		titleBar.addRightIcon(R.drawable.actionbar_add_black,new MemberManagerClickListener(this));
		titleBar.setOnLeftClickListener(new MemberManagerBackListener(this));

		rootLayout = (CoordinatorLayout) findViewById(R.id.rootlayout);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.container);
		refreshLayout.setOnRefreshListener(new MemberManagerRefreshListener(this));
		loadMembers();
	}

	final void showAddMemberMenu() {

		// 创建对象AlertView
		if (addMemberDialog == null) {

			// Built on first use and reused on later taps.
			addMemberDialog = new AlertView("添加店员", null, "取消", null, new String[] {
					"扫一扫", "选取相册二维码图片" }, this, AlertView.Style.ActionSheet,
					new MemberPickDialogListener(this));
		}
		addMemberDialog.setCancelable(true);
		addMemberDialog.show();
	}

	final void loadMembers() {
		if (!loading) {
			loading = true;
			ParseRelation<ParseUser> relation = PharmacyItem.createItem(pharmacyId)
					.getRelation("members");
			ParseQuery<ParseUser> query = relation.getQuery();
			// Fetches the users in the relation for a pharmacy object referenced only by id.
			// MemberListFindCallback receives the result.
			query.include("members");
			query.findInBackground(new MemberListFindCallback(this));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returns before reading data, which is not used for cancelled results.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case 100:// 通过扫描二维码
			// Scan result: the "qrcode" extra is taken as the user objectId.
			String objectId = data.getStringExtra("qrcode");
			if (!TextUtils.isEmpty(objectId)) {
				addMemberByObjectId(objectId);
			} else {
				showToast("扫描失败");
			}
			break;
		case 200:// 通过相册获取
			// Gallery result: the picked image is resolved to a file path and decoded as a QR
			// code.
			Uri selectedImage = data.getData();
			String path = ImageUtils.getPathFromUri(getActivity(), selectedImage);
			QrCodeUtils qrUtils = new QrCodeUtils();
			String qrResult = qrUtils.decodeQrCode(path);
			if (!TextUtils.isEmpty(qrResult)) {
				addMemberByObjectId(qrResult);
			} else {
				showToast("扫描失败");
			}
			break;
		default:
			break;
		}
	}

	private void addMemberByObjectId(String objectId) {
		ParseQuery<ParseUser> query = ParseUser.getQuery();
		// The objectId is also passed to the callback along with the found user.
		query.whereEqualTo("objectId", objectId);
		query.getFirstInBackground(new AddMemberCheckCallback(this, objectId));
	}

	void confirmDelete(final ParseUser deleteUser, String name) {

		// The name is quoted inside the prompt; for example, "A" gives 是否将 'A' 删除?.
		deleteDialog = new AlertView("提示",
				"是否将 " + "'" + name + "'" + " 删除?", "取消", new String[] { "确定" },
				null, this, AlertView.Style.Alert, new RemoveMemberDialogListener(
						this, deleteUser));
		deleteDialog.setCancelable(true);
		deleteDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Defaults to true, so the hint appears on every resume until its "不再提醒" action is handled
		// by MemberManagerSafeClickListener.
		Boolean showGuide = (Boolean) SharedPrefsUtils.getValue(this,
				"MemberManager", true);
		if (showGuide) {
			Snackbar.make(rootLayout, "提示：长按进入删除管理", Snackbar.LENGTH_SHORT)
					.setAction("不再提醒", new MemberManagerSafeClickListener(this)).show();
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press leaves delete mode, clears selection and redraws the grid; a later
		// press closes the screen.
		if (deleteMode) {
			deleteMode = !deleteMode;
			selectable = false;
			adapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}

}
