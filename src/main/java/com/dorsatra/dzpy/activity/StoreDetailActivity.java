/*
 * Shows the details of a nearby pharmacy. The pharmacy comes from a static field that start() sets
 * before launching this activity. onCreate fills the name, address, phone, opening hours and
 * banner pager. It then shows or hides the sale, coupon, activity and membership sections
 * according to flags on pharmacy.getItem(), starting a coupon, activity or membership load where
 * needed. The title bar starts fully transparent, and TitleScrollListener receives the pager and
 * bar as the page scrolls. Clicks go through onClick to other screens. The membership screen
 * returns through onActivityResult with request code 200 and updates isMember.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.NearPharmacy;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.picker.WeekdayPickerDialog;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class StoreDetailActivity extends TranslucentActivity implements View.OnClickListener {

    /**
     * Passed by static field rather than intent extra, so each start() call overwrites it. If it
     * is null when onCreate runs, every pharmacy-dependent part of setup is skipped.
     */
    static NearPharmacy pharmacy;
    private TextView nameView;
    private TextView addressView;
    private TextView telView;
    private TextView hoursView;

    private String openTime;
    private String closeTime;
    LinearListView saleList;
    LinearListView activityList;
    /**
     * Passed to the membership screen and replaced by the result it returns.
     */
    boolean isMember;
    CouponAdapter saleAdapter;
    RankAdapter activityAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        nameView = (TextView) findViewById(R.id.tv_name);
        addressView = (TextView) findViewById(R.id.tv_addr);
        telView = (TextView) findViewById(R.id.tv_tel);
        hoursView = (TextView) findViewById(R.id.tv_hours);
        saleList = (LinearListView) findViewById(R.id.lv_sale);
        activityList = (LinearListView) findViewById(R.id.lv_activity);
        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scroll_view);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_photo);
        titleBar.setOnLeftClickListener(new StoreDetailBackListener(this));
        int bgColor = getResources().getColor(R.color.colorPrimary);
        // Keeps the primary color's RGB with alpha 0, so the bar starts invisible over the banner.
        titleBar.setBackgroundColor(Color.argb(0, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor)));
        // Logged-in users get the consult button only when they do not own this pharmacy; a
        // logged-in user with a null pharmacy gets none. Anonymous users always get it, with a
        // different listener.
        if (ParseUser.getCurrentUser() != null) {
            if (pharmacy != null && !ParseUser.getCurrentUser().getObjectId().equals(pharmacy.getItem().getOwner().getObjectId())) {
                titleBar.addRightText("咨询", new ChatWithOwnerClickListener(this));
            }
        } else {
            titleBar.addRightText("咨询", new ChatWithOwnerAltClickListener(this));
        }

        scrollView.setOnScrollChangeListener(new TitleScrollListener(this, viewPager, titleBar));
        findViewById(R.id.ll_sale_entry).setOnClickListener(this);
        findViewById(R.id.tv_addr).setOnClickListener(this);
        findViewById(R.id.ll_transfer).setOnClickListener(this);
        findViewById(R.id.tv_tel).setOnClickListener(this);
        findViewById(R.id.ll_call).setOnClickListener(this);
        findViewById(R.id.tv_coupon_more).setOnClickListener(this);
        findViewById(R.id.tv_activity_more).setOnClickListener(this);
        findViewById(R.id.card_member).setOnClickListener(this);

        if (pharmacy != null) {
            List<String> list = pharmacy.getItem().getBanner();
            viewPager.setAdapter(new PhotoPagerAdapter(this, list));
            nameView.setText(pharmacy.getName());
            addressView.setText(pharmacy.getAddress());
            telView.setText(pharmacy.getTel());
            // Built only to turn the stored work days into display text.
            WeekdayPickerDialog weekdayPickerDialog = new WeekdayPickerDialog(getActivity(), pharmacy.getItem()
                    .getWorkDays
                            ());

            // Missing times fall back to 09:00 and 18:00. An empty begin with end "20:00" shows
            // "<days> 09:00 - 20:00".
            if (TextUtils.isEmpty(pharmacy.getItem().getWorkTimeBegin())) {
                openTime = "09:00";
            } else {
                openTime = pharmacy.getItem().getWorkTimeBegin();
            }
            if (TextUtils.isEmpty(pharmacy.getItem().getWorkTimeEnd())) {
                closeTime = "18:00";
            } else {
                closeTime = pharmacy.getItem().getWorkTimeEnd();
            }
            hoursView.setText(weekdayPickerDialog.toDisplayString() + " " + openTime + " - " + closeTime);
            if (TextUtils.isEmpty(pharmacy.getItem().getChainBrand())) {
                findViewById(R.id.btn_brand).setVisibility(View.GONE);
            }

            // Needs both the flag and a positive count, so a sale count of 0 hides the section
            // even when the flag is on.
            if (pharmacy.getItem().isShowSale() && pharmacy.getItem().getSaleCount() > 0) {
                findViewById(R.id.ll_sale).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_sale).setVisibility(View.GONE);
            }
            if (pharmacy.getItem().isCoupon()) {
                loadCoupons();
            } else {
                findViewById(R.id.ll_vouchers).setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(pharmacy.getItem().getActivityContent())) {
                findViewById(R.id.ll_activity).setVisibility(View.GONE);
                findViewById(R.id.header1).setVisibility(View.GONE);
            } else {
                loadActivities();
            }
            // Hidden when membership is not allowed. Otherwise the card is shown in both branches
            // below: anonymous users are treated as non-members, and logged-in users start a
            // background member lookup.
            if (!pharmacy.getItem().isMemberAllow()) {
                findViewById(R.id.card_member).setVisibility(View.GONE);
            } else {
                if (ParseUser.getCurrentUser() == null) {
                    isMember = false;
                } else {

                    ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYPharmacyMember");
                    // With a chain brand, membership is looked up by a pointer to that brand
                    // instead of by this pharmacy.
                    if (!TextUtils.isEmpty(pharmacy.getItem().getChainBrand())) {
                        query.whereEqualTo("chainBrand", ParseObject.createWithoutData("PYChainBrand", pharmacy.getItem
                                ().getChainBrand()));
                    } else {
                        query.whereEqualTo("pharmacy", pharmacy.getItem());
                    }

                    ParseUser user = ParseUser.getCurrentUser();
                    query.whereEqualTo("user", user);
                    // StoreDetailLoadCallback receives the first matching member record, if any.
                    query.getFirstInBackground(new StoreDetailLoadCallback(this));
                }
                findViewById(R.id.card_member).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Package-private and final, so classes in this package can trigger a reload. As in the
     * category list, creation and mapping run on io and the subscriber runs on the main thread.
     */
    final void loadCoupons() {
        rx.Observable.create(new CouponListObservable(this))
                .map(new CouponStatusMapper(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CouponLoadSubscriber(this));
    }

    /**
     * Combines two queries for this pharmacy with OR: activities ending in the future, and
     * activities with no end date. Newest first, at most 2. An activity that ended yesterday is
     * left out.
     */
    private void loadActivities() {
        ParseQuery<ParseObject> openEndedQuery = new ParseQuery<ParseObject>("PYPharmacyActivity");
        openEndedQuery.whereDoesNotExist("endDate");
        openEndedQuery.whereEqualTo("pharmacy", pharmacy.getItem());
        ParseQuery<ParseObject> unexpiredQuery = new ParseQuery<ParseObject>("PYPharmacyActivity");
        unexpiredQuery.whereGreaterThan("endDate", new Date());
        unexpiredQuery.whereEqualTo("pharmacy", pharmacy.getItem());

        List<ParseQuery<ParseObject>> queries = Arrays.asList(unexpiredQuery, openEndedQuery);

        ParseQuery<ParseObject> mainQuery = ParseQuery.or(queries);
        mainQuery.setLimit(2);
        mainQuery.orderByDescending("createdAt");
        mainQuery.findInBackground(new StoreCouponsCallback(this));
    }

    /**
     * Sets the static pharmacy before the intent is sent, so onCreate can read it.
     */
    public static void start(FragmentActivity activity, NearPharmacy pharmacy) {
        StoreDetailActivity.pharmacy = pharmacy;
        Intent intent = new Intent(activity, StoreDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reused and overwritten by each click branch.
     */
    private Intent navIntent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sale_entry:
                navIntent = new Intent(getActivity(), SaleListActivity.class);
                navIntent.putExtra("objectId", pharmacy.getItem().getObjectId());
                startActivity(navIntent);
                break;
            case R.id.tv_addr:
                pharmacy.getMap(getActivity());
                break;
            case R.id.ll_transfer:
                navIntent = new Intent(getActivity(), BrandInfoActivity.class);
                navIntent.putExtra("chainBrand", pharmacy.getItem().getChainBrand());
                startActivity(navIntent);
                break;
            case R.id.tv_tel:
                // startActivity throws when no app can handle dialing. The catch turns that into a
                // toast instead of a crash.
                try {
                    navIntent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + pharmacy.getTel()));
                    getActivity().startActivity(navIntent);
                } catch (Exception e) {
                    ToastUtils.showToast(getApplication(), "您的设备不支持拨号!");
                }
                break;
            case R.id.ll_call:
                pharmacy.getMap(getActivity());
                break;
            case R.id.tv_coupon_more:
                navIntent = new Intent(getActivity(), CouponListActivity.class);
                navIntent.putExtra("objectId", pharmacy.getItem().getObjectId());
                startActivity(navIntent);
                break;
            case R.id.tv_activity_more:
                navIntent = new Intent(getActivity(), ActivityListActivity.class);
                navIntent.putExtra("pharmacyId", pharmacy.getItem().getObjectId());
                navIntent.putExtra("flag", -1);
                startActivity(navIntent);
                break;
            case R.id.card_member:
                navIntent = new Intent(getApplication(), MemberAddActivity.class);
                navIntent.putExtra("objectId", pharmacy.getItem().getObjectId());
                navIntent.putExtra("isMember", isMember);
                // The chain brand is added only when present, so the extra is absent for unbranded
                // pharmacies.
                navIntent.putExtra("member_intro", pharmacy.getItem().getString("vipIntro"));
                if (!TextUtils.isEmpty(pharmacy.getItem().getChainBrand())) {
                    navIntent.putExtra("chainBrand", pharmacy.getItem().getChainBrand());
                }
                // Request code 200 is checked in onActivityResult to take back the updated
                // membership state.
                startActivityForResult(navIntent, 200);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result except RESULT_CANCELED for request 200 updates the flag. A missing "isMember"
        // extra sets it to false.
        if (resultCode != RESULT_CANCELED && requestCode == 200) {
            isMember = data.getBooleanExtra("isMember", false);
        }
    }
}
