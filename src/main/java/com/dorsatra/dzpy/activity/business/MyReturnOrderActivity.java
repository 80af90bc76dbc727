/*
 * Lists the current user's return and refund requests page by page, newest first. loadReturns
 * queries "OPOrderReturn" in pages of PAGE_SIZE starting at pageIndex, and ReturnOrderFindCallback
 * receives the rows for returnAdapter. Refresh and load-more listeners given this activity are
 * attached to the list. showCancelDialog asks for confirmation before a request is cancelled, and
 * a RESULT_OK from a started screen reloads from the first page.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.refresh.SwipeRefreshListView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.ArrayList;

public class MyReturnOrderActivity extends BaseActivity {

    Dialog cancelDialog;
    /**
     * While true, loadReturns returns without querying.
     */
    boolean isLoading;
    /**
     * Zero-based page number; the query skips pageIndex × PAGE_SIZE rows.
     */
    int pageIndex = 0;
    SwipeRefreshListView returnList;
    ReturnOrderAdapter returnAdapter;

    private final int PAGE_SIZE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitle("退款/退货商品");
        titleBarView.setOnLeftClickListener(new ReturnOrderBackListener(this));

        returnList = (SwipeRefreshListView) findViewById(R.id.list_view);

        // empty view
        View emptyView = View.inflate(this, R.layout.image_message, null);
        ImageView emptyViewImage = (ImageView) emptyView.findViewById(R.id.empty_view_image);
        emptyViewImage.setImageResource(R.drawable.img_tuikuan);
        emptyViewImage.getLayoutParams().width = UiHelper.getInstance().dpToPx(this, 180f);
        emptyViewImage.setAdjustViewBounds(true);

        TextView emptyViewMessage = (TextView) emptyView.findViewById(R.id.empty_view_message);
        emptyViewMessage.setText("暂无相关订单");
        emptyViewMessage.setTextColor(getResources().getColor(R.color.theme_color));
        emptyViewMessage.setTextSize(14);
        emptyView.findViewById(R.id.go_main).setVisibility(View.INVISIBLE);
        returnList.setEmptyView(emptyView);

        returnList.setOnRefreshListener(new ReturnOrderRefreshListener(this));
        returnList.setOnLoadMoreListener(new ReturnOrderLoadMoreListener(this));

        returnList.setAdapter(returnAdapter = new ReturnOrderAdapter(this, this, new ArrayList()));

        loadReturns();
    }

    final void loadReturns() {
        // Set before the request goes out, so a second call made while it runs is dropped.
        if (!isLoading) {
            isLoading = true;

            ParseQuery<ParseObject> query = ParseQuery.getQuery("OPOrderReturn");
            // Needs a logged-in user; the filter uses a pointer to the current user's _User row
            // built from its objectId.
            query.whereEqualTo("user", ParseObject.createWithoutData("_User", ParseUser.getCurrentUser().getObjectId()));
            query.include("orderProduct.product");
            query.include("order");
            query.addDescendingOrder("createdAt");
            query.setLimit(PAGE_SIZE);
            // E.g. pageIndex 3 gives skip 30 and limit 10, so rows 31 to 40 of the newest-first
            // list.
            query.setSkip(pageIndex * PAGE_SIZE);
            query.findInBackground(new ReturnOrderFindCallback(this));
        }
    }

    void showCancelDialog(final ParseObject returnObject) {
        // The dialog and its negative button's listener are built once and reused.
        if (cancelDialog == null) {
            cancelDialog = new Dialog(this, R.style.confirm_dialog);
            cancelDialog.setContentView(R.layout.dialog_confirm_order);

            cancelDialog.findViewById(R.id.negative_button).setOnClickListener(new ReturnOrderDismissListener(this));
        }

        TextView message = (TextView) cancelDialog.findViewById(R.id.message);

        message.setText("确认取消申请？");

        // The positive listener is replaced on every call so it acts on the returnObject passed
        // this time.
        cancelDialog.findViewById(R.id.positive_button).setOnClickListener(new ReturnOrderDeleteClickListener(this, returnObject));
        cancelDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Starts again from the first page; if a load is still running, the guard in
            // loadReturns skips this call.
            pageIndex = 0;
            loadReturns();
        }
    }
}
