/*
 * Cart button handler for ProductAdapter rows. After the login check it casts the product to
 * ProductItem and adds one unit, with AddShopCarCallback handling the result. Products in the list
 * must therefore be ProductItem instances.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Activity;
import android.view.View;

import com.dorsatra.dzpy.model.ProductItem;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.ParseObject;

class ProductAddCartListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final ParseObject product;

    ProductAddCartListener(ProductAdapter productAdapter, ParseObject product) {
        this.adapter = productAdapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {

        boolean noLogin = CommonUtils.checkLoginOrRedirect((Activity) adapter.context);
        if (!noLogin) {
            ((ProductItem) product).addShopCar(1,
                    new AddShopCarCallback(this));
        }
    }
}
