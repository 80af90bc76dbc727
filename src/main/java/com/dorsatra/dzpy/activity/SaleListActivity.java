/*
 * Lists the discounted drugs of one pharmacy, paged from PharmacyDrug rows whose pharmacy matches
 * the "objectId" intent extra and whose isSale flag is true. The refresh and load-more listeners
 * are built with this activity, and results go to SaleListQueryCallback. loadSaleDrugs(true)
 * restarts from the first page, and loadSaleDrugs(false) keeps the current pageIndex.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.PharmacyDrug;
import com.dorsatra.dzpy.model.PharmacyItem;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;

public class SaleListActivity extends BaseActivity {

    SwipeRefreshListView listView;
    SaleListAdapter adapter;
    /**
     * Starts at 0 by default, so the first load fetches rows 1 to 20.
     */
    int pageIndex;
    int pageSize = 20;
    private String pharmacyId;
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_tab);

        pharmacyId = getIntent().getStringExtra("objectId");

        TitleBarView titleBarView = (TitleBarView) this.findViewById(R.id.title_bar);
        titleBarView.setTitle("优惠列表");
        titleBarView.setOnLeftClickListener(new SaleListBackListener(this));

        listView = (SwipeRefreshListView) this.findViewById(R.id.list_view);
        listView.setOnRefreshListener(new SaleListRefreshListener(this));
        listView.setOnLoadMoreListener(new SaleListLoadMoreListener(this));

        adapter = new SaleListAdapter(this, getApplication());
        listView.setAdapter(adapter);

        loadSaleDrugs(true);
    }

    /**
     * The loading check comes before setRefreshing, so a call ignored while a query runs leaves
     * the indicator as it is. pageIndex is reset before the skip is computed, so a refresh always
     * asks for rows 1 to 20. include("drug") returns each sale row's drug object along with it.
     */
    void loadSaleDrugs(boolean refresh) {
        if (loading) {
            return;
        }

        listView.setRefreshing(true);

        loading = true;

        if (refresh) {
            pageIndex = 0;
        }

        ParseQuery<PharmacyDrug> query = PharmacyDrug.getQuery();
        query.include("drug");
        query.setLimit(pageSize);
        query.setSkip(pageIndex * pageSize);
        query.whereEqualTo("pharmacy", PharmacyItem.createItem(pharmacyId));
        query.whereEqualTo("isSale", true);
        query.findInBackground(new SaleListQueryCallback(this));
    }

}
