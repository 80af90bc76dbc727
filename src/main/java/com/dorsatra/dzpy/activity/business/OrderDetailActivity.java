/*
 * Shows one order's status, prices, address, products and shipment, with actions that depend on
 * its status. Callers pass the order through the static currentOrder via startOrderDetail or
 * startGroupOrderDetail, which start this screen with request code 200 and pass group details as
 * extras. onCreate fills the views from currentOrder, runs loadExpressInfo when a tracking number
 * exists, and calls loadOrderDetail, whose callback receives a fresh copy with products and
 * returns included. Listener classes given this activity handle the buttons, and a RESULT_OK from
 * another screen shows a loading dialog and reloads.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.model.OrderStatus;
import com.linearlistview.LinearListView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.utils.ApiClient;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public class OrderDetailActivity extends BaseActivity {

    TextView groupStatusView;
    TextView groupPriceView;
    private TextView orderNumberView;
    private TextView statusView;
    TextView paymentView;
    /**
     * Static, so the last started order wins. onDestroy clears it to drop the reference when the
     * screen closes.
     */
    static OrderItem currentOrder;
    OrderDetailProductAdapter goodsAdapter;
    private LinearListView goodsList;
    private StrokeColorText leftButton;
    private StrokeColorText rightButton;
    Dialog receiptDialog;
    Dialog successDialog;
    Dialog loadingDialog;
    private RelativeLayout expressLayout;
    /**
     * True only when started through startGroupOrderDetail.
     */
    boolean isGroup;
    String groupOrderId;
    String groupProductId;

    /**
     * onCreate dereferences currentOrder, so the screen must be opened through this method or
     * startGroupOrderDetail.
     */
    public static void startOrderDetail(Activity activity, OrderItem order) {
        currentOrder = order;
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        activity.startActivityForResult(intent, 200);
    }

    /**
     * The group fields travel as extras; groupStatus can override the status text in onCreate, and
     * isGroup becomes true.
     */
    public static void startGroupOrderDetail(Activity activity, OrderItem order, String groupOrderId, String groupStatus, int personNum, String groupProductId) {
        currentOrder = order;
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("groupOrderId", groupOrderId);
        intent.putExtra("groupProductId", groupProductId);
        intent.putExtra("groupStatus", groupStatus);
        intent.putExtra("personNum", personNum);
        intent.putExtra("isGroup", true);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // isFinishing is false when the activity is destroyed only to be recreated, e.g. on
        // rotation, and the new onCreate still needs currentOrder.
        if (isFinishing()) {
            currentOrder = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_detail);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setTitle("订单详情");
        titleBarView.setOnLeftClickListener(new OrderDetailBackListener(this));

        groupOrderId = getIntent().getStringExtra("groupOrderId");
        groupProductId = getIntent().getStringExtra("groupProductId");
        isGroup = getIntent().getBooleanExtra("isGroup", false);

        goodsList = (LinearListView) findViewById(R.id.linear_list_view);

        leftButton = (StrokeColorText) findViewById(R.id.left_button);
        rightButton = (StrokeColorText) findViewById(R.id.right_button);

        groupStatusView = (TextView) findViewById(R.id.group_status);
        groupPriceView = (TextView) findViewById(R.id.group_price);

        orderNumberView = (TextView) findViewById(R.id.order_number);
        // The order number shown is the order's creation time in epoch milliseconds.
        orderNumberView.setText("订单号:" + currentOrder.getCreatedAt().getTime());

        statusView = (TextView) findViewById(R.id.order_status);
        paymentView = (TextView) findViewById(R.id.payment_method);

        String s = "";

        // A status not listed here leaves the status text empty.
        switch (currentOrder.getStatus()) {
            case OrderStatus.WAIT_FOR_PAY:
                s = "等待买家付款";
                break;
            case OrderStatus.WAIT_FOR_SHIPMENTS:
                s = "订单准备发货";
                break;
            case OrderStatus.WAIT_FOR_RECEIVER:
                s = "等待确认收货";
                break;
            case OrderStatus.WAIT_FOR_EVALUATE:
                s = "订单未评价";
                break;
            case OrderStatus.ORDER_COMPLETE:
                s = "订单已完成";
                break;
            case OrderStatus.ORDER_CANCELED:
                s = "订单已取消";
                break;
            default:
                break;
        }

        String groupStatus = getIntent().getStringExtra("groupStatus");
        // A group status of "group" or "fail" replaces the order status text; any other value
        // keeps it.
        if (groupStatus != null) {
            if (groupStatus.equals("group")) {
                s = "拼团中";
            } else if (groupStatus.equals("fail")) {
                s = "拼团失败";
            }
        }

        statusView.setText(s);

        ((TextView) findViewById(R.id.total_price)).setText("￥" + currentOrder.getTotalPrice());
        ((TextView) findViewById(R.id.discount_price)).setText("￥" + currentOrder.getPrivilegePrice());
        ((TextView) findViewById(R.id.freight_price)).setText("￥" + currentOrder.getPostagePrice());
        ((TextView) findViewById(R.id.payable_price)).setText("￥" + currentOrder.getPayPrice());

        goodsAdapter = new OrderDetailProductAdapter(this, getApplication());
        goodsList.setAdapter(goodsAdapter);

        goodsList.setOnItemClickListener(new OrderProductItemClickListener(this));

        ((TextView) findViewById(R.id.consignee)).setText(currentOrder.getName());
        ((TextView) findViewById(R.id.customer_phone)).setText(currentOrder.getTel());
        ((TextView) findViewById(R.id.shipping_addr)).setText(currentOrder.getAddress());

        // The pharmacy block is hidden here in every case.
        findViewById(R.id.pharmacy_info).setVisibility(View.GONE);

        loadingDialog = UiHelper.getInstance().createLoadingDialog(getActivity());

        expressLayout = (RelativeLayout) findViewById(R.id.express_status);
        expressLayout.setOnClickListener(new OrderDetailReloadClickListener(this));
        // Without a tracking number the shipment row is hidden and no express query is made.
        if (TextUtils.isEmpty(currentOrder.getString("expressNumber"))) {
            expressLayout.setVisibility(View.GONE);
        } else {
            loadExpressInfo();
        }

        loadOrderDetail();

        // Unpaid orders get cancel and pay, shipped ones get logistics plus review or receipt
        // confirmation, cancelled ones get delete, and complete, awaiting-shipment or closed
        // orders lose both buttons and the divider. A status not listed keeps the buttons as laid
        // out.
        switch (currentOrder.getStatus()) {
            case OrderStatus.WAIT_FOR_PAY:
                leftButton.setText("取消订单");
                leftButton.setOnClickListener(new CancelOrderClickListener(this));
                rightButton.setText("去付款");
                rightButton.setOnClickListener(new PayClickListener(this));
                break;

            case OrderStatus.WAIT_FOR_EVALUATE:
                leftButton.setText("查看物流");
                leftButton.setOnClickListener(new OrderDetailRefreshClickListener(this));
                rightButton.setText("去评价");
                rightButton.setOnClickListener(new OverseaCommentClickListener(this));
                break;

            case OrderStatus.WAIT_FOR_RECEIVER:
                leftButton.setText("查看物流");
                leftButton.setOnClickListener(new OrderDetailRetryClickListener(this));
                rightButton.setText("确认收货");
                rightButton.setOnClickListener(new OrderDetailActionClickListener(this));
                break;

            case OrderStatus.ORDER_COMPLETE:
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                findViewById(R.id.button_divider).setVisibility(View.GONE);
                break;

            case OrderStatus.WAIT_FOR_SHIPMENTS:
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                findViewById(R.id.button_divider).setVisibility(View.GONE);
                break;

            case OrderStatus.ORDER_CLOSE:
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                findViewById(R.id.button_divider).setVisibility(View.GONE);
                break;

            case OrderStatus.ORDER_CANCELED:
                // Only the left button is hidden, so the divider stays visible beside the delete
                // button.
                leftButton.setVisibility(View.GONE);
                rightButton.setText("删除订单");
                rightButton.setOnClickListener(new OrderDeleteClickListener(this));
                break;

            default:
                break;
        }
    }

    private void loadExpressInfo() {
        // Only reached when expressNumber is non-empty. Without an expressCompany the query goes
        // out with no company code, as the tracking screen's does.
        ParseObject expressCompany = currentOrder.getParseObject("expressCompany");

        ApiClient.getInstance().queryExpress(expressCompany == null ? null : expressCompany.getString("code"), currentOrder.getString("expressNumber"), new ExpressQueryCallback(this));
    }

    /**
     * Sends the same "name", "key" and "number" extras that LogisticsTrackActivity reads; name and
     * key are left out when the order has no expressCompany.
     */
    final void openLogistics() {
        Intent intent = new Intent(getActivity(), LogisticsTrackActivity.class);

        ParseObject expressCompany = currentOrder.getParseObject("expressCompany");
        if (expressCompany != null) {
            intent.putExtra("name", expressCompany.getString("name"));
            intent.putExtra("key", expressCompany.getString("code"));
        }
        intent.putExtra("number", currentOrder.getString("expressNumber"));
        startActivity(intent);
    }

    final void showReceiptDialog() {
        // Built once along with its negative listener; later calls reuse it.
        if (receiptDialog == null) {
            receiptDialog = new Dialog(this, R.style.confirm_dialog);
            receiptDialog.setContentView(R.layout.dialog_confirm_order);

            receiptDialog.findViewById(R.id.negative_button).setOnClickListener(new OrderDetailDismissListener(this));
        }

        TextView message = (TextView) receiptDialog.findViewById(R.id.message);

        message.setText("确认收货？");

        // The positive listener is set again on each call before the dialog is shown.
        receiptDialog.findViewById(R.id.positive_button).setOnClickListener(new ConfirmReceiptClickListener(this));
        receiptDialog.show();
    }

    private void loadOrderDetail() {
        // Re-queries the order by objectId; include has Parse return the pharmacy and each order
        // product's return and product in the same response.
        ParseQuery<OrderItem> query = OrderItem.getQuery();
        query.whereEqualTo("objectId", currentOrder.getObjectId());
        query.include("pharmacy");
        query.include("orderProducts.orderReturn");
        query.include("orderProducts.product");
        query.getFirstInBackground(new OrderItemFetchCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // Created once and reused; it is a separate loading dialog from loadingDialog, shown
            // while the reload runs.
            if (successDialog == null) {
                successDialog = UiHelper.getInstance().createLoadingDialog(this);
            }
            successDialog.show();

            loadOrderDetail();
        }
    }
}
