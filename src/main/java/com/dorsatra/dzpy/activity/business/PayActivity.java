/*
 * Lets the user pick a payment channel for an order, pays through the payment SDK, then marks the
 * order paid. The order and group details arrive through static fields set by the start methods,
 * which launch with request code 400, and finish clears the order and the mode. Paying builds a
 * PaymentRequest in cents, checks group orders first through an OPGroupOrder query and hands the
 * rest to PrepayTask. The SDK result comes back in onActivityResult, where success leads to
 * markPaid and a background save.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderStatus;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppLog;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static handoff shared with the start methods; onCreate finishes at once when it is null.
     */
    static OrderItem orderItem;
    static String productName;
    static String orderId;
    static int personNum;
    /**
     * Payment mode, compared with CommitOrderActivity.MODE_GROUP to decide whether the group order
     * is checked before paying.
     */
    static int orderType=0;
    private int paymentChannel = 1;//1:alipay 2:wechatpay 其他非法
    PaymentRequest paymentRequest;
    String chargeId;
    String chargeNum;
    private ImageView alipayIcon;
    private ImageView wxIcon;

    public static void startPay(Activity context, OrderItem o) {
        // A plain order: no group mode left over from an earlier payment.
        orderType = 0;
        orderItem= o;
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivityForResult(intent, 400);
    }


    /**
     * Sets the product name and head count, but not orderId.
     */
    public static void startGroupPay(Activity context, OrderItem o,int type,String name,int headCount) {
        orderType=type;
        orderItem = o;
        Intent intent = new Intent(context, PayActivity.class);
        productName=name;
        personNum=headCount;
        context.startActivityForResult(intent, 400);
    }

    /**
     * Sets orderId, the value the group-mode check queries OPGroupOrder by. productName and
     * personNum are not touched.
     */
    public static void startPayWithOrderId(Activity context, OrderItem o,int type, String id) {
        orderType = type;
        orderItem = o;
        Intent intent = new Intent(context, PayActivity.class);
        orderId=id;
        context.startActivityForResult(intent, 400);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (orderItem == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_pay);
        PingppLog.DEBUG = false;

        ((TextView) findViewById(R.id.price))
                .setText("￥" + orderItem.getPayPrice());
        findViewById(R.id.alipay).setOnClickListener(this);
        findViewById(R.id.wx).setOnClickListener(this);
        alipayIcon = (ImageView) findViewById(R.id.alipay_icon);
        wxIcon = (ImageView) findViewById(R.id.wx_icon);

        findViewById(R.id.pay_button).setOnClickListener(this);

        TitleBarView titleBarView=(TitleBarView)findViewById(R.id.title);
        titleBarView.setTitle(getResources().getString(R.string.title_paymentmethod));
        titleBarView.setOnLeftClickListener(new PayCloseListener(this));

    }

    /**
     * Swaps two drawables: the chosen channel's icon gets one and the other icon gets the second.
     * Values other than 1 or 2 change nothing.
     */
    private void updateChannelIcons() {
        if (paymentChannel == 1) {
            alipayIcon.setImageResource(R.drawable.zhifuduigouhou);
            wxIcon.setImageResource(R.drawable.zhifuhuodong);
        } else if (paymentChannel == 2) {
            alipayIcon.setImageResource(R.drawable.zhifuhuodong);
            wxIcon.setImageResource(R.drawable.zhifuduigouhou);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay:
                paymentChannel = 1;
                updateChannelIcons();
                break;
            case R.id.wx:
                paymentChannel = 2;
                updateChannelIcons();
                break;

            case R.id.pay_button:
                if (paymentChannel == 0) {
                    showCenterToast("请选择支付方式");
                } else {
                    // Amount in the smallest currency unit: a pay price of 12.5 gives 1250, and
                    // the int cast drops any fraction left after multiplying.
                    final int price = (int) (orderItem.getPayPrice() * 100);
                    if (paymentChannel == 1) {
                        paymentRequest = new PaymentRequest(this, "alipay", price);
                    } else {
                        paymentRequest = new PaymentRequest(this, "wx", price);
                    }
                    // Shown before any network work and handed on to whichever step runs next.
                    final Dialog loadingDialog = UiHelper.getInstance().createLoadingDialog(this.getActivity());
                    loadingDialog.show();
                    if (orderType==CommitOrderActivity.MODE_GROUP) {//是拼团就要判断成团成功
                        // Looks up the group order by the id given to startPayWithOrderId.
                        ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("OPGroupOrder");
                        query.whereEqualTo("objectId", orderId);
                        query.getFirstInBackground(new PayStatusCallback(this,loadingDialog));
                    } else {
                        startPaymentRequest(loadingDialog);
                    }
                }


                break;
        }

    }

    /**
     * Must run after onClick has built paymentRequest. It fills in the subject, the order id and
     * the current user's id, so a logged-in user is required, then starts PrepayTask with the
     * dialog.
     */
    void startPaymentRequest(Dialog loadingDialog) {
        paymentRequest.setSubject("示例商城");
        paymentRequest.setOrderId(orderItem.getObjectId());
        paymentRequest.setUserId(ParseUser.getCurrentUser().getObjectId());
        new PrepayTask(this,loadingDialog).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Assumes data and its extras are present whenever the result is OK.
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                if (result.equals("success")) {
                    markPaid();
                } else if (result.equals("fail")) {
                    showToast("支付失败");
                } else if (result.equals("cancel")) {
                    showToast("取消支付");
                } else if (result.equals("invalid")) {
                    showToast("未安装微信");
                } else {
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                    showToast(errorMsg);
                }
            }
        }
    }

    /**
     * Sets the order to waiting for shipment and records the channel, "alipay" for 1 and "wx" for
     * anything else. It also tags the platform and copies chargeId and chargeNum as they stand. It
     * then saves in the background through OrderSaveCallback.
     */
    private void markPaid() {
        orderItem.setStatus(OrderStatus.WAIT_FOR_SHIPMENTS);
        if (paymentChannel == 1) {
            orderItem.put("payment", "alipay");
        } else {
            orderItem.put("payment", "wx");
        }
        orderItem.put("payWay", "Android");
        orderItem.put("chargeId",chargeId);
        orderItem.put("chargeNum",chargeNum);
        orderItem.saveInBackground(new OrderSaveCallback(this));
    }

    /**
     * Reloads the order in one query with its order products and each one's product, handing the
     * result to SaleCountCallback.
     */
    final void fetchOrder() {
        ParseQuery<OrderItem> query = new ParseQuery<>("OPOrder");
        query.whereEqualTo("objectId", orderItem.getObjectId());
        query.include("orderProducts");
        query.include("orderProducts.product");
        query.getFirstInBackground(new SaleCountCallback(this));
    }

    /**
     * Blocking POST of a JSON string that returns the response body as text. Android forbids
     * network calls on the main thread, so this must run on a worker thread. A new client is built
     * for each call.
     */
    String postJson(String url, String json) throws IOException {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    @Override
    public void finish() {
        super.finish();
        orderItem = null;
        orderType = -1;
    }

}
