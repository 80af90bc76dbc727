/*
 * After a cart item is deleted on the server, subtracts its quantity from the static cartCount and
 * reloads the cart. On failure nothing changes.
 */
package com.dorsatra.dzpy.activity.business;

import com.parse.DeleteCallback;
import com.parse.ParseException;

class ShopCarItemDeleteCallback implements DeleteCallback {

    final ShopCarDeleteClickListener parent;

    ShopCarItemDeleteCallback(ShopCarDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void done(ParseException e) {
        onCarItemDeleted(e);
    }

    public void onCarItemDeleted(ParseException e) {
        if (e == null){
            OverseaShopHomeActivity.cartCount -= parent.item.getCount();
            parent.owner.activity.loadCart();
        }
    }
}
