/*
 * Searches the PYDrug class on Parse for a keyword and shows the results page by page, with a
 * category filter, a sort menu and a mode for picking drugs to compare. loadDrugs builds one query
 * from the keyword, filter and sort and runs it on a single background thread. An Rx chain then
 * hands the result to DrugSearchSubscriber on the main thread, which fills the adapter and
 * advances page. The listeners in this package read and write the package-private fields directly,
 * so page, loading, keyword, sortType, sortOrder, classFilter, checkedItems and compareMode are
 * state they all share. onAttach and onCreateView must run before any load, because loadDrugs and
 * the subscriber use activity, listView, adapter and loadingView.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jayfang.dropdownmenu.DropDownMenu;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.IllActivity;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DrugFragment extends LazyFragment {
    private View rootView;
    Activity activity;
    SwipeRefreshListView listView;
    DrugSearchAdapter adapter;
    View loadingView;
    private DropDownMenu dropDownMenu;
    TextView compareButton;

    Future<List<DrugItem>> searchTask;
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (Activity) activity;
    }

    public void setKeyword(String keyword) {
        // Resetting page to 0 makes the next result replace the list and clear the checks instead
        // of appending. An empty keyword is stored without starting a load.
        this.page = 0;
        this.keyword = keyword;
        if (!TextUtils.isEmpty(keyword)) {
            loadData();
        }
    }

    /**
     * Zero-based index of the next page to fetch. DrugSearchSubscriber increments it after each result.
     */
    int page = 0;
    /**
     * One thread runs queries in submission order, so a second submitted query waits behind the
     * first.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    String keyword="";

    /**
     * By default results sort by smartRank descending. Since 所有分类 matches none of the filter
     * branches in loadDrugs, no category filter applies.
     */
    String sortType = "smart";
    String sortOrder = "-1";
    String classFilter = "所有分类";

    /**
     * Maps a drug's objectId to whether its compare checkbox is ticked. It is cleared whenever a
     * first-page result arrives.
     */
    Map<String, Boolean> checkedItems = new HashMap<>();
    boolean compareMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.diagnose_fragment_drugs, null);
        listView = (SwipeRefreshListView) rootView.findViewById(R.id.drugs_list_view);
        adapter = new DrugSearchAdapter(this, activity);
        loadingView = rootView.findViewById(R.id.diagnose_drugs_loading);
        TextView emptyText = new TextView(activity);
        emptyText.setText("暂时没有相关信息");
        listView.setEmptyView(emptyText);
        emptyText.setGravity(Gravity.CENTER);
        compareButton = (TextView) rootView.findViewById(R.id.diagnose_drugs_compare);
        compareButton.setOnClickListener(new DrugCompareClickListener(this));
        dropDownMenu = (DropDownMenu) rootView.findViewById(R.id.drugs_menu);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new DrugRefreshListener(this));
        listView.setOnLoadMoreListener(new DrugLoadMoreListener(this));

        // A non-empty name from the host becomes the starting keyword; this cast requires the host
        // to be an IllActivity.
        if (!TextUtils.isEmpty(((IllActivity) activity).name)) {
            keyword = ((IllActivity) activity).name;
        }
        int mMenuCount = 2;
        // Menu 0 is the category list and menu 1 the sort list; DrugMenuSelectedListener branches on this
        // index.
        dropDownMenu.setmMenuCount(mMenuCount);
        ArrayList<String[]> items = new ArrayList<>();
        items.add(new String[]{
                "所有分类",
                "医保药",
                "处方药",
                "非处方药",
                "中药", "西药"});
        // DrugMenuSelectedListener maps rows to sortType by position, so reordering these rows needs the
        // same change there.
        items.add(new String[]{
                "智能排序",
                "好评优先",
                "人气优先",
                "价格从高到低",
                "价格从低到高",
                "治疗效果",
                "性价比",
                "购买便利度",
                "服药便利度",
                "外包装",
                getResources().getString(R.string.diagnose_drug_menu)
        });


        dropDownMenu.setMenuSelectedListener(new DrugMenuSelectedListener(this, items));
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
        dropDownMenu.setmCheckIcon(R.drawable.ico_make);
        dropDownMenu.setmUpArrow(R.drawable.arrow_up);
        dropDownMenu.setmDownArrow(R.drawable.arrow_down);
        dropDownMenu.setShowDivider(true);   //显示分割线
        dropDownMenu.setmMenuListSelectorRes(Color.RED);
        dropDownMenu.setmMenuListBackColor(getResources().getColor(R.color.select_background));
        dropDownMenu.setmMenuListSelectorRes(R.color.select_background);
        dropDownMenu.setmArrowMarginTitle(20);
        Log.e("dev", "hahahahahha");
        return rootView;
    }

    /**
     * Like setKeyword, this resets page, so the next result replaces the list.
     */
    public void refreshKeyword(String keyword) {
        this.page = 0;
        this.keyword = keyword;
        if (visibleToUser) {
            loadDrugs(sortType, sortOrder);
        }
    }



    /**
     * 切换对比状态
     */
    final void toggleCompareMode() {
        // The label is set to "开始对比" whichever way the mode flips. DrugCompareClickListener overwrites it
        // after entering compare mode.
        compareMode = !compareMode;
        compareButton.setText("开始对比");
        listView.notifyDataChanged(adapter);
    }

    boolean loading;

    final void loadDrugs(final String order, final String sortOrder) {
        // The spinner is turned on before the guard, so a call made while a query is running still
        // shows refreshing and leaves the running query to turn it off.
        listView.setRefreshing(true);
        // Allows one query at a time. The flag is cleared when DrugSearchSubscriber receives a result or
        // completion, or when DrugMenuSelectedListener cancels the task.
        if (!loading) {
            loading = true;
            ParseQuery<DrugItem> keywordQuery1 = new ParseQuery<>("PYDrug");
            keywordQuery1.whereContains("productName", keyword);

            ParseQuery<DrugItem> keywordQuery2 = new ParseQuery<>("PYDrug");
            keywordQuery2.whereContains("disease", keyword);

            ParseQuery<DrugItem> keywordQuery3 = new ParseQuery<>("PYDrug");
            keywordQuery3.whereContains("factory", keyword);
            // The three substring matches are OR-ed, so a drug matches when the keyword appears in
            // its product name, disease or factory field.
            ParseQuery<DrugItem> query = ParseQuery.or(Arrays.asList(keywordQuery1, keywordQuery2, keywordQuery3));
            query.setLimit(pageSize);
            // Paging example: with pageSize 20 and page 2, the query skips 40 rows and returns at
            // most rows 41 to 60.
            query.setSkip(page * pageSize);
            // classFilter holds the text of the chosen category row. A value matching none of
            // these branches, such as 所有分类, adds no constraint.
            if(classFilter.equals("医保药")){
                query.whereEqualTo("isYiBao", true);
            }else if(classFilter.equals("非处方药")){
                query.whereContainedIn("OTC",Arrays.asList("甲", "乙"));
            }else if(classFilter.equals("中药")){
                query.whereContainedIn("productCate", Arrays.asList("中药", "中成药"));
            }else if(classFilter.equals("西药")){
                query.whereEqualTo("productCate", "化学药品");
            }else if(classFilter.equals("处方药")){
                query.whereEqualTo("isRx", true);
            }

            //排序
            if (order.equals("smart")) {
                query.orderByDescending("smartRank");
            } else if (order.equals("score")) {
                query.orderByDescending("totalScore");
            } else if (order.equals("comment")) {
                query.orderByDescending("readCount");
            } else if (order.equals("price_sale")) {
                // Only the price sort reads a direction: "-1" sorts marketPrice high to low and
                // "1" low to high. It reads the field, which every shown caller also passes as
                // sortOrder.
                if (this.sortOrder == "-1") {
                    query.orderByDescending("marketPrice");
                } else {
                    query.orderByAscending("marketPrice");
                }
            } else if (order.equals("cure")) {
                query.orderByDescending("cureScore");
            } else if (order.equals("price")) {
                query.orderByDescending("priceScore");
            } else if (order.equals("buy")) {
                query.orderByDescending("buyScore");
            } else if (order.equals("use")) {
                query.orderByDescending("useScore");
            } else if (order.equals("side_effect")) {
                query.orderByDescending("sideEffectScore");
            } else if (order.equals("package")) {
                query.orderByDescending("packageScore");
            }

            // The future is kept so DrugMenuSelectedListener can cancel a query that is still
            // running when the filter or sort changes.
            searchTask = executor.submit(new DrugQueryCallable(this, query));
            // DrugFutureFunc waits on the future, and DrugSearchSubscriber receives the list, the error
            // or the completion.
            rx.Observable.just(searchTask).map(new DrugFutureFunc(this)).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).subscribe(new DrugSearchSubscriber(this));
        }
    }

    /**
     * Returns true only if compare mode was on and has now been turned off, so the caller can tell
     * whether the call handled anything. checkedItems is kept, so ticks reappear on the next entry
     * until a first-page result clears them.
     */
    public boolean exitCompareMode() {
        if (compareMode) {
            compareMode = !compareMode;
            compareButton.setText("开始对比");
            listView.notifyDataChanged(adapter);
            return true;
        } else
            return false;
    }

    /**
     * Rows per page; DrugSearchSubscriber treats a result shorter than this as the last page.
     */
    int pageSize = 20;

    @Override
    public void loadData() {
        // Loads with the current sort and filter. page is not reset here, so when earlier results
        // exist this fetches the next page.
        loadDrugs(sortType, sortOrder);
    }

    @Override
    public void onDestroy() {
        // shutdown lets any running query finish without interrupting it, and the executor accepts
        // no new queries afterwards.
        executor.shutdown();
        super.onDestroy();
    }
}
