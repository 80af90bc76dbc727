/*
 * Locates the device through LocationBaseFragment, then chains three asynchronous steps before
 * showing the merged list. First a Parse query finds pharmacies within 3 km of the fix, then a
 * background pass fills in each one's offers, then an AMap POI search runs. Each step starts the
 * next from its callback and reads myPoint and pharmacyItems, which earlier steps set. Callbacks
 * that touch views first check that the activity and views still exist. A pull to refresh reruns
 * the whole chain, starting from locating.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.StoreDetailActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.CouponItem;
import com.dorsatra.dzpy.model.NearPharmacy;
import com.dorsatra.dzpy.model.PharmacyDrug;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * HomeActivity's second tab "附近药店": locates the device, then lists the PYPharmacy rows near it
 * and the map's pharmacies (AMap POI search) that are not one of those rows, the pharmacies of the
 * app first, each kind by distance (NearPharmacy.compareTo). A pharmacy of the app opens
 * StoreDetailActivity; a map-only pharmacy has no such page and opens the map at its place.
 */
public class NearbyFragment extends LocationBaseFragment implements LocationFixListener,
        SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

    /** Radius of the search around the device, in metres (the POI search's bound, as in StoreSearchActivity). */
    static final int RADIUS = 3000;
    /**
     * Caps both the Parse query and the POI search page at 20 results each.
     */
    static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout refreshLayout;
    private TextView emptyText;
    NearbyAdapter adapter;
    /**
     * Replaced on each successful query. showPharmacies reads it to build the app's rows and
     * passes it to NearPharmacy.convert alongside the POIs.
     */
    List<PharmacyItem> pharmacyItems = new ArrayList<>();
    /**
     * Device position from the latest good fix. The Parse query, the POI bound and the distance
     * conversion all use it.
     */
    ParseGeoPoint myPoint;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        emptyText = (TextView) view.findViewById(R.id.text_empty);
        ListView listView = (ListView) view.findViewById(R.id.list_nearby);
        adapter = new NearbyAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        // The listener is set before locate so the first fix reaches onLocation.
        setLocationListener(this);
        locate();
        return view;
    }

    void locate() {
        // With no locationClient nothing is started, and neither the indicator nor the tip
        // changes.
        if (locationClient == null) {
            return;
        }
        refreshLayout.setRefreshing(true);
        // showEmpty shows this tip only while the list has no rows, so a refresh over earlier
        // results keeps them visible.
        showEmpty("正在定位…");
        startLocating();
    }

    @Override
    public void onRefresh() {
        locate();
    }

    @Override
    public void onLocation(AMapLocation location) {
        // A fix can arrive after the activity or view is gone. It is then dropped.
        if (getActivity() == null || refreshLayout == null) {
            return;
        }
        // AMap reports a good fix as error code 0. Any other code, or no location at all, ends the
        // chain here.
        if (location == null || location.getErrorCode() != 0) {
            refreshLayout.setRefreshing(false);
            showEmpty("定位失败，下拉重试");
            return;
        }
        myPoint = new ParseGeoPoint(location.getLatitude(), location.getLongitude());
        // The city code goes on to scope the POI search.
        loadPharmacies(location.getCityCode());
    }

    /**
     * The app's pharmacies within the radius (with their owners, whom the page's 咨询 reads) and
     * what their page shows of each (OffersFunc), then the map's pharmacies around the same point.
     */
    void loadPharmacies(final String cityCode) {
        ParseQuery<PharmacyItem> query = PharmacyItem.getQuery();
        // 3000 / 1000.0 gives 3.0 km, the same circle the POI bound uses in metres.
        query.whereWithinKilometers("location", myPoint, RADIUS / 1000.0);
        query.include("owner");
        query.setLimit(PAGE_SIZE);
        query.findInBackground(new FindCallback<PharmacyItem>() {
            @Override
            public void done(List<PharmacyItem> list, ParseException e) {
                // A failed query stops the chain before the POI search, so the list keeps its
                // earlier rows.
                if (e != null) {
                    if (getActivity() != null && refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                        showEmpty("加载失败，下拉重试");
                    }
                    return;
                }
                // A null list is treated as no pharmacies found.
                pharmacyItems = list == null ? new ArrayList<PharmacyItem>() : list;
                // OffersFunc blocks on network queries, so the mapping runs on the io scheduler
                // and the result arrives on the main thread, where the POI search starts. The
                // mapped items are the same objects held in pharmacyItems, so the rows built later
                // already carry their offers.
                rx.Observable.from(pharmacyItems).map(new OffersFunc()).toList()
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1<List<PharmacyItem>>() {
                            @Override
                            public void call(List<PharmacyItem> items) {
                                searchPoi(cityCode);
                            }
                        });
            }
        });
    }

    /**
     * Sets what StoreDetailActivity decides its sections from, with blocking queries (off the main
     * thread): whether a coupon of the pharmacy is on offer (as the page's coupon list finds them),
     * the text of its newest running promotion (as the page's promotion list) and how many of its
     * drugs are on sale (as SaleListActivity lists them). A failed query leaves the rest unset.
     */
    static class OffersFunc implements rx.functions.Func1<PharmacyItem, PharmacyItem> {
        @Override
        public PharmacyItem call(PharmacyItem item) {
            try {
                item.setCoupon(CouponItem.getQuery().whereContainedIn("pharmacies", Arrays.asList(item))
                        .whereGreaterThan("validityEnd", new Date()).whereEqualTo("isNoMore", false).count() > 0);
                // A promotion counts as running when it has no endDate or an endDate after now.
                // The OR of both, newest first and limited to one, gives the latest such row.
                ParseQuery<ParseObject> open = new ParseQuery<>("PYPharmacyActivity").whereDoesNotExist("endDate").whereEqualTo("pharmacy", item);
                ParseQuery<ParseObject> running = new ParseQuery<>("PYPharmacyActivity").whereGreaterThan("endDate", new Date()).whereEqualTo("pharmacy", item);
                List<ParseObject> newest = ParseQuery.or(Arrays.asList(running, open)).orderByDescending("createdAt").setLimit(1).find();
                // With no running promotion the content is set to null.
                item.setActivityContent(newest.isEmpty() ? null : newest.get(0).getString("content"));
                item.setSaleCount(PharmacyDrug.getQuery().whereEqualTo("pharmacy", item).whereEqualTo("isSale", true).count());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return item;
        }
    }

    void searchPoi(String cityCode) {
        // A null city code is passed as an empty string.
        PoiSearch.Query query = new PoiSearch.Query("药店|药房", "医疗保健服务", cityCode == null ? "" : cityCode);
        query.setPageSize(PAGE_SIZE);
        // Only the first page of POIs is requested.
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        // The bound is a 3000 m circle around the same point the Parse query used.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(myPoint.getLatitude(), myPoint.getLongitude()), RADIUS));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                // The result code is not checked. A failed or empty search becomes an empty POI
                // list, so the app's pharmacies are still shown.
                List<PoiItem> pois = result == null || result.getPois() == null ? new ArrayList<PoiItem>() : result.getPois();
                showPharmacies(pois);
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int code) {
            }
        });
        poiSearch.searchPOIAsyn();
    }

    void showPharmacies(List<PoiItem> pois) {
        if (getActivity() == null || refreshLayout == null) {
            return;
        }
        refreshLayout.setRefreshing(false);
        // The app's pharmacies get their distances from myPoint. The POI rows come from convert,
        // with pharmacyItems passed along. Sorting with NearPharmacy's compareTo then orders the
        // merged list.
        List<NearPharmacy> pharmacies = new ArrayList<>(NearPharmacy.convert(pharmacyItems, myPoint));
        pharmacies.addAll(NearPharmacy.convert(pharmacyItems, pois));
        Collections.sort(pharmacies);
        // The list is replaced, not appended to, because each run of the chain rebuilds it in
        // full.
        adapter.clear();
        adapter.addAll(pharmacies);
        adapter.notifyDataSetChanged();
        if (pharmacies.isEmpty()) {
            showEmpty("附近没有药店");
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    private void showEmpty(String text) {
        emptyText.setText(text);
        // The tip stays hidden whenever the adapter has rows, whatever text it was given.
        emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NearPharmacy pharmacy = (NearPharmacy) adapter.getItem(position);
        // isAuth picks the target: the store page for the app's pharmacies, the map for the
        // others.
        if (pharmacy.isAuth()) {
            StoreDetailActivity.start(getActivity(), pharmacy);
        } else {
            pharmacy.getMap(getActivity());
        }
    }

    /** Rows of item_near_store: name, "认证" for the app's pharmacies, distance and address. */
    static class NearbyAdapter extends BaseListAdapter<NearPharmacy> {

        NearbyAdapter(android.content.Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_near_store, parent, false);
            }
            NearPharmacy pharmacy = data.get(position);
            ((TextView) ViewCache.findCachedView(convertView, R.id.store_name)).setText(pharmacy.getName());
            ViewCache.findCachedView(convertView, R.id.store_auth).setVisibility(pharmacy.isAuth() ? View.VISIBLE : View.GONE);
            ((TextView) ViewCache.findCachedView(convertView, R.id.store_distance)).setText(formatDistance(pharmacy.getDistance()));
            String address = pharmacy.getAddress();
            ((TextView) ViewCache.findCachedView(convertView, R.id.store_location)).setText(TextUtils.isEmpty(address) ? "" : address);
            return convertView;
        }

        /**
         * Below 1000 the distance shows as whole metres, e.g. 850m. From 1000 up it shows as km
         * with one decimal, e.g. 1234 gives 1.2km. Locale.US keeps the decimal point a dot.
         */
        static String formatDistance(int metres) {
            return metres < 1000 ? metres + "m" : String.format(java.util.Locale.US, "%.1fkm", metres / 1000.0);
        }
    }
}
