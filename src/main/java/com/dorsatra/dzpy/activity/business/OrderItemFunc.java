/*
 * Builds and saves the order record from the saved order products. It takes the list type that
 * OrderProductSubscribe emits and yields the OrderItem that OrderSubscriber receives. Prices
 * depend on the static mode and goodsPrice: group purchases use the group price, while ordinary
 * orders use the cart total less discounts plus the unused amount. The save blocks the calling
 * thread.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.GroupOrder;
import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.OrderProduct;
import com.dorsatra.dzpy.model.OrderStatus;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

class OrderItemFunc implements rx.functions.Func1<List<OrderProduct>, OrderItem> {
    final CommitOrderActivity activity;

    OrderItemFunc(CommitOrderActivity commitOrderActivity) {
        this.activity = commitOrderActivity;
    }

    @Override
    public OrderItem call(List<OrderProduct> products) {
        OrderItem orderItem = null;
        try {
            orderItem = OrderItem.createItem();
            orderItem.setPrivilegePrice(this.activity.discount);
            // unusedAmount is stored as the postage price, and it is also added into the ordinary
            // pay price below.
            orderItem.setPostagePrice(this.activity.unusedAmount);
            orderItem.put("city", this.activity.city);
            // The group branches apply only when goodsPrice is non-zero. groupTitle is used as the
            // OPGroupProduct object id, and the discount is recorded but not taken off the price.
            if ((CommitOrderActivity.mode == CommitOrderActivity.MODE_GROUP) && (CommitOrderActivity.goodsPrice != 0.0F)) {//团购
                orderItem.setPayPrice(CommitOrderActivity.goodsPrice);
                orderItem.setTotalPrice(CommitOrderActivity.goodsPrice);
                orderItem.setGroupOrder(GroupOrder.createItem(CommitOrderActivity.groupOrderId));
                orderItem.setGroupProduct(ParseObject.createWithoutData("OPGroupProduct", CommitOrderActivity.groupTitle));
            } else if ((CommitOrderActivity.mode == CommitOrderActivity.MODE_SPEC) && (CommitOrderActivity.goodsPrice != 0.0F)) {//发起团购
                orderItem.setPayPrice(CommitOrderActivity.goodsPrice);
                orderItem.setTotalPrice(CommitOrderActivity.goodsPrice);
                orderItem.setGroupProduct(ParseObject.createWithoutData("OPGroupProduct", CommitOrderActivity.groupTitle));
            } else {//普通商品
                if (this.activity.couponObject != null) {//使用优惠券
                    orderItem.put("coupon", this.activity.couponObject);
                }
                // Example: a total of 100, a discount of 15 and an unusedAmount of 8 give a pay
                // price of 93 and a total price of 100.
                orderItem.setPayPrice(this.activity.calcTotal(this.activity.goodsList) - this.activity.discount + this.activity.unusedAmount);
                orderItem.setTotalPrice(this.activity.calcTotal(this.activity.goodsList));
            }
            orderItem.setUser(ParseUser.getCurrentUser());
            orderItem.setOrderProduct(products);
            orderItem.setStatus(OrderStatus.WAIT_FOR_PAY);
            if (this.activity.pharmacy != null) {//使用药学优惠
                orderItem.put("pharmacy", this.activity.pharmacy);
            }
            if (this.activity.user != null) {
                orderItem.put("saleUser", this.activity.user);
            }
            orderItem.setAddress(this.activity.address);
            orderItem.setTel(this.activity.receiverMobile);
            orderItem.setUserName(this.activity.receiverName);
            orderItem.save();
        } catch (ParseException exception) {
            // propagate rethrows the failure as an unchecked exception, so Rx reports it through
            // onError instead of emitting an item.
            rx.exceptions.Exceptions.propagate(exception);
        }
        return orderItem;
    }
}
