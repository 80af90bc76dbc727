/*
 * Shows the orders in which the current user is the seller, newest first, 20 per page, on a
 * pull-to-refresh list. Only the five statuses listed in the query are included. Refresh and
 * load-more both go through listeners that receive this activity and call back into it. The
 * `loading` flag blocks a second query while one is marked as running. When there are no orders, a
 * custom empty view with an image and a short message is shown.
 */
package com.dorsatra.dzpy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.model.OrderStatus;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SellListActivity extends BaseActivity {

    OrderListAdapter orderAdapter;
    SwipeRefreshListView orderList;
    List<OrderProduct> orders = new ArrayList<OrderProduct>();
    boolean loading;
    int pageSize = 20;
    int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_list);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setTitle("销售列表");
        titleBarView.setOnLeftClickListener(new SellListBackListener(this));

        orderList = (SwipeRefreshListView) findViewById(R.id.refresh_list);
        orderList.setAdapter(orderAdapter = new OrderListAdapter(this, getApplication()));
        orderList.setOnRefreshListener(new SellListReloadListener(this));
        // Builds the empty view: the image is set to 180dp wide with adjusted bounds, the message
        // is restyled, and the subtitle is hidden.
        View emptyView = LayoutInflater.from(getApplication()).inflate(R.layout.item_sale_list_empty, null);
        ImageView doge = (ImageView) emptyView.findViewById(R.id.image_head);
        doge.setImageResource(R.drawable.icon_doge);
        doge.getLayoutParams().width = UiHelper.getInstance().dpToPx(getApplication(), 180.0F);
        doge.setAdjustViewBounds(true);

        TextView textView = (TextView) emptyView.findViewById(R.id.empty_text);
        textView.setText("暂无相关订单");
        textView.setTextColor(getResources().getColor(R.color.global_text_6));
        textView.setTextSize(14);
        // INVISIBLE keeps the subtitle's space in the layout, unlike GONE.
        emptyView.findViewById(R.id.subtitle).setVisibility(View.INVISIBLE);

        orderList.setEmptyView(emptyView);
        orderList.setOnLoadMoreListener(new SellListRefreshListener(this));

        loadOrders();
    }

    /**
     * 加载订单列表数据
     */
    final void loadOrders() {
        if (!loading) {
            loading = true;
            // The nested includes fetch each order's products along with their product and comment
            // objects in the same query.
            ParseQuery<OrderItem> query = OrderItem.getQuery();
            query.include("pharmacy");
            query.include("orderProducts");
            query.include("expressCompany");
            query.include("orderProducts.comment");
            query.include("orderProducts.product");
            query.addDescendingOrder("createdAt");
            // One page of pageSize orders: page 2 skips the first 40.
            query.setLimit(pageSize);
            query.setSkip(page * pageSize);

            // Only orders sold by the logged-in user match.
            query.whereEqualTo("saleUser", ParseUser.getCurrentUser());
            query.whereContainedIn("status", Arrays.asList(new Integer[]{OrderStatus.ORDER_CLOSE, OrderStatus.WAIT_FOR_RECEIVER, OrderStatus.WAIT_FOR_SHIPMENTS, OrderStatus.WAIT_FOR_EVALUATE, OrderStatus.ORDER_COMPLETE}));
            query.findInBackground(new OrderLoadCallback(this));
        }
    }


}
