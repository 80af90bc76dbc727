/*
 * Shop home screen. On create it counts the user's cart items, loads the newest on-sale products
 * and a handful of group offers, each through a background query handed to a callback object. The
 * static cartCount is shared with the product detail screen, which reads it for its own badge, and
 * this screen redraws its badge on every resume. Clicks route to search, the cart (after login),
 * three category lists, the group list and four statement pages.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.linearlistview.LinearListView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.activity.WebActivity;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.autoviewpager.AutoScrollViewPager;
import com.dorsatra.dzpy.model.ParseGroup;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

public class OverseaShopHomeActivity extends BaseActivity implements View.OnClickListener {


    SwipeRefreshLayout refreshLayout;
    /**
     * Process-wide cart size, read by both this screen and OverseaProductDetailActivity. It starts
     * at 0, and the code here never changes it.
     */
    public static int cartCount = 0;
    private StrokeColorText cartBadge;
    AutoScrollViewPager bannerPager;
    LinearListView groupList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oversea_activity_home);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);

        // Pull-to-refresh is delegated to ShopRefreshListener, which holds this activity.
        refreshLayout.setOnRefreshListener(new ShopRefreshListener(this));

        findViewById(R.id.search_bar).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.cart_count).setOnClickListener(this);
        findViewById(R.id.class_antr).setOnClickListener(this);
        findViewById(R.id.class_cf).setOnClickListener(this);
        findViewById(R.id.class_alyp).setOnClickListener(this);
        findViewById(R.id.group_icon).setOnClickListener(this);
        findViewById(R.id.group_more).setOnClickListener(this);
        bannerPager = (AutoScrollViewPager) findViewById(R.id.viewpager);
        groupList = (LinearListView) findViewById(R.id.group_list);
        cartBadge = (StrokeColorText) findViewById(R.id.cart_icon);

        // Counts the current user's OPShoppingItem rows; ShopCountCallback handles the result.
        ParseQuery<ParseObject> query = new ParseQuery<>("OPShoppingItem");
        query.whereEqualTo("user", ParseUser.getCurrentUser());
        query.findInBackground(new ShopCountCallback(this));

        loadProducts();

        loadGroupProducts();
    }

    /**
     * Up to six group offers, fewest required participants first, with each linked product fetched
     * in the same query.
     */
    final void loadGroupProducts() {
        ParseQuery<ParseGroup> groupQuery = new ParseQuery<>("OPGroupProduct");
        groupQuery.include("product");
        groupQuery.setLimit(6);
        groupQuery.orderByAscending("personNum");
        groupQuery.findInBackground(new ShopGroupCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        updateCartBadge();
    }

    /**
     * Shows the count as text; a count of 0 hides the badge and 2 shows "2".
     */
    public void updateCartBadge() {
        cartBadge.setText(cartCount + "");
        if (cartCount > 0) {
            cartBadge.setVisibility(View.VISIBLE);
        } else {
            cartBadge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Guard for loadProducts: once true, no further product query is sent until some code clears
     * it.
     */
    boolean productsLoaded;

    final void loadProducts() {
        if (!productsLoaded) {
            productsLoaded = true;
            // The five newest on-sale products by creation time.
            ParseQuery<ParseObject> productQuery = new ParseQuery<>("OPProduct");
            productQuery.setLimit(5);
            productQuery.whereEqualTo("onSale", true);
            productQuery.addDescendingOrder("createdAt");
            productQuery.findInBackground(new ShopProductsCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.search_bar:
                intent = new Intent(this, OverseaSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.cart_count:
                // The cart opens only after checkLoginOrRedirect returns false; otherwise that
                // call has handled the not-logged-in case.
                if (!CommonUtils.checkLoginOrRedirect(this)) {
                    intent = new Intent(this, ShopCarActivity.class);
                    startActivity(intent);
                }
                break;
            // The three category entries open the same list screen and differ only in the category
            // name passed as the "name" extra.
            case R.id.class_antr:
                intent = new Intent(this, GoodsTypeActivity.class);
                intent.putExtra("name", "营养保健");
                startActivity(intent);
                break;
            case R.id.class_cf:
                intent = new Intent(this, GoodsTypeActivity.class);
                intent.putExtra("name", "美妆个护");
                startActivity(intent);
                break;
            case R.id.class_alyp:
                intent = new Intent(this, GoodsTypeActivity.class);
                intent.putExtra("name", "家居日化");
                startActivity(intent);
                break;
            // Both group entries open the full group list.
            case R.id.group_icon:
            case R.id.group_more:
                intent = new Intent(this, GroupListActivity.class);
                startActivity(intent);
                break;
            // The four statement pages share the web screen and differ only in the state number in
            // the address and in the page title.
            case R.id.tv_guarantee:
                intent = new Intent(getApplication(), WebActivity.class);
                intent.putExtra("url", "http://store.example/statement?state=1");
                intent.putExtra("title", "正品保障");
                startActivity(intent);
                break;
            case R.id.tv_notice:
                intent = new Intent(getApplication(), WebActivity.class);
                intent.putExtra("url", "http://store.example/statement?state=2");
                intent.putExtra("title", "买家须知");
                startActivity(intent);
                break;
            case R.id.tv_delicacy:
                intent = new Intent(getApplication(), WebActivity.class);
                intent.putExtra("url", "http://store.example/statement?state=3");
                intent.putExtra("title", "质优价廉");
                startActivity(intent);
                break;
            case R.id.tv_service:
                intent = new Intent(getApplication(), WebActivity.class);
                intent.putExtra("url", "http://store.example/statement?state=4");
                intent.putExtra("title", "售后无忧");
                startActivity(intent);
                break;

        }
    }
}
