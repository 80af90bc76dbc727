/*
 * Draws a flat list in which each order appears as a header row, then its product rows, then a
 * footer row, all stored as OrderProduct entries told apart by view type. getItemViewType reads
 * each entry's stored type. getView inflates the matching layout when it gets no recycled view and
 * then fills it: products show title, country, quantity, price and first image; headers show the
 * order date and a status label; footers show totals from the parent order. Every entry must carry
 * its OrderItem, since status is read from it for all three types.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.model.OrderStatus;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;

import java.text.SimpleDateFormat;
import java.util.List;

class OrderListAdapter extends BaseListAdapter<OrderProduct> {
    final SellListActivity activity;


    public OrderListAdapter(SellListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Types are 0 for product, 1 for header and 2 for footer; with getViewTypeCount at 3,
        // ListView hands back a recycled view only from rows of the same type, so it already has
        // the right layout.
        int type = getItemViewType(position);
        // A type outside 0 to 2 inflates nothing and leaves convertView null.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_paid_product, null);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_paid_order_header, null);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.item_paid_order_foot, null);
                    break;
            }
        }


        OrderProduct product = data.get(position);
        final OrderItem orderItem = product.getOrderItem();
        // Status is read for every row but used only by headers; each entry needs its OrderItem
        // set, as OrderLoadCallback does.
        int status = orderItem.getInt("status");
        switch (type) {
            case 0:
                ProductItem productItem = (ProductItem) product.getParseObject("product");
                TextView tvTitle = (TextView) ViewCache.findCachedView(convertView, R.id.title);
                ViewCache.findCachedView(convertView, R.id.tag_view).setVisibility(View.GONE);
                ViewCache.findCachedView(convertView, R.id.first_product_tips).setVisibility(View.GONE);
                TextView tvCount = (TextView) ViewCache.findCachedView(convertView, R.id.tv_product_count);

                TextView tvPrice = (TextView) ViewCache.findCachedView(convertView, R.id.tv_price);

                ImageView productImg = (ImageView) ViewCache.findCachedView(convertView, R.id.product_img);

                tvCount.setVisibility(View.VISIBLE);

                TextView tvBrand = (TextView) ViewCache.findCachedView(convertView, R.id.tv_brand);
                View decorateView = ViewCache.findCachedView(convertView, R.id.product_decorate_stats);

                decorateView.setBackgroundColor(Color.WHITE);

                // Appending an empty string turns a missing country or title into the text "null"
                // instead of throwing.
                tvBrand.setText(productItem.getString("country") + "");
                tvTitle.setText(productItem.getString("title") + "");
                // Quantity shows as x and the count, e.g. x3; the price is the raw double, so 12.5
                // shows as ￥12.5 and 12 as ￥12.0.
                tvCount.setText("x" + product.getInt("count"));
                tvPrice.setText("￥" + product.getDouble("price"));

                List<String> images = productItem.getList("images");
                // Only the first stored image is shown; a null or empty list falls back to the
                // placeholder drawable.
                if (images != null && !images.isEmpty()) {
                    String img = images.get(0);
                    ImageUtils.displayStoredImage(img, productImg, true);
                } else {
                    productImg.setImageResource(R.drawable.product_empty);
                }
                break;
            case 1:
                TextView tvDate = (TextView) ViewCache.findCachedView(convertView, R.id.order_date);
                TextView status_text = (TextView) ViewCache.findCachedView(convertView, R.id.order_status);
                String status_string = "";
                // A status not listed here leaves the label empty.
                switch (status) {
                    case OrderStatus.WAIT_FOR_PAY:
                        status_string = ("等待买家付款");
                        break;
                    case OrderStatus.WAIT_FOR_SHIPMENTS:
                        status_string = ("订单准备发货");
                        break;
                    case OrderStatus.WAIT_FOR_RECEIVER:
                        status_string = ("等待确认收货");
                        break;
                    case OrderStatus.WAIT_FOR_EVALUATE:
                        status_string = ("订单未评价");
                        break;
                    case OrderStatus.ORDER_COMPLETE:
                        status_string = ("订单已完成");
                        break;
                    case OrderStatus.ORDER_CANCELED:
                        status_string = ("订单已取消");
                        break;
                }
                status_text.setText(status_string);

                // The header date is the order's creation time in year-month-day form, with a new
                // formatter built on every bind.
                tvDate.setText(
                        new SimpleDateFormat("yyyy-MM-dd").format(product.getOrderItem().getCreatedAt()) + "");
                break;
            case 2:
                TextView tvTotalCount = (TextView) ViewCache.findCachedView(convertView, R.id.tv_order_totalcount);
                TextView tvTotalPrice = (TextView) ViewCache.findCachedView(convertView, R.id.tv_order_totalprice);
                View separatorView = ViewCache.findCachedView(convertView, R.id.separator_view);
                // The footer's separator is always hidden in this list.
                separatorView.setVisibility(View.GONE);

                // The item total is the sum worked out in OrderLoadCallback, so product counts 2
                // and 3 give 5; the price total is the order's stored totalPrice and is not summed
                // from rows.
                tvTotalCount.setText("共" + product.getOrderItem().getTotalCount() + "件商品");
                tvTotalPrice.setText("￥" + product.getOrderItem().getDouble("totalPrice"));
                break;

        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public int getItemViewType(int position) {
        OrderProduct product = data.get(position);
        return product.getViewType();
    }
}
