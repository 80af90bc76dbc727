/*
 * Renders each return request in MyReturnOrderActivity's list on the order_list_item layout. It
 * reads the request's linked orderProduct and that product's product, fills in the date, refund
 * total, quantity, price, country, title and image, and maps the status to a label. The cancel
 * button is styled and wired by status, sending pending requests to ReturnOrderCancelClickListener
 * and the rest to ReturnOrderHintClickListener, while a row tap opens the return detail through
 * ReturnOrderItemClickListener.
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.model.OrderStatus;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;
import java.util.List;

class ReturnOrderAdapter extends BaseListAdapter<ParseObject> {
    final MyReturnOrderActivity activity;

    public ReturnOrderAdapter(MyReturnOrderActivity activity, Context context, List data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled and only a null convertView inflates a new one, so visibility, text
        // and listeners are set on every call instead of relying on a reused row's old state.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, parent, false);

        // Views are looked up by id through ViewCache; the goods label, refund text and order
        // amount are hidden and the count shown, because this layout carries parts that return
        // rows do not use.
        final TextView goodTextView = (TextView) ViewCache.findCachedView(convertView, R.id.goods_name_tv);
        View goodsLabelView = ViewCache.findCachedView(convertView, R.id.good_goods_name_tv);
        goodsLabelView.setVisibility(View.GONE);
        View refundTextView = ViewCache.findCachedView(convertView, R.id.refund_tv);
        refundTextView.setVisibility(View.GONE);
        TextView numTextView = (TextView) ViewCache.findCachedView(convertView, R.id.num_tv);
        TextView priceTextView = (TextView) ViewCache.findCachedView(convertView, R.id.price_tv);
        ImageView imageView = (ImageView) ViewCache.findCachedView(convertView, R.id.image);
        numTextView.setVisibility(View.VISIBLE);
        TextView countryTextView = (TextView) ViewCache.findCachedView(convertView, R.id.country);
        final View divider = ViewCache.findCachedView(convertView, R.id.divider);
        divider.setBackgroundColor(Color.WHITE);
        TextView orderDateView = (TextView) ViewCache.findCachedView(convertView, R.id.order_date);
        TextView orderStatusView = (TextView) ViewCache.findCachedView(convertView, R.id.order_status);
        TextView orderAmountTv = (TextView) ViewCache.findCachedView(convertView, R.id.order_amount);
        TextView returnAmountView = (TextView) ViewCache.findCachedView(convertView, R.id.return_amount);
        StrokeColorText cancelView = (StrokeColorText) ViewCache.findCachedView(convertView, R.id.cancel);
        StrokeColorText deleteView = (StrokeColorText) ViewCache.findCachedView(convertView, R.id.delete);
        ViewCache.findCachedView(convertView, R.id.order_item_extra);
        // Each request must hold an orderProduct whose product is set; if either is missing, the
        // calls below throw NullPointerException.
        final OrderProduct orderProduct = (OrderProduct) data.get(position).getParseObject("orderProduct");
        final ProductItem orderGroup = (ProductItem) orderProduct.getParseObject("product");

        // A new SimpleDateFormat is built for each row and formats the request's creation time as
        // yyyy-MM-dd in the device's default time zone.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(data.get(position).getCreatedAt());
        orderDateView.setText(dateStr + "");
        // The refund total appends the returnPrice double as is, so 12.5 shows as ￥12.5 and 12
        // shows as ￥12.0.
        returnAmountView.setText("共需退款：￥" + data.get(position).getDouble("returnPrice"));
        orderAmountTv.setVisibility(View.GONE);
        int status = data.get(position).getInt("status");
        numTextView.setText("x" + orderProduct.getCount());
        String reason = "";
        // ORDER_RETURN_AGREE and ORDER_RETURN_SENDED share one label, and any status matching no
        // case gets the same label as ORDER_RETURN_APPLICATION.
        switch(status) {
            case OrderStatus.ORDER_RETURN_APPLICATION:
                reason = "处理中";
                break;
            case OrderStatus.ORDER_RETURN_AGREE:
            case OrderStatus.ORDER_RETURN_SENDED:
                reason = "退货中";
                break;
            case OrderStatus.ORDER_RETURN_RECEIVED:
                reason = "已收到退回货物";
                break;
            case OrderStatus.ORDER_RETURN_COMPLETE:
                reason = "退货已完成";
                break;
            default:
                reason = "处理中";
                break;
        }
        orderStatusView.setText(reason + "");
        // The price comes from the OrderProduct's own price field rather than from the product, so
        // it shows the value stored on the order line.
        priceTextView.setText("￥" + orderProduct.getDouble("price"));
        countryTextView.setText(orderGroup.getCountry() + "");
        goodTextView.setText(orderGroup.getTitle() + "");
        // A null or empty image string shows the bundled temp drawable; otherwise ImageUtils loads
        // the stored image into the view.
        if (TextUtils.isEmpty(orderGroup.getImage()))
            imageView.setImageResource(R.drawable.temp);
        else
            ImageUtils.displayStoredImage(orderGroup.getImage(), imageView, true);

        cancelView.setText("取消申请");
        // only requests that are still pending can be cancelled
        if (status > 0 || status == OrderStatus.ORDER_RETURN_REFUSE) {
            // The cancel path is offered only when status is zero or less and not
            // ORDER_RETURN_REFUSE; here the button is greyed to #cccccc and tapping it only shows
            // a hint toast.
            cancelView.setColor(Color.parseColor("#cccccc"));
            cancelView.setTextColor(Color.parseColor("#cccccc"));
            cancelView.setOnClickListener(new ReturnOrderHintClickListener(this));
        } else {
            // The darker #666666 style marks an active button, and its listener keeps this row's
            // position for the later re-fetch.
            cancelView.setColor(Color.parseColor("#666666"));
            cancelView.setTextColor(Color.parseColor("#666666"));
            cancelView.setOnClickListener(new ReturnOrderCancelClickListener(this, position));
        }
        // The delete button is always hidden on return rows.
        deleteView.setVisibility(View.GONE);
        // A fresh listener is set on every call, so a recycled row opens the product at its
        // current position.
        convertView.setOnClickListener(new ReturnOrderItemClickListener(this, orderProduct));
        return convertView;
    }
}
