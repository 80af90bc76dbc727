/*
 * Creates and saves one OrderProduct for each goods entry of the commit screen, copying price,
 * product, count and any remark. It then emits the whole list once and completes. The saves run
 * one by one and block the subscribing thread.
 */
package com.dorsatra.dzpy.activity.business;

import android.text.TextUtils;

import com.dorsatra.dzpy.model.Goods;
import com.dorsatra.dzpy.model.OrderProduct;
import com.parse.ParseException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class OrderProductSubscribe implements rx.Observable.OnSubscribe<List<OrderProduct>> {
    final CommitOrderActivity activity;

    OrderProductSubscribe(CommitOrderActivity commitOrderActivity) {
        this.activity = commitOrderActivity;
    }

    @Override
    public void call(rx.Subscriber<? super List<OrderProduct>> subscriber) {
        try {
            List<OrderProduct> products = new ArrayList<OrderProduct>();
            Iterator<Goods> goodsIterator = this.activity.goodsList.iterator();
            while (goodsIterator.hasNext()) {
                Goods goods = goodsIterator.next();
                OrderProduct orderProduct = OrderProduct.createItem();
                // Each product is added to the list before it is saved. On a failure the list is
                // dropped and onError is called, while products saved earlier stay saved.
                products.add(orderProduct);
                orderProduct.setPrice(goods.getItem().getPrice());
                orderProduct.setProduct(goods.getItem());
                orderProduct.setCount(goods.getCount());
                if (!TextUtils.isEmpty(goods.getMessage())) {
                    orderProduct.put("message", goods.getMessage());
                }
                orderProduct.save();
            }
            // An empty goods list emits an empty list.
            subscriber.onNext(products);
            subscriber.onCompleted();
            return;
        } catch (ParseException exception) {
            subscriber.onError(exception);
        }
    }
}
