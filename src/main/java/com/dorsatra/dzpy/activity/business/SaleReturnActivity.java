/*
 * Shows the after-sale progress of one order product, identified by the intent's "objectId" extra.
 * onCreate sets up a step indicator from a string array with the first step selected, an empty
 * progress list and the product header views. loadProgress then queries OPOrderProduct with its
 * product and return progress, and passes the rows to SaleReturnLoadCallback.
 * handleCancelOrService either opens CallActivity directly or shows a confirm dialog whose OK goes
 * to SaleReturnActionListener.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.linearlistview.LinearListView;
import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.activity.HomeActivity;
import com.dorsatra.dzpy.app.PinApplication;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.widget.OnTitleBarBackListener;
import com.dorsatra.dzpy.widget.SaleReturnView;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.parse.ParseQuery;

import java.util.ArrayList;

public class SaleReturnActivity extends BaseActivity {

    /**
     * Id of the order product to show, read once from the "objectId" extra in onCreate and used as
     * the query filter.
     */
    private String returnObjectId;

    OrderProduct orderProduct;

    ReturnProgressAdapter progressAdapter;
    /**
     * Set by loadProgress before its query; while it is true, further calls return at once.
     */
    boolean loading;

    Dialog cancelDialog;

    ImageView orderImage;

    TextView productName;
    TextView amountText;
    TextView statusText;

    TextView refundAmountText;

    StrokeColorText cancelButton;

    SaleReturnView progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_return);
        progressView = (SaleReturnView) findViewById(R.id.process);
        String[] names = PinApplication.getInstance().getResources().getStringArray(R.array.order_return_process_name_array);
        progressView.setCount(names);
        // Starts at the first step, before any progress has loaded.
        progressView.setSelect(0);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.topbar);
        titleBarView.setTitle("退货进度");
        titleBarView.setOnLeftClickListener(new OnTitleBarBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        LinearListView listView = (LinearListView) findViewById(R.id.return_product_list);

        // The adapter starts with an empty list and gets this activity both as context and as
        // owner.
        listView.setAdapter(progressAdapter = new ReturnProgressAdapter(this, this, new ArrayList<>()));

        returnObjectId = getIntent().getStringExtra("objectId");

        // The pay, email and shop actions are hidden on this screen.
        findViewById(R.id.pay_button).setVisibility(View.GONE);

        findViewById(R.id.email_button).setVisibility(View.GONE);
        findViewById(R.id.shop_button).setVisibility(View.GONE);

        productName = (TextView) findViewById(R.id.brand_product);
        cancelButton = (StrokeColorText) findViewById(R.id.cancel_button);
        statusText = (TextView) findViewById(R.id.status_text);
        amountText = (TextView) findViewById(R.id.product_number);
        statusText.setVisibility(View.VISIBLE);
        orderImage = (ImageView) findViewById(R.id.product_icon);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing true takes the direct path, so the button opens CallActivity without any
                // confirmation dialog.
                handleCancelOrService(true);
            }
        });

        findViewById(R.id.order_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplication(), HomeActivity.class);
                intent.putExtra("tab", 2);
                // CLEAR_TOP reuses the existing main tab screen and finishes the activities above it.
                // HomeActivity shows the tab the "tab" extra names.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        refundAmountText = (TextView) findViewById(R.id.refund_amount);
        // Placeholder amount shown until loaded data replaces it.
        refundAmountText.setText("应退金额: ￥--");

        loadProgress();

    }

    final void loadProgress() {

        if (loading) {
            return;
        }

        loading = true;

        // Filtering on objectId matches at most one row. Including "orderReturn.returnProgress"
        // fetches the return and its progress entries in the same query.
        ParseQuery<OrderProduct> query = new ParseQuery<OrderProduct>("OPOrderProduct");

        query.include("product");
        query.include("orderReturn.returnProgress");
        query.whereEqualTo("objectId", returnObjectId);
        query.addDescendingOrder("createdAt");

        query.findInBackground(new SaleReturnLoadCallback(this));
    }

    /**
     * With checkOnly true it opens CallActivity right away. Otherwise it builds the confirm dialog
     * once, reuses it on later calls, and shows it.
     */
    void handleCancelOrService(boolean checkOnly) {

        if (checkOnly) {
            Intent intent = new Intent(this, CallActivity.class);
            startActivity(intent);
        }
        else {

            if (cancelDialog == null) {
                cancelDialog = new Dialog(SaleReturnActivity.this, R.style.AlertDialogTheme);
                cancelDialog.setContentView(R.layout.dialog_delete_item);
                cancelDialog.findViewById(R.id.cancel_button).setOnClickListener(new SaleReturnDismissListener(this));
            }

            TextView messageText = (TextView) cancelDialog.findViewById(R.id.message);

            // Within this branch checkOnly is false, so the text is always the cancel
            // confirmation.
            messageText.setText(checkOnly ? "咨询电话客服？" : "确认取消申请？");

            // OK is rebound on every show, so the listener carries the flag of the current call
            // rather than the first one.
            cancelDialog.findViewById(R.id.ok_button).setOnClickListener(new SaleReturnActionListener(this, checkOnly));

            cancelDialog.show();
        }

    }

}
