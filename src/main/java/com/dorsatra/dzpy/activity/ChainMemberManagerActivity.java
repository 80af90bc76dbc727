/*
 * Shows a chain's member records (PYPharmacyMember) in a swipe-refresh list, fetched from Parse
 * ten at a time. onCreate picks one of two modes from the "from" extra. Without it, the screen
 * covers the whole chain brand passed as "object", offers an add button and fills a pharmacy
 * filter popup from the brand's pharmacies. With it, the screen is scoped to the single pharmacy
 * whose id is "objectId" and offers a QR scan instead. The listener and callback objects built
 * here receive this activity, so the loaders, page counters and loading flag are package-visible.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.ChainBrandModel;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;

public class ChainMemberManagerActivity extends BaseActivity implements View.OnClickListener {

	SwipeRefreshListView memberList;
	ArrayList<ParseObject> memberObjects;
	ChainMemberAdapter memberAdapter;
	ChainBrandModel chainBrand;
	/**
	 * Stays null in chain-brand mode; when set, loadMembers filters by this pharmacy instead of by
	 * chainBrand.
	 */
	PharmacyItem pharmacy;
	TextView countText;

	/**
	 * The popup's pharmacy query and the member query each have their own page counter, and each
	 * skips page × pageSize rows.
	 */
	int pharmacyPage = 0;
	int memberPage = 0;
	private int pageSize = 10;
	/**
	 * One flag guards both loadPharmacies and loadMembers, so while it is set a call to either
	 * returns without querying.
	 */
	boolean loading;
	
	//popup
	private ArrayList<PharmacyItem> popupItems;
	SwipeRefreshListView popupList;
	PopupWindow popupWindow;
	BaseListAdapter<PharmacyItem> popupAdapter;
	TextView pharmacyFilterView;
	private FloatingActionButton addButton;


	// titlebar
	private TitleBarView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chain_activity_memberinfo);

		memberList = (SwipeRefreshListView) findViewById(R.id.chain_listview);
		countText = (TextView) findViewById(R.id.count_text);
		memberObjects = new ArrayList<ParseObject>();
		memberAdapter = new ChainMemberAdapter(this);
		memberList.setAdapter(memberAdapter);
		memberList.setOnRefreshListener(new ChainMemberRefreshListener(
				this));
		memberList.setOnLoadMoreListener(new ChainMemberLoadMoreListener(
				this));

		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setOnLeftClickListener(this);
		titleBar.setTitle("会员信息");
		String from = getIntent().getStringExtra("from");
		pharmacyFilterView=(TextView) findViewById(R.id.filter_pharmacy);
		if (TextUtils.isEmpty(from)) {
			chainBrand = (ChainBrandModel) getIntent().getParcelableExtra(
					"object");
			 addButton=(FloatingActionButton) findViewById(R.id.chain_add_member_btn);
			 addButton.setVisibility(View.VISIBLE);
			 addButton.setOnClickListener(new EditVipInfoClickListener(this));
			 pharmacyFilterView.setOnClickListener(this);

			View popup = LayoutInflater.from(getApplication()).inflate(
					R.layout.chain_introduce_check_popup_member, null);
			popupItems=new ArrayList<>();
			// The list starts with a null entry next to the label 全部; onClick treats a size of 1,
			// this entry alone, as nothing to choose from and does not open the popup.
			popupItems.add(null);
			pharmacyFilterView.setText("全部");
			popupList=(SwipeRefreshListView) popup.findViewById(R.id.chain_listview);
			popupList.setOnRefreshListener(new ChainMemberReloadListener(this));
			popupList.setOnLoadMoreListener(new ChainMemberPagingListener(this));
			popupList.setAdapter(popupAdapter=new PharmacyFilterAdapter(this, getApplication(), popupItems));

			// Room for five store rows: the measured height of one lv_item_store row times 5, with
			// 50 pixels more added when the window is built.
			int height = UiHelper.getInstance().measureHeight(
					LayoutInflater.from(getApplication()).inflate(
							R.layout.lv_item_store, null))
					* 5;
			
			// Width is the screen width less 100, and onClick shows the popup at x = 50, which
			// leaves 50 pixels on each side.
			popupWindow=new PopupWindow(popup, UiHelper.getInstance()
					.getScreenWidth(getApplication())-100, height+50);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// With focus off, touches and the back key keep reaching the activity, where
			// dispatchTouchEvent and onBackPressed close the popup.
			popupWindow.setFocusable(false);
			// loadMembers is not called in this mode, and while this query holds the loading flag
			// a member load would be skipped.
			loadPharmacies();
		} else {
			titleBar.setRightImage(R.drawable.title_scan, this, 30);
			pharmacyFilterView.setVisibility(View.GONE);
			chainBrand = new ChainBrandModel();
			String objectId = getIntent().getStringExtra("objectId");
			chainBrand.setObjectId(objectId);
			// The same objectId serves as the brand id and as a PYPharmacy pointer.
			pharmacy = (PharmacyItem) ParseObject.createWithoutData(
					"PYPharmacy", objectId);
			loadMembers();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Cancelled results are ignored. Request 100 comes from the scan started in onClick, and
		// pharmacy is non-null there because the scan icon is only added in per-pharmacy mode.
		if (resultCode != RESULT_CANCELED) {
			if (requestCode == 100) {
				String objectId = intent.getStringExtra("qrcode");
				if (!TextUtils.isEmpty(objectId)) {
					Intent i = new Intent(ChainMemberManagerActivity.this,
							MemberAuthActivity.class);
					i.putExtra("userId", objectId);
					i.putExtra("pharmacyId", pharmacy.getObjectId());
					startActivity(i);
				}
			} else if (requestCode == 200) {
				// Stores the returned vipIntro on chainBrand and returns the brand as this
				// activity's result under "model", which ChainPhamacyActivity reads for its
				// request 200.
				String vipIntro = intent.getStringExtra("vipIntro");
				chainBrand.setVipIntro(vipIntro);
				Intent data = new Intent();
				data.putExtra("model", chainBrand);
				setResult(RESULT_OK, data);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the popup shows, the touch that closes it is consumed and does not reach the views
		// below.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps a popup that is still showing from outliving the activity's
		// window.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	final void loadPharmacies() {
		if (loading) {
			return;
		}
		loading = true;
		ParseQuery<PharmacyItem> query = new ParseQuery<PharmacyItem>(
				"PYPharmacy");
		query.include("chainBrand");
		query.setLimit(pageSize);
		// Page 0 returns the brand's first 10 pharmacies, and page 1 skips those 10.
		query.setSkip(pharmacyPage * pageSize);
		query.whereEqualTo("chainBrand", ParseObject.createWithoutData(
				"PYChainBrand", chainBrand.getObjectId()));
		query.findInBackground(new PharmacyQueryCallback(this));
	}

	final void loadMembers() {
		if (loading) {
			return;
		}
		loading = true;
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>(
				"PYPharmacyMember");
		query.include("pharmacy");
		query.include("user");
		query.include("chainBrand");
		// Newest members come first. With memberPage 2 the skip is 20, so rows 21 to 30 are
		// returned.
		query.orderByDescending("createdAt");
		query.setLimit(pageSize);
		query.setSkip(memberPage * pageSize);
		// Per-pharmacy mode matches on the pharmacy pointer; chain mode matches every member whose
		// chainBrand points at the brand id.
		if (pharmacy != null) {
			query.whereEqualTo("pharmacy", pharmacy);
		} else {
			query.whereEqualTo("chainBrand", ParseObject.createWithoutData(
					"PYChainBrand", chainBrand.getObjectId()));
		}

		memberList.setRefreshing(true);
		query.findInBackground(new MemberQueryCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar hands its back area (back_view) and its right image (img_icon) to onClick.
		case R.id.back_view:
			finish();
			break;
		case R.id.filter_pharmacy:
			if (popupItems.size()==1) {
				break;
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				break;
			}
			int[] coord=new int[2];
			pharmacyFilterView.getLocationOnScreen(coord);
			// The popup's bottom sits 10 pixels above the filter view's top. With the view at y =
			// 1500 and a 650-pixel popup, the popup's top lands at 840.
			popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 50, coord[1]-popupWindow.getHeight()-10);
			break;
		case R.id.img_icon:
			Intent scan = new Intent(this, ScanActivity.class);
			scan.putExtra("type", 500);
			// Request 100 routes the scanned code to onActivityResult, which passes it to
			// MemberAuthActivity.
			startActivityForResult(scan, 100);
			break;
		default:
			break;
		}
	}

	void deleteMember(ParseObject member) {
		// The deleted member is handed to the callback together with this activity.
		member.deleteInBackground(new MemberDeleteCallback(this, member));
	}
}
