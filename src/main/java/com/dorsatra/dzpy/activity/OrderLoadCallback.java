/*
 * Takes one page of orders loaded from Parse and flattens each order into list entries: a header,
 * the order's products, then a footer, each linked back to its order. Rows build up in
 * activity.orders across pages, the adapter is refilled from that list, and page then advances.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;

import java.util.List;

class OrderLoadCallback  implements FindCallback<OrderItem>{
    final SellListActivity activity;
    OrderLoadCallback(SellListActivity activity) {
        this.activity = activity;
    }

    public void done(List<OrderItem> orderItems, ParseException e) {
        // The spinner and loading flag are reset before the error check, so a failed load also
        // ends the refresh.
        activity.orderList.setRefreshing(false);
        activity.loading =false;
        if (e == null){
            // Page 0 is a fresh load, so rows from earlier loads are dropped first.
            if (activity.page == 0) {
                activity.orderAdapter.clear();
                activity.orders.clear();
            }
            // Fewer orders than pageSize, e.g. 3 when pageSize is 10, marks the last page.
            if (orderItems.size() < activity.pageSize) {
                activity.orderList.setNoMoreData();
            }

            for (OrderItem orderItem : orderItems) {
                OrderProduct headerEntity = new OrderProduct();
                headerEntity.setViewType(1);
                OrderProduct footerEntity = new OrderProduct();
                footerEntity.setViewType(2);
                List<OrderProduct> products = orderItem.getList("orderProducts");
                // Header and footer go into the order's own product list and have no count, so
                // they add 0 to the total; an order without products adds no rows.
                if (products != null) {
                    products.add(0, headerEntity);
                    products.add(footerEntity);
                    int totalCount = 0;
                    for (OrderProduct product : products) {
                        product.setOrderItem(orderItem);
                        totalCount += product.getInt("count");
                    }
                    orderItem.setTotalCount(totalCount);

                    activity.orders.addAll(products);
                }
            }

            // orders holds the rows of every page loaded so far; the list shows them once each.
            activity.orderAdapter.clear();
            activity.orderAdapter.addAll(activity.orders);
            activity.orderList.notifyDataChanged(activity.orderAdapter);
            activity.page++;
        } else {
            // On error page is not advanced, so the next load asks for the same page again.
            CommonUtils.ignoreError(e);
        }
    }
}
