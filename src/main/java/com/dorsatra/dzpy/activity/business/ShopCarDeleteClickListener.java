package com.dorsatra.dzpy.activity.business;

import android.view.View;

import com.dorsatra.dzpy.model.ShopCarItem;

/**
 * Deletes one cart item on the server. The cart count and the product reload happen in
 * ShopCarItemDeleteCallback.
 */
class ShopCarDeleteClickListener implements View.OnClickListener {

    final ShopCarAdapter owner;
    final ShopCarItem item;

    ShopCarDeleteClickListener(ShopCarAdapter owner, ShopCarItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.deleteInBackground(new ShopCarItemDeleteCallback(this));
    }
}
