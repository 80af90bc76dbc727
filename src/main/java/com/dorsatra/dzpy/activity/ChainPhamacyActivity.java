/*
 * Serves as the chain-management menu, whose five entries open pharmacy list, article publishing,
 * member info, brand introduction and coupon screens for the current user's chain brand. On
 * creation it checks the Parse user's userType. Normal users finish at once, clerks and directors
 * are sent to NewStoreListActivity, and managers start a background query for the PYChainBrand
 * they own. Until chainBrand is set, each entry only shows a toast saying data is loading. Results
 * from the brand and member screens replace chainBrand and are passed on through setResult.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.ChainBrandModel;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class ChainPhamacyActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout pharmacyListLayout, memberLayout, publishLayout,
			couponLayout, introLayout;
	private TitleBarView titleBar;
	ChainBrandModel chainBrand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chain_pharmacy);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("连锁管理");
		titleBar.setOnLeftClickListener(new ChainPharmacyCloseListener(this));
		pharmacyListLayout = (LinearLayout) findViewById(R.id.pharmacy_list);
		memberLayout = (LinearLayout) findViewById(R.id.member_info);
		publishLayout = (LinearLayout) findViewById(R.id.publish_article);
		couponLayout = (LinearLayout) findViewById(R.id.chain_coupon);
		introLayout = (LinearLayout) findViewById(R.id.brand_introduce);
		introLayout.setOnClickListener(this);
		pharmacyListLayout.setOnClickListener(this);
		memberLayout.setOnClickListener(this);
		publishLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		checkUserType();

	}
	

	/**
	 * 检查用户类型
	 */
	private void checkUserType() {
		ParseUser user=ParseUser.getCurrentUser();
		String userType=user.getString("userType");
		// Any other userType leaves the activity open without a brand query, so every entry keeps
		// showing the loading toast.
		if (userType.equals("normal")) {
			finish();
		}else if (userType.equals("clerk")) {
			// finish() runs before the new screen starts, so this activity closes and
			// NewStoreListActivity takes its place.
			finish();
			startActivityForResult(new Intent(this, NewStoreListActivity.class), 900);
		}else if (userType.equals("director")) {
			finish();
			startActivityForResult(new Intent(this, NewStoreListActivity.class), 900);
		}else if (userType.equals("manager")) {
			ParseQuery<ParseObject> query=new ParseQuery<ParseObject>("PYChainBrand");
			// Matches brands whose user pointer is the current user; the callback receives this
			// activity.
			query.whereEqualTo("user", user);
			query.findInBackground(new BrandQueryCallback(this));
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results change nothing. For any other code, an OK from request 100 (brand
		// introduction, extra "object") or 200 (member manager, extra "model") first replaces
		// chainBrand, and the code is then forwarded with setResult.
		if (resultCode == RESULT_CANCELED) {
		} else {
			switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
				case 100:
					chainBrand=data.getParcelableExtra("object");
					break;
				case 200:
					chainBrand=data.getParcelableExtra("model");
					break;
				default:
					break;
				}
			default:
				break;
			}
			setResult(resultCode);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pharmacy_list:
			if (chainBrand==null) {
				ToastUtils.showToast(this, "数据正在载入..");
				break;
			}
			Intent intent=new Intent(this, ChainPhamacyListActivity.class);
			intent.putExtra("object", chainBrand);
			startActivity(intent);
			break;
		case R.id.publish_article:
			if (chainBrand==null) {
				ToastUtils.showToast(this, "数据正在载入..");
				break;
			}
			Intent publish=new Intent(this, ChainPublishActivity.class);
			publish.putExtra("flag", 1);
			publish.putExtra("objectId", chainBrand.getObjectId());
			startActivity(publish);
			break;
		case R.id.member_info:
			if (chainBrand==null) {
				ToastUtils.showToast(this, "数据正在载入..");
				break;
			}
			Intent infoIntent=new Intent(this,ChainMemberManagerActivity.class);
			infoIntent.putExtra("object", chainBrand);
			// Started for result 200, so a brand returned under "model" updates chainBrand.
			startActivityForResult(infoIntent, 200);
			break;
		case R.id.brand_introduce:
			if (chainBrand==null) {
				ToastUtils.showToast(this, "数据正在载入..");
				break;
			}
			Intent brandintent=new Intent(this, BrandIntroduceActivity.class);
			brandintent.putExtra("object", chainBrand);
			// Started for result 100, so the brand returned under "object" replaces chainBrand.
			startActivityForResult(brandintent, 100);
			break;
		case R.id.chain_coupon:
			if (chainBrand==null) {
				ToastUtils.showToast(this, "数据正在载入..");
				break;
			}
			Intent couponIntent=new Intent(this, DrugCouponActivity.class);
			couponIntent.putExtra("chainId", chainBrand.getObjectId());
			couponIntent.putExtra("flag", 1);
			startActivity(couponIntent);
			break;
		default:
			break;
		}
	}
}
