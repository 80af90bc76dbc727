/*
 * Receives the saved order and routes it to payment according to the static mode. Cart orders
 * first delete the purchased cart entries. Spec orders start a group payment, group orders
 * re-check the group through GroupOrderQueryCallback, and other orders mark any chosen coupon as
 * used before ordinary payment. Failures only dismiss the dialog and show a toast.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.OrderItem;
import com.dorsatra.dzpy.model.ShopCarItem;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.Iterator;

class OrderSubscriber extends rx.Subscriber<OrderItem> {
    final CommitOrderActivity activity;

    OrderSubscriber(CommitOrderActivity commitOrderActivity) {
        this.activity = commitOrderActivity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        this.activity.loadingDialog.dismiss();
        this.activity.showToast("订单提交失败!");
    }

    @Override
    public void onNext(OrderItem orderItem) {
        // Each cart entry is deleted in the background and its count taken off the shared cart
        // count, e.g. entries of 2 and 3 lower it by 5.
        if (CommitOrderActivity.mode == CommitOrderActivity.MODE_CART) {
            int i = 0;
            Iterator<ShopCarItem> iter = CommitOrderActivity.shopCarItems.iterator();
            while (iter.hasNext()) {
                ShopCarItem item = iter.next();
                i += item.getCount();
                item.deleteInBackground();
            }
            OverseaShopHomeActivity.cartCount -= i;
        }
        this.activity.orderItem = orderItem;
        if (CommitOrderActivity.mode == CommitOrderActivity.MODE_SPEC) {
            this.activity.loadingDialog.dismiss();
            PayActivity.startGroupPay(this.activity.getActivity(), this.activity.orderItem, CommitOrderActivity.mode, CommitOrderActivity.groupTitle, CommitOrderActivity.specIndex);
        } else if (CommitOrderActivity.mode == CommitOrderActivity.MODE_GROUP) {//团购
            // The dialog stays up here, and GroupOrderQueryCallback dismisses it when the lookup
            // returns.
            ParseQuery<ParseObject> groupOrderQuery = new ParseQuery<ParseObject>("OPGroupOrder");
            groupOrderQuery.whereEqualTo("objectId", CommitOrderActivity.groupOrderId);
            groupOrderQuery.getFirstInBackground(new GroupOrderQueryCallback(this));
        } else {
            activity.loadingDialog.dismiss();
            if (activity.couponObject != null) {//使用优惠券
                // The coupon is linked to the order and given the current date as its use date
                // before payment starts. The save is not awaited.
                activity.couponObject.put("order", activity.orderItem);
                activity.couponObject.put("useDate", new Date());
                activity.couponObject.saveInBackground();
            }
            PayActivity.startPay(this.activity.getActivity(), this.activity.orderItem);//普通订单支付
        }
    }
}
