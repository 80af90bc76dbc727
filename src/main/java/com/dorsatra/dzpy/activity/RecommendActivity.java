/*
 * Shows a paged list of drugs from the Parse class "PYDrug" that share the main and detail
 * category of the drug handed to start(), leaving out that drug itself. The drug travels through a
 * static field, so start() must run before onCreate, and it has to stay set for every later load.
 * initViews wires the list and a two-column drop-down (category filter, then sort labels) to
 * listener objects built with this activity. loadDrugs builds one page query from selectedCategory
 * and its sort arguments and runs it on a single-thread executor. An Rx chain then waits for that
 * Future on an io thread and hands the result to RecommendLoadSubscriber on the main thread.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jayfang.dropdownmenu.DropDownMenu;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RecommendActivity extends BaseActivity {

    private TitleBarView titleBar;

    private DropDownMenu dropDownMenu;

    /**
     * Static so start() can pass the drug without an Intent extra; loadDrugs dereferences it, so
     * it must be non-null whenever a load runs.
     */
    private static DrugItem drugItem;

    Map<String, Boolean> filterStates = new HashMap<String, Boolean>();

    /**
     * Compared by text in loadDrugs; the starting label matches no branch there, so it adds no
     * extra constraint.
     */
    String selectedCategory = "所有分类";
    /**
     * With these starting values the first load orders by totalScore, highest first.
     */
    String sortKey = "score";
    String priceOrder = "-1";
    RecommendAdapter adapter;

    SwipeRefreshListView listView;

    private ExecutorService executor = Executors.newSingleThreadExecutor();
    Future<List<DrugItem>> drugFuture;
    /**
     * Set when a query starts; while it is true, further loadDrugs calls return without querying.
     */
    boolean loading;
    boolean hasMore;
    int pageSize = 20;
    /**
     * Page arithmetic: the query skips pageIndex * pageSize rows, so pageIndex 2 skips 40 rows and
     * fetches rows 41 to 60.
     */
    int pageIndex = 0;

    /**
     * Stores the drug before launching so the new instance can read it; a second call before the
     * first screen loads replaces it for both.
     */
    public static void start(Activity activity, DrugItem drugItem) {
        RecommendActivity.drugItem = drugItem;
        Intent intent = new Intent(activity, RecommendActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        adapter = new RecommendAdapter(this, getApplication());

        initViews();

        View loadingView = LayoutInflater.from(getApplication()).inflate(R.layout.product_list_empty, null);
        // Hiding the progress bar makes the empty view read as a "no results" message rather than
        // a spinner.
        loadingView.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        ((ImageView) loadingView.findViewById(R.id.empty_imageview)).setImageResource(R.drawable.img_recommend);
        ((TextView) loadingView.findViewById(R.id.empty_hint_textview)).setText("没有搜到相关药品");
        listView.setEmptyView(loadingView);

        listView.setAdapter(adapter);
    }

    private void initViews() {
        dropDownMenu = (DropDownMenu) this.findViewById(R.id.dropDown_menu);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("推荐");

        listView = (SwipeRefreshListView) findViewById(R.id.list_view);
        listView.setOnLoadMoreListener(new RecommendRefreshListener(this));
        titleBar.setOnLeftClickListener(new RecommendCloseListener(this));

        // The first load starts before the menu is configured; the query needs only sortKey,
        // priceOrder, selectedCategory and the static drug, all set by now.
        listView.setRefreshing(true);
        listView.setOnRefreshListener(new RecommendPullRefreshListener(this));
        loadDrugs(sortKey, priceOrder);
        // Two columns, matching the two arrays added to strings below in order: categories first,
        // then sort labels.
        dropDownMenu.setmMenuCount(2);
        // The first entry is also the initial value of selectedCategory.
        String categorys[] = { "所有分类", "医保药", "处方药", "非处方药", "中药", "西药" };
        String sorts[] = { "智能排序", "好评优先", "人气优先", "治疗效果", "性价比", "购买便利度", "服药便利度", "外包装", getResources().getString(R.string.category_price)  };
        ArrayList<String[]> strings = new ArrayList<String[]>();
        strings.add(categorys);
        strings.add(sorts);

        dropDownMenu.setMenuSelectedListener(new RecommendMenuListener(this, strings));
        dropDownMenu.setmMenuItems(strings);
        dropDownMenu.setmShowCount(5);
        dropDownMenu.setShowCheck(true);
        dropDownMenu.setmMenuTitleTextSize(16);
        dropDownMenu.setmMenuTitleTextColor(Color.parseColor("#777777"));
        dropDownMenu.setmMenuListTextSize(16);
        dropDownMenu.setmMenuListTextColor(Color.BLACK);
        dropDownMenu.setmMenuBackColor(Color.parseColor("#eeeeee"));
        dropDownMenu.setmMenuPressedBackColor(Color.WHITE);
        dropDownMenu.setmMenuPressedTitleTextColor(Color.BLACK);

        dropDownMenu.setmCheckIcon(R.drawable.option_check);
        dropDownMenu.setmUpArrow(R.drawable.arrow_up);
        dropDownMenu.setmDownArrow(R.drawable.arrow_down);
        dropDownMenu.setShowDivider(true);
        dropDownMenu.setDividerDrawable(new ColorDrawable(Color.RED));
        dropDownMenu.setDividerPadding(10);
        dropDownMenu.setmMenuListBackColor(getResources().getColor(R.color.gray_lt));
        dropDownMenu.setmMenuListSelectorRes(R.color.gray_lt);
        dropDownMenu.setmArrowMarginTitle(20);
    }

    /**
     * The refresh indicator is switched on before the loading check, so a call skipped by the
     * guard still shows it. The ordering chain tests sort and option in one else-if sequence, and
     * the first match wins: sort "score" with option "cure" orders by totalScore only, and option
     * branches are reached only when sort is none of "smart", "score" or "comment". If nothing
     * matches, no order is set.
     */
    void loadDrugs(String sort, String option) {

        listView.setRefreshing(true);

        if (loading) {
            return;
        }

        loading = true;
        ParseQuery<DrugItem> query = new ParseQuery<DrugItem>("PYDrug");
        query.whereEqualTo("mainCate", drugItem.getMainCate());
        query.whereEqualTo("detailCate", drugItem.getDetailCate());
        // Keeps the drug being viewed out of its own recommendations.
        query.whereNotEqualTo("objectId", drugItem.getObjectId());
        query.setLimit(pageSize);
        query.setSkip(pageIndex * pageSize);

        // Only these five labels add a constraint; any other label leaves the query filtered by
        // the drug's categories alone.
        if (selectedCategory.equals("医保药")) {
            query.whereEqualTo("isYiBao", true);
        } else if (selectedCategory.equals("非处方药")) {
            // A drug counts as non-prescription when its OTC field holds either of the two listed
            // values.
            List<String> OTCs = Arrays.asList("甲", "乙");
            query.whereContainedIn("OTC", OTCs);
        } else if (selectedCategory.equals("中药")) {
            query.whereContainedIn("productCate", Arrays.asList("中药", "中成药"));
        } else if (selectedCategory.equals("西药")) {
            query.whereEqualTo("productCate", "化学药品");
        } else if (selectedCategory.equals("处方药")) {
            query.whereEqualTo("isRx", true);
        }

        if (sort.equals("smart")) {
            query.orderByDescending("smartRank");
        } else if (sort.equals("score")) {
            query.orderByDescending("totalScore");
        } else if (sort.equals("comment")) {
            query.orderByDescending("readCount");
        } else if (option.equals("price_sale")) {
            // priceOrder starts as "-1", which sorts by marketPrice highest first; any other value
            // sorts lowest first.
            if (priceOrder == "-1") {
                query.orderByDescending("marketPrice");
            } else {
                query.orderByAscending("marketPrice");
            }
        } else if (option.equals("cure")) {
            query.orderByDescending("cureScore");
        } else if (option.equals("price")) {
            query.orderByDescending("priceScore");
        } else if (sort.equals("buy")) {
            query.orderByDescending("buyScore");
        } else if (sort.equals("use")) {
            query.orderByDescending("useScore");
        } else if (sort.equals("side_effect")) {
            query.orderByDescending("sideEffectScore");
        } else if (sort.equals("package")) {
            query.orderByDescending("packageScore");
        }

        // The callable runs the query on the executor thread; drugFuture is what the Rx chain
        // below blocks on.
        drugFuture = executor.submit(new QueryDrugsCallable(this, query));

        // Wait for the query result off the main thread and deliver it on the main thread
        rx.Observable
        .just(drugFuture)
        .map(new FutureResultMapper(this))
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new RecommendLoadSubscriber(this));
    }

    @Override
    protected void onDestroy() {
        // Stops new submissions; a query already queued or running still completes.
        executor.shutdown();
        super.onDestroy();
        // Drops the static reference so the finished screen's drug is not retained. A later
        // start() must set it again. A screen that is only recreated keeps it.
        if (isFinishing()) {
            drugItem = null;
        }
    }

}
