/*
 * Searches the Parse class PYDrug for entries whose product name, disease, factory or pinyin name
 * contains the category text, and shows pages of results in a pull-to-refresh list. A two-menu
 * drop-down picks a type filter and a sort order; filterValue, sortKey and priceOrder hold the
 * current choice, and page drives paging. search runs the query on a single-thread executor and
 * passes the Future through RxJava, so results reach CategorySearchSubscriber on the main thread.
 * A compare mode lets the user tick drugs in selectedItems and open a comparison of two or three
 * of them.
 */
package com.dorsatra.dzpy.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jayfang.dropdownmenu.DropDownMenu;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.GuideView;
import com.dorsatra.dzpy.widget.GuidePosition;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CategorySearchActivity extends BaseActivity implements View.OnClickListener{
    private TitleBarView titleBar;

    SwipeRefreshListView listView;
    CategorySearchResultAdapter adapter;
    private DropDownMenu dropDownMenu;
    /**
     * Zero-based page number. search skips page * pageSize rows, so page 2 with 20 per page starts
     * at row 40.
     */
    int page = 0;
    /**
     * Set by search so that a second call while a query is in flight only shows the refresh
     * spinner.
     */
    boolean loading;
    String category;
    String originalCategory;
    Future<List<DrugItem>> searchFuture;
    /**
     * Has a single worker thread, so queued searches run one after another. It is shut down in
     * onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    String filterValue = "所有分类";
    String sortKey = "smart";
    String priceOrder = "-1";
    TextView compareButton;
    View bottomBar;
    boolean compareMode;
    int pageSize = 20;
    /**
     * Keyed by drug objectId. Only entries whose value is true count as chosen when comparing.
     */
    Map<String, Boolean> selectedItems = new HashMap<String, Boolean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_search);
        this.category = getIntent().getStringExtra("cate");
        originalCategory = category;
        adapter = new CategorySearchResultAdapter(this, getApplication());
        initViews();
        View emptyView = LayoutInflater.from(getApplication()).inflate(R.layout.view_empty_datum, null);
        emptyView.findViewById(R.id.empty_msg).setVisibility(View.GONE);
        ((ImageView)emptyView.findViewById(R.id.empty_icon)).setImageResource(R.drawable.search_empty);
        ((TextView)emptyView.findViewById(R.id.empty_title)).setText("没有搜到相关药品");
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);


        // Runs only on the first visit: the guide overlay points at the title bar's right button,
        // then the flag is cleared so the guide does not show again.
        Boolean value = (Boolean) SharedPrefsUtils.getValue(getApplication(), "baike_first", true);
        if(value){
            GuideView guideView = new GuideView(getApplication());
            guideView.show(getActivity(), titleBar.getRightView(), R.drawable.splash_intro_6, 0.60f, GuidePosition.LEFT, 0, UiHelper.getInstance().dpToPx(getApplication(), 10.0F));
            SharedPrefsUtils.putValue(getApplication(), "baike_first", false);
        }
    }


    @Override
    protected void onDestroy() {
        // shutdown lets an already submitted search finish but accepts no new tasks.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * In compare mode the right button becomes a cancel action, and setBaikeButton puts the
     * encyclopedia button back.
     */
    private void resetCompare(){
        titleBar.removeRightViews();
        titleBar.addRightText("取消", new CategorySearchCompareClickListener(this));
    }

    final void setBaikeButton(){
        titleBar.removeRightViews();
        titleBar.addRightText("百科", new CategorySearchWebClickListener(this));
    }
    /**
     * The order matters: the list view and title bar are found before search is called, and search
     * runs before the menus are configured, so the first page loads with the default filter and
     * sort.
     */
    private void initViews(){
        dropDownMenu = (DropDownMenu)findViewById(R.id.dm);
        titleBar = (TitleBarView)this.findViewById(R.id.titlebar);
        listView = (SwipeRefreshListView)this.findViewById(R.id.list);
        compareButton = (TextView) findViewById(R.id.compare);
        bottomBar = findViewById(R.id.compare_container);
        setBaikeButton();
        listView.setOnLoadMoreListener(new CategorySearchLoadMoreListener(this));
        titleBar.setTitle(category);
        titleBar.setOnLeftClickListener(new CategorySearchBackListener(this));
        listView.setRefreshing(true);
        listView.setOnRefreshListener(new CategorySearchRefreshListener(this));
        search(sortKey, priceOrder);
        dropDownMenu.setmMenuCount(2);
        ArrayList<String[]> items = new ArrayList<String[]>();
        // Menu 0 holds the type filters and menu 1 the sort options. CategorySearchMenuListener
        // receives the same lists to map picks to values.
        items.add(new String[]{"所有分类", "医保药", "处方药", "非处方药", "中药", "西药"});
        items.add(new String[]{"智能排序", "好评优先", "人气优先", "治疗效果", "性价比", "购买便利度", "服药便利度", "外包装", getResources().getString(R.string.desease_filter_by)});
        dropDownMenu.setMenuSelectedListener(new CategorySearchMenuListener(this, items));
        dropDownMenu.setmMenuItems(items);
        dropDownMenu.setmShowCount(5);
        dropDownMenu.setShowCheck(true);
        dropDownMenu.setmMenuTitleTextSize(16);
        dropDownMenu.setmMenuTitleTextColor(Color.parseColor("#777777"));
        dropDownMenu.setmMenuListTextSize(16);
        dropDownMenu.setmMenuListTextColor(Color.BLACK);
        dropDownMenu.setmMenuBackColor(Color.parseColor("#eeeeee"));
        dropDownMenu.setmMenuPressedBackColor(Color.WHITE);
        dropDownMenu.setmMenuPressedTitleTextColor(Color.BLACK);
        dropDownMenu.setmCheckIcon(R.drawable.menu_search_top_check);
        dropDownMenu.setmUpArrow(R.drawable.ic_arrow_up);
        dropDownMenu.setmDownArrow(R.drawable.ic_arrow_down);
        dropDownMenu.setShowDivider(true);
        dropDownMenu.setDividerDrawable(new ColorDrawable(Color.RED));
        dropDownMenu.setDividerPadding(10);
        dropDownMenu.setmMenuListBackColor(getResources().getColor(R.color.colorWhite));
        dropDownMenu.setmMenuListSelectorRes(R.color.colorWhite);
        dropDownMenu.setmArrowMarginTitle(20);
        findViewById(R.id.compare).setOnClickListener(this);
    }

    void search(String value, String price) {
        listView.setRefreshing(true);
        if (!loading) {
            loading = true;
            ParseQuery<ParseObject> nameQuery = ParseQuery.getQuery("PYDrug");
            nameQuery.whereContains("productName", category);
            ParseQuery<ParseObject> diseaseQuery = ParseQuery.getQuery("PYDrug");
            diseaseQuery.whereContains("disease", category);
            ParseQuery<ParseObject> factoryQuery = ParseQuery.getQuery("PYDrug");
            factoryQuery.whereContains("factory", category);
            ParseQuery<ParseObject> pinyinQuery = ParseQuery.getQuery("PYDrug");
            pinyinQuery.whereContains("pinyinName", category);
            // The four contains-queries are OR-combined, so a match in any one field is enough.
            // The type filter below then applies to the combined query.
            ParseQuery<ParseObject> query = ParseQuery.or(Arrays.asList(nameQuery, diseaseQuery, factoryQuery, pinyinQuery));
            query.setLimit(pageSize);
            query.setSkip(page * pageSize);
            if (filterValue.equals("医保药")) {
                query.whereEqualTo("isYiBao", true);
            } else if (filterValue.equals("非处方药")) {
                query.whereContainedIn("OTC", Arrays.asList("甲","乙"));
            } else if (filterValue.equals("中药")) {
                query.whereContainedIn("productCate", Arrays.asList("中药", "中成药"));
            } else if (filterValue.equals("西药")) {
                query.whereEqualTo("productCate", "化学药品");
            } else if (filterValue.equals("处方药")) {
                query.whereEqualTo("isRx", true);
            }

            // The smart, score and comment keys are checked against value first. The price_sale,
            // cure and price keys are read from the price argument, and the remaining keys from
            // value again. With the defaults ("smart", "-1") results sort by smartRank descending,
            // and if no key matches, no order is set.
            if (value.equals("smart")) {
                query.orderByDescending("smartRank");
            } else if (value.equals("score")) {
                query.orderByDescending("totalScore");
            } else if(value.equals("comment")){
                query.orderByDescending("readCount");
            } else if (price.equals("price_sale")) {
                if (this.priceOrder == "-1") {
                    query.orderByDescending("marketPrice");
                } else {
                    query.orderByAscending("marketPrice");
                }
            } else if (price.equals("cure")) {
                query.orderByDescending("cureScore");
            } else if (price.equals("price")) {
                query.orderByDescending("priceScore");
            } else if (value.equals("buy")) {
                query.orderByDescending("buyScore");
            } else if (value.equals("use")) {
                query.orderByDescending("useScore");
            } else if (value.equals("side_effect")) {
                query.orderByDescending("sideEffectScore");
            } else if (value.equals("package")) {
                query.orderByDescending("packageScore");
            }
            // FindDrugsTask runs the query on the executor. The mapper then turns the Future into
            // results on an IO thread, and the subscriber handles them on the main thread.
            searchFuture = this.executor.submit(new FindDrugsTask(this, query));
            rx.Observable.just(searchFuture).map(new CategorySearchResultMapper(this)).
                    subscribeOn(rx.schedulers.Schedulers.io()).
                    observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).
                    subscribe(new CategorySearchSubscriber(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.compare:
                // The first tap switches into compare mode and refreshes the list. Later taps
                // gather the ticked drugs from the loaded data.
                if(compareMode){
                    List<DrugItem> items = new ArrayList<DrugItem>();
                    Iterator iter = selectedItems.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String key = (String) entry.getKey();
                        boolean isDefault = (Boolean) entry.getValue();
                        if (isDefault) {
                            // Each ticked id is matched against adapter.data, so ticked items that
                            // are not in the adapter are left out.
                            for (DrugItem item : adapter.data) {
                                if (item.getObjectId().equals(key))
                                    items.add(item);
                            }
                        }
                    }
                    // Only two or three drugs can be compared. Picking one or four shows a toast
                    // and opens nothing.
                    if (items.size() < 2 || items.size() > 3) {
                        Toast.makeText(getApplication(), "只支持两-三个进行对比", Toast.LENGTH_SHORT).show();
                    } else {
                        // Event parameters are keyed "0", "1", "2" with each drug's name, in map
                        // iteration order.
                        HashMap<String ,String> params = new HashMap<String ,String>();
                        for(int i = 0; i< items.size(); i++){
                            params.put(""+i, items.get(i).getName());
                        }
                        CommonUtils.reportEvent(this, "search_compare", params, 0);
                        CompareActivity.start(getActivity(), items);
                    }
                }else{
                    resetCompare();
                    compareMode = true;
                    compareButton.setText("对比");
                    listView.notifyDataChanged(adapter);
                }
                break;
        }
    }
}
