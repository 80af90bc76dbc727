/*
 * Checks a fetched product for OverseaProductDetailActivity and, when its "onSale" flag is false,
 * hides the add-to-cart controls and sets the sold-out label; on-sale products leave the screen
 * unchanged.
 */
package com.dorsatra.dzpy.activity.business;

import android.view.View;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

class ProductOnSaleCallback implements GetCallback<ParseObject> {
    final OverseaProductDetailActivity activity;

    ProductOnSaleCallback(OverseaProductDetailActivity overseaproductdetailactivity) {
        activity = overseaproductdetailactivity;
    }

    public void done(ParseObject product, ParseException e)
    {
        handleProduct(product, e);
    }

    public void handleProduct(ParseObject parseobject, ParseException parseexception)
    {
        if(parseexception == null)
        {
            // getBoolean yields false for a missing field, so a product without onSale is treated
            // as off sale.
            if(!parseobject.getBoolean("onSale"))
            {
                // INVISIBLE keeps the button's space; the bar itself is removed with GONE.
                activity.addToCartButton.setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.add_cart_bar).setVisibility(View.GONE);
                ((TextView)activity.findViewById(R.id.sold_out_text)).setText("\u5DF2\u4E0B\u67B6");
            }
        } else
        {
            CommonUtils.ignoreError(parseexception);
        }
    }
}
