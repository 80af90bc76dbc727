/*
 * Searches products whose title or country contains a keyword and shows them in a paged,
 * pull-to-refresh list with three sort tabs. loadProducts is the one entry point: it sets loading,
 * builds an OR query and hands the results to ProductsCallback, which appends them, advances page
 * and clears loading. Pull-to-refresh, reload and TabAnimationListener set page to 0 first so the
 * callback replaces the list, while LoadMoreListener keeps page and so fetches the next one. While
 * loading is true, further loads and tab switches are dropped.
 */
package com.dorsatra.dzpy.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.ProductAdapter;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

public class OverseaSearchDetailFrag extends BaseFragment implements View.OnClickListener {
    // 跟list有关的
    boolean loading;
    /**
     * Zero-based index of the next page to fetch; ProductsCallback increments it after each
     * successful load.
     */
    int page = 0;
    /**
     * Also the threshold for the end of the list: a page shorter than this marks no more data.
     */
    int pageSize = 10;
    SwipeRefreshListView listView;
    ProductAdapter adapter;
    /**
     * The same list instance is given to the adapter and appended to by ProductsCallback.
     */
    ArrayList<ParseObject> products;

    int sortType = 0; // 0 最新; 1 销售; 2 价格

    private String keyword;
    /**
     * Indicator offsets in pixels from its start position. They add up across switches rather than
     * being worked out from the tab index.
     */
    private int indicatorEndX;
    private int indicatorX;
    TextView[] sortTabs;
    /**
     * Starts at 0. It is copied into sortType when the tab animation starts, so tab order must
     * match the sort codes.
     */
    int selectedTab;
    private View indicatorView;

    /**
     * Read only when a query is built, so a new keyword takes effect on the next load, for example
     * through reload.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Sets page to 0 so the results replace the list. If a load is already running, loadProducts
     * does nothing.
     */
    public void reload() {
        page = 0;
        loadProducts();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_search_detail, null);
        // The adapter and products share one list; ProductsCallback adds to products and then
        // tells listView the data changed.
        adapter = new ProductAdapter(context, products = new ArrayList<ParseObject>());
        listView = (SwipeRefreshListView) view.findViewById(R.id.list);

        // Shown by listView when the adapter is empty; its button is hidden, leaving only the icon
        // and text.
        View emptyView = View.inflate(context, R.layout.view_list_empty, null);
        ImageView iconView = (ImageView) emptyView.findViewById(R.id.image);
        iconView.setImageResource(R.drawable.bt_no_list_0);
        iconView.getLayoutParams().width = UiHelper.getInstance().dpToPx(context, 180.0F);
        iconView.setAdjustViewBounds(true);
        TextView textView = (TextView) emptyView.findViewById(R.id.text);
        textView.setText("暂无搜索结果");
        textView.setTextColor(getResources().getColor(R.color.nav_text_selected));
        textView.setTextSize(14);
        emptyView.findViewById(R.id.btn).setVisibility(View.INVISIBLE);
        listView.setEmptyView(emptyView);

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new ProductRefreshListener(this));
        listView.setOnLoadMoreListener(new LoadMoreListener(this));

        // The index of each tab is its sort code: newest 0, sales 1, price 2.
        sortTabs = new TextView[]{(TextView) view.findViewById(R.id.sort_newest),
                (TextView) view.findViewById(R.id.sort_sale), (TextView) view.findViewById(R.id.sort_price)};
        for (TextView tab : sortTabs) {
            tab.setOnClickListener(this);
        }
        indicatorView = view.findViewById(R.id.sort_tabs_indicator);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the three tabs.
        for (int i = 0; i < sortTabs.length; i++) {
            if (v == sortTabs[i]) {
                switchTab(i);
            }
        }
    }

    private void switchTab(final int i) {
        // Switching is refused while a query runs, because the switch itself starts a new load
        // through the animation listener.
        if (loading) {
            ToastUtils.showToast(context, "数据加载中,请稍候");
            return;
        }
        int selectedColor = Color.parseColor("#50d1c9");
        int normalColor = Color.parseColor("#666666");
        // Each tab is a third of the screen width; for example, 1080 px gives 360 px tabs.
        int tabWidth = UiHelper.getInstance().getScreenWidth(context) / 3;

        //设置偏移量
        indicatorEndX = indicatorX + (i - selectedTab) * tabWidth;

        // Updated after the offset has used the old value and before the animation starts, because
        // TabAnimationListener reads it as the new sort type.
        selectedTab = i;

        // Moves only along x. With 360 px tabs, going from tab 0 at x 0 to tab 2 gives 720, then
        // going back to tab 1 gives 720 + (1 - 2) * 360 = 360.
        TranslateAnimation animation = new TranslateAnimation(indicatorX, indicatorEndX, 0, 0);

        // The new query starts when the animation starts; the tab colors change when it ends.
        animation.setAnimationListener(new TabAnimationListener(this, selectedColor, normalColor));
        //设置动画的执行时间
        animation.setDuration(400);
        //动画播放完毕之后，保持动画的播放结果状态。
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        //指示器启动动画
        indicatorView.startAnimation(animation);

        //记录每次动画结束时指示器的位置，在动画开始前，使用该位置作为初始位置。
        indicatorX = indicatorEndX;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The first load runs here, after onCreateView has created listView and the adapter that
        // loadProducts and its callback use.
        super.onActivityCreated(savedInstanceState);
        loadProducts();
    }

    final void loadProducts() {
        if (!loading) {
            loading = true;

            // Two queries for the keyword in title and in country are joined with or, and onSale
            // is then required on the combined query.
            ParseQuery titleQuery = new ParseQuery("OPProduct");
            titleQuery.whereContains("title", keyword);
            ParseQuery countryQuery = new ParseQuery("OPProduct");
            countryQuery.whereContains("country", keyword);
            List queries = new ArrayList<>();
            queries.add(titleQuery);
            // Shows the spinner; ProductsCallback turns it off whether the query succeeds or
            // fails.
            listView.setRefreshing(true);

            queries.add(countryQuery);
            ParseQuery combinedQuery = ParseQuery.or(queries);
            combinedQuery.whereEqualTo("onSale", true);
            combinedQuery.setLimit(pageSize);
            // Pages are selected by offset: page 2 with pageSize 10 skips 20 rows and returns rows
            // 21 to 30.
            combinedQuery.setSkip(page * pageSize);
            // Each sort code orders by a different field, highest first; any other value adds no
            // order.
            if (sortType == 0) {
                combinedQuery.addDescendingOrder("createdAt");
            } else if (sortType == 1) {
                combinedQuery.addDescendingOrder("saleCount");
            } else if (sortType == 2) {
                combinedQuery.addDescendingOrder("salePrice");
            }
            combinedQuery.findInBackground(new ProductsCallback(this));
        }
    }
}
