/*
 * Shows a user's orders as one flat list in which each order spans three kinds of row: a title
 * row, one row per ordered product, and a footer row. OrderFragment builds that flat list and
 * attaches the parent order to every row, so each row can read the order's status and group-buying
 * objects. Footer buttons and row clicks either start other screens or call back into the
 * fragment's showActionDialog, which changes or deletes the order on the server and then reloads
 * the list.
 */
package com.dorsatra.dzpy.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.activity.business.CommitOrderActivity;
import com.dorsatra.dzpy.activity.business.JoinGroupActivity;
import com.dorsatra.dzpy.activity.business.LogisticsTrackActivity;
import com.dorsatra.dzpy.activity.business.OrderDetailActivity;
import com.dorsatra.dzpy.activity.business.OverseaCommentActivity;
import com.dorsatra.dzpy.activity.business.PayActivity;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.StrokeColorText;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;
import java.util.List;

class OrderAdapter extends BaseListAdapter<OrderProduct> {
    /**
     * Owning fragment, used for its context, to start activities and to open the confirm dialog.
     */
    final OrderFragment fragment;

    public OrderAdapter(OrderFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the three row kinds that getItemViewType returns: 0 for product rows, 1 for title
        // rows and 2 for footer rows.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        // ListView only recycles a view into a row of the same view type, so a reused convertView
        // already has the right layout and needs no new inflate.
        if (convertView == null) {
            switch (viewType) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_order_pro, null);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_order_title, null);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.item_order_total, null);
                    break;
            }
        }
        // Every row, including title and footer rows, carries its parent order, so status and
        // group data come from that shared order and not from the row itself.
        final OrderProduct product = data.get(position);
        final int status = product.getOrderItem().getInt("status");
        final ParseObject groupProduct = product.getOrderItem().getParseObject("groupProduct");
        final ParseObject groupOrder = product.getOrderItem().getParseObject("groupOrder");
        switch (viewType) {
            case 0:
                // Product row: shows the product's title and country, the quantity and the price.
                ProductItem pi = (ProductItem) product.getParseObject("product");
                TextView name = (TextView) ViewCache.findCachedView(convertView, R.id.tv_proName);
                ImageView tvGroup = (ImageView) ViewCache.findCachedView(convertView, R.id.tv_tips);
                // This layout has a remove button and a checkbox, and both are hidden in order
                // rows.
                ViewCache.findCachedView(convertView, R.id.tv_remove).setVisibility(View.GONE);
                ViewCache.findCachedView(convertView, R.id.cb_checked).setVisibility(View.GONE);
                TextView count = (TextView) ViewCache.findCachedView(convertView, R.id.num);
                TextView price = (TextView) ViewCache.findCachedView(convertView, R.id.tv_price);
                ImageView proImage = (ImageView) ViewCache.findCachedView(convertView, R.id.img_product);
                count.setVisibility(View.VISIBLE);
                TextView tvDetail = (TextView) ViewCache.findCachedView(convertView, R.id.tv_detail);
                ViewCache.findCachedView(convertView, R.id.itemlayout).setBackgroundColor(Color.WHITE);
                tvDetail.setText(pi.getString("country") + "");
                name.setText(pi.getString("title") + "");
                count.setText("x" + product.getInt("count"));
                price.setText("￥" + product.getDouble("price"));
                // For a group-buy order the group price replaces the per-unit price stored on the
                // row.
                if (groupProduct != null) {
                    price.setText("￥" + groupProduct.getDouble("groupPrice"));
                }
                List<String> images = pi.getList("images");
                // Falls back to a default image when the product has no images list or the list is
                // empty.
                if (images != null && !images.isEmpty())
                    ImageUtils.displayStoredImage(images.get(0), proImage, true);
                else proImage.setImageResource(R.drawable.default_demo);
                // The group badge is set on every bind, so a recycled view never keeps it from a
                // group order.
                tvGroup.setVisibility(groupProduct != null ? View.VISIBLE : View.GONE);
                break;
            case 1:
                TextView tvTime = (TextView) ViewCache.findCachedView(convertView, R.id.tv_time);
                TextView tvStatus = (TextView) ViewCache.findCachedView(convertView, R.id.tv_status);
                String strStatus = "";
                // Maps the numeric order status (0 to 5) to its label; any other value leaves the
                // label empty.
                switch (status) {
                    case 0:
                        strStatus = "等待买家付款";
                        break;
                    case 1:
                        strStatus = "订单准备发货";
                        // For status 1 a group order's own status can override the label: "fail"
                        // or "group" replace the shipping text, and other group statuses keep it.
                        if (groupOrder != null) {
                            String groupStatus = groupOrder.getString("status");
                            if (groupStatus.equals("fail")) {
                                strStatus = "拼团失败";
                            } else if (groupStatus.equals("group")) {
                                strStatus = "拼团中";
                            }
                        }
                        break;
                    case 2:
                        strStatus = "等待确认收货";
                        break;
                    case 3:
                        strStatus = "订单未评价";
                        break;
                    case 4:
                        strStatus = "订单已完成";
                        break;
                    case 5:
                        strStatus = "订单已取消";
                        break;
                }
                tvStatus.setText(strStatus);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Shows the order's creation date as year-month-day.
                tvTime.setText(sdf.format(product.getOrderItem().getCreatedAt()) + "");
                break;
            case 2:
                // Footer row: item count, amount paid and the action buttons that depend on the
                // order status.
                TextView total = (TextView) ViewCache.findCachedView(convertView, R.id.total_num);
                TextView totalPrice = (TextView) ViewCache.findCachedView(convertView, R.id.total_price);
                final StrokeColorText cancel = (StrokeColorText) ViewCache.findCachedView(convertView, R.id.cancel);
                StrokeColorText commit = (StrokeColorText) ViewCache.findCachedView(convertView, R.id.commit);
                StrokeColorText third = (StrokeColorText) ViewCache.findCachedView(convertView, R.id.commit_third);
                View bottomLayout = ViewCache.findCachedView(convertView, R.id.bottom);
                // Views are recycled across orders, so the send-time label, the third button and
                // the total count are reset here before the status cases show the ones they need.
                ViewCache.findCachedView(convertView, R.id.tv_send_time).setVisibility(View.GONE);
                third.setVisibility(View.GONE);
                total.setVisibility(View.VISIBLE);
                switch (status) {
                    case 0:
                        cancel.setText("取消订单");
                        commit.setText("去付款");
                        commit.setVisibility(View.VISIBLE);
                        commit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Three payment paths: a group product with no group order yet
                                // starts a new group with the product's person count; a group
                                // product with an existing group order pays into that group by its
                                // id; anything else is a plain payment.
                                if (groupProduct != null && groupOrder == null)
                                    PayActivity.startGroupPay((Activity) fragment.context, product.getOrderItem(), CommitOrderActivity.MODE_SPEC, groupProduct.getObjectId(), groupProduct.getInt("personNum"));
                                else if (groupProduct != null)
                                    PayActivity.startPayWithOrderId((Activity) fragment.context, product.getOrderItem(), CommitOrderActivity.MODE_GROUP, groupOrder.getObjectId());
                                else
                                    PayActivity.startPay(fragment.getActivity(), product.getOrderItem());
                            }
                        });
                        cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status 0 reaches the dialog as a cancel request, and confirming
                                // it sets the order to status 5.
                                fragment.showActionDialog(product.getOrderItem(), status);
                            }
                        });
                        bottomLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        // Status 1 shows no bottom buttons unless the order is a group buy whose
                        // group is still forming ("group"). Only in that case does the footer show
                        // the invite button, the send-time label and the paid amount.
                        bottomLayout.setVisibility(View.GONE);
                        if (groupProduct == null || groupOrder == null || !groupOrder.getString("status").equals("group"))
                            break;
                        third.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.GONE);
                        ViewCache.findCachedView(convertView, R.id.tv_send_time).setVisibility(View.VISIBLE);
                        total.setVisibility(View.GONE);
                        totalPrice.setText("￥" + product.getOrderItem().getDouble("payPrice"));
                        third.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Opens the group screen for this group order so the user can see
                                // or share it.
                                Intent intent = new Intent(fragment.context, JoinGroupActivity.class);
                                intent.putExtra("groupOrderId", groupOrder.getObjectId());
                                fragment.startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        cancel.setText("查看物流");
                        commit.setText("确认收货");
                        cancel.setVisibility(View.VISIBLE);
                        commit.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        commit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status 2 is sent as-is; showActionDialog turns it into status 3
                                // when the user confirms receipt.
                                fragment.showActionDialog(product.getOrderItem(), status);
                            }
                        });
                        cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(fragment.context, LogisticsTrackActivity.class);
                                // Courier name, code and tracking number are passed only when the
                                // order has an express company; otherwise the tracking screen
                                // starts with no extras.
                                ParseObject expressCompany = product.getOrderItem().getParseObject("expressCompany");
                                if (expressCompany != null) {
                                    intent.putExtra("name", expressCompany.getString("name"));
                                    intent.putExtra("key", expressCompany.getString("code"));
                                    intent.putExtra("number", product.getOrderItem().getString("expressNumber"));
                                }
                                fragment.startActivity(intent);
                            }
                        });
                        break;
                    case 3:
                        cancel.setVisibility(View.GONE);
                        cancel.setText("删除订单");
                        commit.setText("去评价");
                        cancel.setVisibility(View.VISIBLE);
                        commit.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        commit.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status 3 means received but not reviewed, so the main button
                                // opens the review screen for this order.
                                OverseaCommentActivity.start(fragment.context, product.getOrderItem());
                            }
                        });
                        cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 999 is the delete code in showActionDialog. It is used here
                                // because passing status 3 would save the order as status 3 again
                                // instead of deleting it.
                                fragment.showActionDialog(product.getOrderItem(), 999);
                            }
                        });
                        break;
                    case 4:
                    // Finished (4) and cancelled (5) orders only offer deletion; showActionDialog
                    // treats both codes as delete.
                    case 5:
                        bottomLayout.setVisibility(View.VISIBLE);
                        cancel.setVisibility(View.VISIBLE);
                        cancel.setText("删除订单");
                        commit.setVisibility(View.GONE);
                        cancel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.showActionDialog(product.getOrderItem(), status);
                            }
                        });
                        break;
                    default:
                        // An unknown status hides all footer buttons.
                        bottomLayout.setVisibility(View.GONE);
                        break;
                }

                // The total count is the sum of the row counts, which OrderFragment stores on the
                // order when it builds the list.
                total.setText("共" + product.getOrderItem().getTotalCount() + "件商品");
                totalPrice.setText("￥" + product.getOrderItem().getDouble("payPrice"));

                break;
        }
        // Tapping any row opens the order detail. Group-buy orders also pass the group order id
        // and status (empty strings when there is no group order yet), the person count and the
        // group product id.
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupProduct != null) {
                    OrderDetailActivity.startGroupOrderDetail((Activity) fragment.context, product.getOrderItem(), groupOrder == null ? "" : groupOrder.getObjectId(), groupOrder == null ? "" : groupOrder.getString("status"), groupProduct.getInt("personNum"), groupProduct.getObjectId());
                } else {
                    OrderDetailActivity.startOrderDetail(fragment.getActivity(), product.getOrderItem());
                }
            }
        });
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row stores its own view type, set when OrderFragment flattens the orders.
        return data.get(position).getViewType();
    }
}
