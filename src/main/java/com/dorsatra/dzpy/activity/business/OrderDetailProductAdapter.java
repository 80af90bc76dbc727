/*
 * Binds each OrderProduct of an order to an item_order_goods row in OrderDetailActivity: image,
 * title, price, count and a read-only message, plus group markers and a return control. The return
 * control depends on the item's orderReturn object and on the static
 * OrderDetailActivity.currentOrder status, which must be set before rows without a return bind.
 * Its clicks open the return-detail or return-apply screens for a result.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.model.OrderStatus;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.StrokeColorText;

class OrderDetailProductAdapter extends BaseListAdapter<OrderProduct> {
    final OrderDetailActivity activity;

    public OrderDetailProductAdapter(OrderDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // Inflated against the parent without attaching, so the row gets the list's layout params;
        // recycled rows are reused.
        if(view == null)
            view = inflater.inflate(R.layout.item_order_goods, viewgroup, false);
        OrderProduct orderproduct = data.get(i);
        ImageView productImage = (ImageView)ViewCache.findCachedView(view, R.id.product_image);
        ImageView groupIcon = (ImageView)ViewCache.findCachedView(view, R.id.group_icon);

        ImageUtils.displayStoredImage(orderproduct.getProduct().getImage(), productImage, true);
        ((TextView)ViewCache.findCachedView(view, R.id.product_title)).setText(orderproduct.getProduct().getTitle());

        ((TextView)ViewCache.findCachedView(view, R.id.product_price_text)).setText((new StringBuilder()).append("\uFFE5").append(orderproduct.getProduct().getPrice()).toString());
        ((TextView)ViewCache.findCachedView(view, R.id.product_count)).setText((new StringBuilder()).append("x").append(orderproduct.getCount()).toString());
        EditText messageEdit = (EditText)ViewCache.findCachedView(view, R.id.message_edit);
        // The message box is display-only: it cannot take focus or input.
        messageEdit.setFocusable(false);
        messageEdit.setEnabled(false);
        String message = orderproduct.getString("message");
        // An empty or null message shows 无 (none).
        messageEdit.setText(TextUtils.isEmpty(message)?"无":message);
        RelativeLayout returnLayout = (RelativeLayout)ViewCache.findCachedView(view, R.id.return_layout);
        StrokeColorText returnStatusText = (StrokeColorText)ViewCache.findCachedView(view, R.id.return_status);
        View groupEntry = ViewCache.findCachedView(view, R.id.group_entry);

        // groupEntry shows only when the activity has a non-empty groupOrderId; isGroup separately
        // controls the group icon.
        if(!TextUtils.isEmpty(activity.groupOrderId)){
            groupEntry.setVisibility(View.VISIBLE);
        }else{
            groupEntry.setVisibility(View.GONE);
        }
        if(activity.isGroup){
            groupIcon.setVisibility(View.VISIBLE);
        }else{
            groupIcon.setVisibility(View.GONE);
        }

        // The listener is attached even when the entry is hidden.
        groupEntry.setOnClickListener(new OrderJoinGroupClickListener(this));

        // Three cases: an existing return shows its status and opens its details; otherwise a
        // returnable order status offers 申请退货 (apply for return); otherwise the return row is
        // hidden.
        if(orderproduct.getParseObject("orderReturn")!=null){
            returnLayout.setVisibility(View.VISIBLE);
            // Any status other than ORDER_RETURN_COMPLETE shows 退货中 (return in progress).
            if(orderproduct.getParseObject("orderReturn").getInt("status")==OrderStatus.ORDER_RETURN_COMPLETE){
                returnStatusText.setText("退货完成");
            }else{
                returnStatusText.setText("退货中");
            }
            returnStatusText.setOnClickListener(new ReturnDetailClickListener(this, orderproduct));
        }else if(OrderStatus.canReturn(OrderDetailActivity.currentOrder.getStatus())){
            if (!TextUtils.isEmpty(activity.groupOrderId)) {
                // For group orders at or below WAIT_FOR_SHIPMENTS the button is hidden, though the
                // return row itself still shows.
                if(OrderDetailActivity.currentOrder.getStatus()<=OrderStatus.WAIT_FOR_SHIPMENTS) {
                    returnStatusText.setVisibility(View.GONE);
                }
            }
            returnLayout.setVisibility(View.VISIBLE);
            returnStatusText.setText("申请退货");
            returnStatusText.setOnClickListener(new ReturnApplyClickListener(this, orderproduct));
        }else{
            returnLayout.setVisibility(View.GONE);
        }

        return view;
    }
}
