/*
 * Lists the current user's coupons that have an order or a use pharmacy, in a pull-to-refresh list
 * that pages in 20 at a time. loadCoupons queries PYCoupon rows with their template, pharmacies
 * and chain brands included, and appends each page to CouponAdapter. Pull-to-refresh resets page
 * to 0, and load-more asks for the next page. The loading flag and page counter are shared between
 * the listeners and the query callback, so only one query runs at a time. The adapter draws each
 * row from its couponTemplate and picks one of three layouts by general use and channel.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.ChainListActivity;
import com.dorsatra.dzpy.activity.CouponStoreActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.OnLoadMoreListener;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class CouponUseFragment extends BaseFragment {
    private View rootView;

    SwipeRefreshListView refreshListView;
    CouponAdapter couponAdapter;
    /**
     * Index of the next page to fetch; it rises by one only after a page returns rows, and refresh
     * sets it back to 0.
     */
    int page = 0;
    int pageSize = 20;
    /**
     * True while a query is in flight; loadCoupons returns at once while it is set, so load-more
     * and refresh never start a second query.
     */
    boolean loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_coupon_use, null);
        initViews(inflater);
        return rootView;
    }

    private void initViews(LayoutInflater inflater) {
        refreshListView = (SwipeRefreshListView) rootView.findViewById(R.id.refresh_list_view);
        View emptyView = inflater.inflate(R.layout.load_empty_view, null);
        // The empty view's loading spinner is hidden, and its image and text are set to the
        // no-coupons state.
        emptyView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
        ((ImageView) emptyView.findViewById(R.id.loading_img)).setImageResource(R.drawable.empty_youhuiquan);
        ((TextView) emptyView.findViewById(R.id.loading_txt)).setText("没有优惠券");

        refreshListView.setEmptyView(emptyView);
        refreshListView.getListView().setDivider(null);
        couponAdapter = new CouponAdapter(CouponUseFragment.this, getActivity());
        refreshListView.setAdapter(couponAdapter);
        // The first page is requested here, before the listeners are attached, with page still 0.
        loadCoupons();
        refreshListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page makes the next query skip nothing and lets the callback clear the
                // adapter; if a query is already running, loadCoupons returns and that query's
                // callback starts this one.
                page = 0;
                loadCoupons();
            }
        });
        refreshListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCoupons();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Binds each PYCoupon row to the coupon_item layout; the fragment reference is used only to
     * get the activity for the intro dialog.
     */
    class CouponAdapter extends BaseListAdapter<ParseObject> {
        final CouponUseFragment fragment;
        CouponAdapter(CouponUseFragment fragment, Context context) {
            super(context);
            this.fragment = fragment;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the code below sets the visibility of the store row, limit
            // text, marks and stamp on every bind rather than relying on layout defaults.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.coupon_item, parent, false);
            }
            // Every displayed field comes from the included template, not from the PYCoupon row
            // itself; the includes in loadCoupons make pharmacies and chainBrands available here
            // without another fetch.
            final CouponItem coupon = (CouponItem) data.get(position).getParseObject("couponTemplate");
            final List<PharmacyItem> pharmacies = coupon.getPharmacies();
            final List<ParseObject> brands = coupon.getList("chainBrands");

            ((TextView) ViewCache.findCachedView(convertView, R.id.coupon_worth)).setText("" + coupon.getWorth());
            final TextView limitPrice = (TextView) ViewCache.findCachedView(convertView, R.id.coupon_limit_pharmacy);
            ((TextView) ViewCache.findCachedView(convertView, R.id.coupon_limit_price)).setText("满" + coupon.getLimitPrice() + "元可用");
            ((TextView) ViewCache.findCachedView(convertView, R.id.coupon_date)).setText(StringUtils.formatDate(coupon.getValidityBegin()) + "~" + StringUtils.formatDate(coupon.getValidityEnd()));
            LinearLayout visitStore = (LinearLayout) ViewCache.findCachedView(convertView, R.id.usable_store_layout);
            String couponAcquiredPath = coupon.getString("from");
            // Reset to visible first, then hidden for coupons whose from field is "seagou"; the
            // branches below can still override this.
            visitStore.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(couponAcquiredPath) && couponAcquiredPath.equals("seagou"))
                visitStore.setVisibility(View.GONE);
            final TextView availableStoreCountText = (TextView) ViewCache.findCachedView(convertView, R.id.available_store_count);
            final TextView tvActivityLimit = (TextView) ViewCache.findCachedView(convertView, R.id.activity_limit);
            // Three layouts: general-use coupons show "通用" with no store row or pharmacy limit,
            // coupons with no channel are tied to their pharmacies, and coupons with a channel
            // list chain brands.
            if (coupon.isGeneralUse()) {
                tvActivityLimit.setText("通用");
                visitStore.setVisibility(View.GONE);
                limitPrice.setVisibility(View.INVISIBLE);
            } else if (TextUtils.isEmpty(coupon.getString("channel"))) {
                tvActivityLimit.setText("专享优惠券");
                // With exactly one pharmacy its name goes into the limit text and the store row is
                // hidden; with any other count, including 0, the row is shown even for seagou
                // coupons, e.g. 3 pharmacies gives "3家门店", and a tap opens CouponStoreActivity
                // with the list.
                if (pharmacies.size() == 1) {
                    limitPrice.setText("限" + pharmacies.get(0).getName() + "使用");
                    limitPrice.setVisibility(View.VISIBLE);
                    visitStore.setVisibility(View.GONE);
                } else {
                    visitStore.setVisibility(View.VISIBLE);
                    availableStoreCountText.setText(pharmacies.size() + "家门店");
                    if(!TextUtils.isEmpty(couponAcquiredPath) && couponAcquiredPath.equals("seagou")){
                        limitPrice.setVisibility(View.INVISIBLE);
                    }
                    limitPrice.setVisibility(View.INVISIBLE);
                    visitStore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CouponStoreActivity.start((Activity) context, pharmacies);
                        }
                    });
                }
            } else {
                // The channel name replaces the activity label; the store row keeps the visibility
                // set above and, when tapped, opens ChainListActivity with the brands.
                tvActivityLimit.setText(coupon.getString("channel"));
                limitPrice.setVisibility(View.INVISIBLE);
                if (brands != null) {
                    availableStoreCountText.setText(brands.size() + "家渠道");
                }
                visitStore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChainListActivity.start((Activity) context, brands);
                    }
                });
            }
            TextView remainCountText = (TextView) ViewCache.findCachedView(convertView, R.id.remain_count);
            remainCountText.setVisibility(View.GONE); //屏蔽显示剩余张数
            // Text is count minus use count, e.g. 10 issued and 3 used give "剩余7张"; it is set even
            // though the view stays hidden.
            remainCountText.setText("剩余" + (coupon.getCount() - coupon.getUseCount()) + "张");
            ((TextView) ViewCache.findCachedView(convertView, R.id.coupon_intro)).setText(coupon.getIntro());

            // The seagou mark appears only for coupons from "seagou"; tapping it opens a message
            // dialog with the coupon intro.
            if(!TextUtils.isEmpty(couponAcquiredPath) && couponAcquiredPath.equals("seagou"))
                ViewCache.findCachedView(convertView, R.id.iv_seagou_mark).setVisibility(View.VISIBLE);
            else
                ViewCache.findCachedView(convertView, R.id.iv_seagou_mark).setVisibility(View.GONE);
            ViewCache.findCachedView(convertView, R.id.iv_seagou_mark).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiHelper.getInstance().createMessageDialog(fragment.getActivity(), coupon.getIntro()).show();
                }
            });
            // The used stamp is hidden on every row.
            ImageView imageUsedStamp = (ImageView) ViewCache.findCachedView(convertView, R.id.states2);
            imageUsedStamp.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Fetches one page for the current user and merges it into the adapter; calls made while a
     * query is pending are dropped, and a refresh relies on the callback to rerun.
     */
    final void loadCoupons() {
        if (loading)
            return;
        loading = true;
        // Page is captured so the callback can tell whether a refresh changed it meanwhile: with
        // page 2 in flight, a refresh sets page to 0, the callback sees 0 != 2, drops the stale
        // rows and reruns for page 0.
        final int requestPage = page;
        // used coupons: those with a use pharmacy or an order
        ParseQuery pharmacyUseQuery = new ParseQuery("PYCoupon");
        pharmacyUseQuery.whereExists("usePharmacy");
        ParseQuery orderQuery = new ParseQuery("PYCoupon");
        orderQuery.whereExists("order");
        List queryList = new ArrayList<>();
        queryList.add(orderQuery);
        queryList.add(pharmacyUseQuery);


        // The or-query combines the two existence conditions; the includes, paging and user filter
        // are then set on the combined query.
        ParseQuery query = ParseQuery.or(queryList);
        query.include("couponTemplate");
        query.include("couponTemplate.pharmacies");
        query.include("couponTemplate.chainBrands");
        query.setLimit(pageSize);
        // Skip is page times 20, so page 2 starts at row 40.
        query.setSkip(page * pageSize);
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> coupons, ParseException e) {
                // Cleared before the page check so the rerun below is not rejected by the loading
                // guard.
                loading = false;
                // A refresh that arrived while this query ran moved page back, so run it now.
                if (page != requestPage) {
                    loadCoupons();
                    return;
                }
                // The spinner stops on success and on error; an error leaves page and the list
                // unchanged, so the next load retries the same page.
                refreshListView.setRefreshing(false);
                if (e != null) {
                    return;
                }
                // A first-page result replaces the list, so a refresh does not duplicate rows.
                if (page == 0) {
                    couponAdapter.clear();
                }
                // Page advances only when rows came back, so an empty page is requested again on
                // the next load-more.
                if (coupons.size() > 0) {
                    page++;
                    couponAdapter.addAll(coupons);
                    refreshListView.notifyDataChanged(couponAdapter);
                }
                // A short page ends paging; a full page of exactly 20 keeps it open even if
                // nothing follows, and the next load then returns 0 rows and sets no more data.
                if (coupons.size() < pageSize)
                    refreshListView.setNoMoreData();
                else
                    refreshListView.setHasMoreData();
            }
        });
    }
}
