/*
 * Screen for applying for return-and-refund or refund-only on one product of an order; the
 * intent's "type" extra picks the mode. On create it queries the order by the "orderId" extra,
 * including its products, and passes the result to OrderLoadCallback with the "orderProductId"
 * extra. Pictures come back through request 500 into pictures, where refreshImageList keeps the
 * add-picture placeholder last. Submit checks the inputs, then saves a ReturnProgress.
 * ReturnSaveCallback continues from there, and submitReturnOrder builds and saves the OrderReturn.
 */
package com.dorsatra.dzpy.activity.business;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.BaseActivity;
import com.dorsatra.dzpy.activity.localpic.ChoosePicBean;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.model.OrderReturn;
import com.dorsatra.dzpy.model.OrderStatus;
import com.dorsatra.dzpy.model.ReturnProgress;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.widget.OnTitleBarBackListener;
import com.dorsatra.dzpy.widget.TitleBarView;
import com.dorsatra.dzpy.widget.wheel.LoopView;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReturnCommitActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView imageRecycler;
    private TextView descriptionInput;
    private ReturnImageAdapter imageAdapter;
    private TextView typeLabel;

    // 商品单价
    float unitPrice = 0;
    // 数量
    TextView countView;
    // 总金额
    TextView priceView;
    // 退款原因
    TextView reasonView;

    OrderProduct orderProduct;

    // 原因
    String reason;

    // 退款金额
    float refundAmount;

    ChoosePicBean addPicButton = new ChoosePicBean("drawable://"  + R.drawable.v1_takephoto_bg);

    List<ChoosePicBean> pictures = new ArrayList<ChoosePicBean>();

    /**
     * 0 means return and refund; any other value means refund only. It comes from the "type" extra
     * and defaults to 0.
     */
    private int returnType = 0;

    TextView submitButton;

    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_return_commit);

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.topbar);

        titleBarView.setOnLeftClickListener(new OnTitleBarBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        reasonView = (TextView) findViewById(R.id.return_commit_gear);
        typeLabel = (TextView) findViewById(R.id.status_label);

        submitButton = (TextView) findViewById(R.id.return_button);
        priceView = (TextView) findViewById(R.id.return_amount);
        countView = (TextView) findViewById(R.id.return_count);
        descriptionInput = (TextView) findViewById(R.id.return_description);

        imageRecycler =  (RecyclerView) findViewById(R.id.recycler);

        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setHasFixedSize(true);

        imageRecycler.setAdapter(imageAdapter = new ReturnImageAdapter(this));

        reasonView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        submitButton.setEnabled(false);

        // Added first, so before any picture is chosen the grid holds only the add cell.
        pictures.add(addPicButton);

        returnType = getIntent().getIntExtra("type", 0);

        // 0: 退货退款
        // 1: 仅退款
        if (returnType == 0) {
            titleBarView.setTitle("申请退货");
            typeLabel.setText("退货退款");
        }
        else {
            titleBarView.setTitle("申请退款");
            typeLabel.setText("仅退款");
            // Refund-only mode hides the reason picker, and submit then skips the reason check.
            findViewById(R.id.return_reason_block).setVisibility(View.GONE);
            findViewById(R.id.return_reason_divider).setVisibility(View.GONE);
        }

        String orderId = getIntent().getStringExtra("orderId");

        String productId = getIntent().getStringExtra("orderProductId");

        ParseQuery<OrderItem> orderQuery = OrderItem.getQuery();

        orderQuery.whereEqualTo("objectId", orderId);
        orderQuery.include("orderProducts");
        orderQuery.include("orderProducts.product");

        // Loads the product asynchronously. Until this returns, orderProduct is null, refundAmount
        // is 0 and submit stays disabled.
        orderQuery.getFirstInBackground(new OrderLoadCallback(this, productId));

    }

    /**
     * Sums every product's count, e.g. counts 2 and 3 give 5; an empty list gives 0.
     */
    int getTotalCount(List<OrderProduct> products) {
        int total = 0;
        for (OrderProduct product : products) {
            total = product.getCount() + total;
        }
        return total;
    }

    /**
     * Linear search by objectId that returns the first match, or null when no product has that id.
     */
    OrderProduct findProductById(String productId, List<OrderProduct> products) {
        for(OrderProduct product: products) {
            if(product.getObjectId().equals(productId)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Builds a new bottom dialog on every call, listing seven fixed reasons with the second one
     * preselected. Cancel only dismisses the dialog. OK stores the chosen text in reason, which
     * return-mode submit requires, and shows it in reasonView.
     */
    private void showReasonDialog() {
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.view_loop_list, null);
        final Dialog dialog = UiHelper.getInstance().createBottomDialog(getActivity(), view);
        final LoopView loopView = (LoopView) view.findViewById(R.id.loop_view);
        List<String> list = new ArrayList<String>();
        list.add("收到商品破损");
        list.add("商品错发/漏发");
        list.add("收到商品与描述不符");
        list.add("商品质量问题");
        list.add("商品拍错/不想要");
        list.add("地址填写错误");
        list.add("其他");
        loopView.setItems(list);
        loopView.setInitPosition(1);
        Button okButton = (Button) view.findViewById(R.id.select_button);
        Button cancelButton = (Button) view.findViewById(R.id.loop_cancel_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The selected index refers to the same list given to setItems, so list.get maps
                // it back to the reason text.
                int position = loopView.getSelectedItem();
                reason = list.get(position);
                reasonView.setText(reason);
            }
        });

        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.return_commit_gear: {
                // 弹出退货原因框
                showReasonDialog();
                break;
            }

            case R.id.return_button: {

                // Both modes require a description. Only the toast wording differs, and break ends
                // the click without submitting.
                if(TextUtils.isEmpty(descriptionInput.getText().toString())) {
                    if (returnType == 0) {
                        showToast("请填写退货说明!");
                    }
                    else {
                        showToast("请填写退款说明!");
                    }
                    break;
                }

                // Only return mode needs a reason, because refund-only mode hides the picker.
                if (returnType == 0 && TextUtils.isEmpty(reason)) {
                    showToast("请选择退货原因!");
                    break;
                }

                // 提交订单
                ExecutorService executor = Executors.newCachedThreadPool();

                // The dialog is kept in a field so that callbacks holding this activity can
                // dismiss it once the submission ends.
                loadingDialog = UiHelper.getInstance().createLoadingDialog(this);

                loadingDialog.show();

                ReturnProgress returnProgress = ReturnProgress.createItem();

                // Both branches set status true; only the message text differs between return and
                // refund.
                if (returnType == 0) {
                    returnProgress.setContent("您的退货申请已提交,请等待工作人员审核");
                    returnProgress.setStatus(true);
                } else {
                    returnProgress.setContent("您的退款申请已提交,请等待工作人员审核");
                    returnProgress.setStatus(true);
                }

                // Then the pictures go to the upload host (ReturnSaveCallback) and the return is
                // saved with their keys.
                returnProgress.saveInBackground(new ReturnSaveCallback(this, executor, returnProgress));

                break;
            }
        }
    }

    /**
     * Builds the return record from the screen state. It adds the progress entry and, if images is
     * non-null, the image keys. needReturn is true only in return mode, and the status is set to
     * ORDER_RETURN_APPLICATION. The reason is added only when set. The description, refundAmount
     * and current user are always added. The order is linked as an unfetched OPOrder pointer built
     * from the "orderId" extra.
     */
    void submitReturnOrder(List<String> images, ReturnProgress progress) {
        OrderReturn order = OrderReturn.createItem();
        order.addProgress(progress);
        if (images != null) {
            order.setImages(images);
        }
        if (returnType == 0) {
            order.setNeedReturn(true);
        }
        else {
            order.setNeedReturn(false);
        }
        order.setStatus(OrderStatus.ORDER_RETURN_APPLICATION);
        if (!TextUtils.isEmpty(reason)) {
            order.setReason(reason);
        }

        order.setContent(descriptionInput.getText().toString());
        order.setReturnPrice(refundAmount);
        order.put("user", ParseUser.getCurrentUser());

        order.put("order", ParseObject.createWithoutData("OPOrder", getIntent().getStringExtra("orderId")));

        order.setOrderProduct(orderProduct);

        // On success the order product is linked to the return (SubmitResultCallback).
        order.saveInBackground(new SubmitResultCallback(this, order));

    }

    private void unlock() {
        loadingDialog.dismiss();
    }

    /**
     * Keeps the placeholder last and caps the grid at three pictures by dropping it. Example:
     * [add, p1, p2] becomes [p1, p2, add]. [add, p1, p2, p3] first becomes [p1, p2, p3, add], and
     * at four entries the add cell is removed, leaving [p1, p2, p3].
     */
    final void refreshImageList() {

        // 重新刷新
        if (pictures.size() > 0 && pictures.get(pictures.size() - 1) != addPicButton) {

            // 添加到最后
            pictures.remove(addPicButton);
            pictures.add(addPicButton);
        }

        // Removing the placeholder at exactly four entries hides the add cell, so no more pictures
        // can be requested from the grid.
        if (pictures.size() == 4) {
            pictures.remove(addPicButton);
        }

        // The adapter is notified after reordering so the grid reflects both the new pictures and
        // the placeholder's move or removal.
        imageAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 500 with result 11 adds pictures.
        if (resultCode == RESULT_CANCELED || data == null) {
            // A cancelled result or a missing intent carries no pictures.
            return;
        }

        switch (requestCode) {

            case 500: {
                if (resultCode == 11) {
                    // New entries are appended after the existing ones; refreshImageList then
                    // moves the placeholder back to the end or drops it.
                    List<ChoosePicBean> result = data.getParcelableArrayListExtra("result");
                    for (ChoosePicBean it : result) {
                        pictures.add(it);
                    }
                    refreshImageList();
                }
                break;
            }
        }
    }
}
