/*
 * Lists an order's products so one can be picked, with pull-to-refresh, load-more and back each
 * handled by a separate listener object. The order arrives through a static field: start fills it
 * before launching, onCreate reads it, and onDestroy clears it once the screen is finishing. The
 * Intent itself carries nothing.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OverseaCommentActivity extends BaseActivity {
    /**
     * Shared by every instance. start must set it before the activity is created, or onCreate
     * finishes at once.
     */
    private static OrderItem orderItem;
    SwipeRefreshListView listView;
    OverseaCommentAdapter adapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when finishing, so a destroy for a configuration change keeps the order for
        // the recreated instance.
        if (isFinishing()) {
            orderItem = null;
        }
    }

    public static void start(Context context, OrderItem item) {
        orderItem = item;
        context.startActivity(new Intent(context, OverseaCommentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (orderItem == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_comment_select_product);

        listView = (SwipeRefreshListView) findViewById(R.id.list_view);
        List<OrderProduct> orderProducts = orderItem.getList("orderProducts");
        List<OrderProduct> products = new ArrayList<>();
        // Keeps only order products whose "product" pointer is set; three order products with one
        // null pointer give two rows.
        for (OrderProduct product : orderProducts) {
            if (product.getParseObject("product") != null) {
                products.add(product);
            }
        }
        listView.setAdapter(adapter = new OverseaCommentAdapter(this, this, products));
        listView.setOnRefreshListener(new OverseaCommentRefreshListener(this));
        listView.setOnLoadMoreListener(new OverseaCommentLoadMoreListener(this));

        TitleBarView titleBarView=(TitleBarView)findViewById(R.id.title);
        titleBarView.setTitle("选择商品");
        titleBarView.setOnLeftClickListener(new OverseaCommentBackListener(this));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Redraws the rows whenever any started screen returns, whatever its request or result
        // code.
        adapter.notifyDataSetChanged();
    }

}
