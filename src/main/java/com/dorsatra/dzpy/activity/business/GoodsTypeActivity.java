/*
 * Shows a paged list of products of one type, named by the "name" extra, with three sort tabs and
 * a cart badge in the title bar. loadProducts builds an OPProduct query matched on the type's
 * title, pages it with page and pageSize, and orders it by sortType. It passes the results to
 * GoodsQueryCallback, and the loading flag blocks overlapping queries. Tab clicks slide an
 * indicator under the chosen tab. The badge number is read from OverseaShopHomeActivity.cartCount
 * on create and on every resume.
 */
package com.dorsatra.dzpy.activity.business;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.adapter.ProductAdapter;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;

public class GoodsTypeActivity extends BaseActivity implements View.OnClickListener {
    SwipeRefreshListView listView;
    ProductAdapter adapter;
    boolean loading;
    private TitleBarView titleBar;
    TextView[] tabs;
    private View indicator;
    int selectedTab;
    private int targetX;
    private int currentX;
    private String typeName;
    int page = 0;
    /**
     * Ten rows per page; page 3 skips 30.
     */
    private final int pageSize = 10;

    // 0: newest first, 1: best selling first, 2: lowest price first
    int sortType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseas_goods);
        typeName = getIntent().getStringExtra("name");
        listView = (SwipeRefreshListView) findViewById(R.id.list);
        // Empty view shown when the list has no rows, built from the empty-order layout with a
        // search icon and its own text.
        View emptyView = View.inflate(this, R.layout.layout_empty_order, null);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.iv);
        imageView.setImageResource(R.drawable.ic_empty_search);
        imageView.getLayoutParams().width = UiHelper.getInstance().dpToPx(this, 180.0F);
        imageView.setAdjustViewBounds(true);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv);
        tv.setText("暂无结果");
        tv.setTextColor(getResources().getColor(R.color.text_light2));
        tv.setTextSize(14);
        // INVISIBLE hides the button but keeps its space in the layout.
        emptyView.findViewById(R.id.tv_go_shopping).setVisibility(View.INVISIBLE);
        listView.setEmptyView(emptyView);
        adapter = new ProductAdapter(this, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new GoodsRefreshListener(this));
        listView.setOnLoadMoreListener(new GoodsLoadMoreListener(this));
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setOnLeftClickListener(new GoodsBackListener(this));
        titleBar.setRightIcon(R.drawable.ic_overseas_shopping_car, new ShopCarClickListener(this));
        titleBar.setTitle("" + typeName);
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_new),
                (TextView) findViewById(R.id.tv_hot),
                (TextView) findViewById(R.id.tv_price)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        indicator = findViewById(R.id.indicator);
        refreshBadge();
        loadProducts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reread on each resume so the badge shows cart changes made on other screens.
        refreshBadge();
    }

    public void refreshBadge() {
        titleBar.setDotNumber(OverseaShopHomeActivity.cartCount);
    }

    final void loadProducts() {
        // Skips the call while a query is running.
        if (!loading) {
            loading = true;
            ParseQuery<ParseObject> query = new ParseQuery<>("OPProduct");
            query.setLimit(pageSize);
            query.setSkip(page * pageSize);
            listView.setRefreshing(true);
            // Limits products to those whose type pointer matches an OPProductType titled
            // typeName.
            ParseQuery<ParseObject> typeQuery = new ParseQuery<>("OPProductType");
            typeQuery.whereEqualTo("title", typeName);
            query.whereMatchesQuery("type", typeQuery);
            // Any sortType other than 0, 1 or 2 leaves the query unordered.
            if (sortType == 0) {
                query.addDescendingOrder("createdAt");
            } else if (sortType == 1) {
                query.addDescendingOrder("saleCount");
            } else if (sortType == 2) {
                query.addAscendingOrder("salePrice");
            }
            query.findInBackground(new GoodsQueryCallback(this));
        }
    }

    private void moveIndicator(int index) {
        // Tab moves are refused while a query is running.
        if (loading) {
            ToastUtils.showToast(this, "数据加载中,请稍候");
            return;
        }
        int colorSelected = Color.parseColor("#50d1c9");
        int colorUnselected = Color.parseColor("#666666");
        int screenWidth = UiHelper.getInstance().getScreenWidth(this);
        // Each tab is a third of the screen width. The target is currentX plus one third times the
        // tab difference. With a width of 1080, currentX 0 and tab 0 selected, picking tab 2 gives
        // a target of 720. Picking the current tab moves by 0.
        int next = screenWidth / 3;
        final int distance = currentX;
        targetX = distance + next * (index - selectedTab);
        selectedTab = index;
        TranslateAnimation animation = new TranslateAnimation(currentX, targetX, 0, 0);
        animation.setAnimationListener(new ColorTabAnimationListener(this, colorSelected, colorUnselected));
        animation.setDuration(400);
        // fillAfter keeps the indicator drawn at the target, since a view animation does not move
        // the view's layout position. currentX is updated at once so the next move starts from
        // this target.
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        indicator.startAnimation(animation);
        currentX = targetX;
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view against the tabs by identity and moves to that index.
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                moveIndicator(i);
            }
        }
    }

}
