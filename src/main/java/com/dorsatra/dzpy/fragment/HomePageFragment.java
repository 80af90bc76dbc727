/*
 * Runs the home screen: a swipe-refresh list whose header holds the search field, the category
 * buttons and the hot-search chart, with the newest articles as rows and a banner pager in the
 * layout. onCreateView builds the views through initViews, then refreshData starts background
 * Parse queries for articles, hot searches and banners. Separate callback classes write the
 * results back into this fragment's package-private fields. The loadingArticles flag ties
 * refreshData to ArticleFindCallback so that only one article query is pending at a time. Header
 * clicks are routed to onClick, and the scan result comes back through onActivityResult.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.AllMessageActivity;
import com.dorsatra.dzpy.activity.CategoryBarActivity;
import com.dorsatra.dzpy.activity.ScanActivity;
import com.dorsatra.dzpy.activity.SearchActivity;
import com.dorsatra.dzpy.model.ArticleItem;
import com.dorsatra.dzpy.model.KnowCateModel;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.utils.SharedPrefsUtils;
import com.dorsatra.dzpy.widget.autoviewpager.AutoScrollViewPager;
import com.dorsatra.dzpy.widget.autoviewpager.CirclePageIndicator;
import com.dorsatra.dzpy.widget.chart.ChartSlice;
import com.dorsatra.dzpy.widget.chart.ChartView;
import com.dorsatra.dzpy.widget.fancycoverflow.FancyCoverFlow;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;
    private View scanButton;
    private View searchPanel;
    private View headerPanel;
    FloatingActionButton searchFab;

    /**
     * Stays true until BannerScaleLoadingListener handles the first finished banner image and
     * clears it; nothing shown sets it back.
     */
    boolean firstBannerLoad=true;
    ChartView chartView;
    /**
     * Rebuilt by HotSearchFindCallback on each successful load and handed to chartView.
     */
    ArrayList<ChartSlice> chartItems;
    private FancyCoverFlow coverFlow;
    private TextView messageBadge;
    AutoScrollViewPager bannerPager;
    CirclePageIndicator bannerIndicator;
    SwipeRefreshListView refreshListView;
    /**
     * Set by refreshData when an article query starts, and cleared by ArticleFindCallback when the
     * query returns, whatever the outcome.
     */
    boolean loadingArticles;
    /**
     * The host activity saved in onAttach, used as the context for event reports.
     */
    Activity activity;
    HomeArticleAdapter adapter;
    /**
     * Shared with HomeSearchTouchListener, which also stores its launch intent here.
     */
    Intent intent;

    List<KnowCateModel> categories = new ArrayList<>();

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_home, null);
        initViews(inflater, rootView);
        // The spinner is shown before the first load, and ArticleFindCallback turns it off.
        refreshListView.setRefreshing(true);
        refreshData();
        return rootView;
    }

    private void initViews(LayoutInflater inflater, View view) {

        refreshListView = (SwipeRefreshListView) view.findViewById(R.id.base_list_view);
        // The header is inflated with no parent and later added to the list as a header view, so
        // it scrolls with the rows.
        View header = inflater.inflate(R.layout.take_home_header, null);

        searchPanel = header.findViewById(R.id.search_panel);
        headerPanel = header.findViewById(R.id.header_panel);
        scanButton = header.findViewById(R.id.scan_button);
        scanButton.setOnClickListener(this);
        messageBadge = (TextView) header.findViewById(R.id.mail_badge);
        coverFlow = (FancyCoverFlow) header.findViewById(R.id.coverflow);
        chartView = (ChartView) header.findViewById(R.id.chart_view);
        searchFab = (FloatingActionButton) view.findViewById(R.id.add);
        searchFab.setOnClickListener(this);

        header.findViewById(R.id.mail_button).setOnClickListener(this);
        // The search field opens search when a touch is released, not through a click listener.
        header.findViewById(R.id.search_view).setOnTouchListener(new HomeSearchTouchListener(this));

        // All of these buttons share this fragment as their listener, and onClick tells them apart
        // by view id.
        header.findViewById(R.id.header_entry).setOnClickListener(this);
        header.findViewById(R.id.child_category).setOnClickListener(this);
        header.findViewById(R.id.female_category).setOnClickListener(this);
        header.findViewById(R.id.family_category).setOnClickListener(this);
        header.findViewById(R.id.chronic_category).setOnClickListener(this);
        header.findViewById(R.id.body_category).setOnClickListener(this);
        header.findViewById(R.id.old_category).setOnClickListener(this);
        header.findViewById(R.id.department_category).setOnClickListener(this);
        header.findViewById(R.id.season_category).setOnClickListener(this);

        refreshListView.getListView().addHeaderView(header);

        initBanner();
        loadBanners();

        // The footer is added after the header; clicks on it are handled by
        // KnowFooterClickListener.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.listview_empty, null);
        emptyView.setOnClickListener(new KnowFooterClickListener(this));
        refreshListView.getListView().addFooterView(emptyView);

        refreshListView.setOnRefreshListener(new HomeRefreshListener(this));

        // The adapter starts with an empty list, and ArticleFindCallback fills it.
        adapter = new HomeArticleAdapter(this, context, new ArrayList<ArticleItem>());
        refreshListView.setAdapter(adapter);
        refreshListView.setOnChildScrollListener(new SearchFabScrollListener(this));
    }

    private void loadBanners() {
        // Banners come from PYHomeBanner in ascending sort order, and BannerFindCallback handles
        // the result.
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYHomeBanner");
        query.orderByAscending("sort");
        query.findInBackground(new BannerFindCallback(this));
    }

    private void initBanner() {
        // Only finds the pager and indicator and starts auto scroll; BannerFindCallback sets the
        // adapter later.
        bannerIndicator = (CirclePageIndicator) rootView.findViewById(R.id.banner_indicator);
        bannerPager = (AutoScrollViewPager) rootView.findViewById(R.id.banner_view_pager);
        bannerPager.startAutoScroll();
        bannerPager.setCurrentItem(0);
    }

    final void refreshData() {
        // While an article query is pending, a repeated refresh is ignored entirely, including the
        // hot-search and banner reloads.
        if (!loadingArticles) {
            loadingArticles = true;
            ParseQuery<ArticleItem> query = new ParseQuery<ArticleItem>("PYArticle");
            // include makes the query also return the object behind each article's category field.
            query.include("category");
            // Only the 9 newest articles by creation time are loaded.
            query.setLimit(9);
            query.orderByDescending("createdAt");
            query.findInBackground(new ArticleFindCallback(this));
            loadHotSearches();
            initBanner();
            loadBanners();
        }
    }

    private void loadHotSearches() {
        // Loads the top 10 hot searches of type drug, highest ratio first, for the chart.
        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYHotSearch");
        query.whereEqualTo("type","drug");
        query.setLimit(10);
        query.orderByDescending("ratio");
        query.findInBackground(new HotSearchFindCallback(this));
    }

    @Override public void onStart() {
        super.onStart();
        // The badge shows only when the user is logged in and the message count from resetUserInfo
        // is above zero. It is checked on every start, so it updates when the user returns from
        // other screens.
        if (SharedPrefsUtils.isLoggedIn(getContext())
                && SharedPrefsUtils.resetUserInfo(getContext()).getMessage() > 0) {
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_button:
                // Request code 200 ties this launch to the case 200 branch of onActivityResult.
                CommonUtils.reportEvent(activity, "home_scan",null,0);
                intent = new Intent(getContext(), ScanActivity.class);
                startActivityForResult(intent,200);
                break;
            case R.id.mail_button:
                intent = new Intent(getContext(), AllMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.add:
                intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.department_category:
                // Each category button reports its own event name and opens CategoryBarActivity
                // with a matching category key.
                CommonUtils.reportEvent(activity, "home_dpt",null,0);
                openCategory("departments");
                break;
            case R.id.body_category:
                CommonUtils.reportEvent(activity, "home_part",null,0);
                openCategory("body");
                break;
            case R.id.chronic_category:
                CommonUtils.reportEvent(activity, "home_slow",null,0);
                openCategory("chronic");
                break;
            case R.id.family_category:
                CommonUtils.reportEvent(activity, "home_family",null,0);
                openCategory("family");
                break;
            case R.id.child_category:
                CommonUtils.reportEvent(activity, "home_child",null,0);
                openCategory("child");
                break;
            case R.id.old_category:
                CommonUtils.reportEvent(activity, "home_old",null,0);
                openCategory("old");
                break;
            case R.id.female_category:
                CommonUtils.reportEvent(activity, "home_women",null,0);
                openCategory("female");
                break;
            case R.id.season_category:
                CommonUtils.reportEvent(activity, "home_season",null,0);
                openCategory("season");
                break;
        }
    }

    private void openCategory(String category) {
        Intent intent;
        intent = new Intent(getContext(), CategoryBarActivity.class);
        // The key is passed as the extra named category.
        intent.putExtra("category", category);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // If there is no result data, nothing is shown.
                if(data!=null){
                    // The scanned value from the extra named code is passed to
                    // ScanResultItemClickListener, which handles the dialog's button clicks.
                    final String code=data.getExtras().getString("code");
                    // The dialog has a cancel label and one other button. A centered custom text
                    // view with the scan hint is added to it before it is shown.
                    AlertView alertView =  new AlertView("提示", null, "取消", null, new String[]{"更多信息"}, getContext(), AlertView.Style.Alert,
                            new ScanResultItemClickListener(this, code));
                    TextView textView=new TextView(getActivity());
                    textView.setPadding(40,15,40,25);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    textView.setTextSize(14);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(getResources().getString(R.string.hint_scan_result));
                    alertView.addExtView(textView);
                    alertView.setCancelable(true);
                    alertView.show();
                }
                break;
        }

    }
}
