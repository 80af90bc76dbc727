/*
 * Wraps the Parse class "OPProduct" with read accessors for title, country, sale price and first
 * image, plus a cart helper. addShopCar queries "OPShoppingItem" rows for the current user and
 * this product. It then either raises the first match's count or builds a new row, and saves that
 * row in the background.
 */
package com.dorsatra.dzpy.model;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import java.util.List;

@ParseClassName("OPProduct")
public class ProductItem extends ParseObject{

	public String getTitle() {
		return getString("title");
	}

    public String getCountry() {
        return getString("country");
    }

	/**
	 * The stored double is narrowed to float, so the price keeps only about seven significant
	 * digits.
	 */
	public float getPrice() {
		return (float) getDouble("salePrice");
	}

	/**
	 * Adds count to the current user's cart entry for this product. It updates an existing
	 * OPShoppingItem or creates one. On a query error the error goes to CommonUtils.ignoreError
	 * and is then passed to callback.
	 */
	public void addShopCar(final int count, final SaveCallback callback) {
		ParseQuery<ShopCarItem> query = new ParseQuery<>("OPShoppingItem");
		query.whereEqualTo("user", ParseUser.getCurrentUser());
		// A pointer built from this object's id is enough for the equality match, and no product
		// fields are fetched.
		query.whereEqualTo("product", createItem(getObjectId()));
		query.findInBackground(new FindCallback<ShopCarItem>() {
			@Override
			public void done(List<ShopCarItem> data, ParseException e) {
				if(e == null) {
					ShopCarItem sci;
					if (data.size() == 0) {
						sci = ShopCarItem.createItem();
						sci.setCount(count);
						sci.setProduct(ProductItem.createItem(getObjectId()));
						sci.setUser(ParseUser.getCurrentUser());
					} else {
						// If several rows match, only the first one returned is changed.
						sci = data.get(0);
						// The server applies increment as an atomic add, so a stored 2 with count
						// 3 becomes 5 even if another client saved in between.
						sci.increment("count", count);
					}
					sci.saveInBackground(callback);
				} else  {
					CommonUtils.ignoreError(e);
					if (callback != null) {
						callback.done(e);
					}
				}
			}
		});
	}

	public static ProductItem createItem(String id) {
		return (ProductItem) createWithoutData("OPProduct", id);
	}

    public static ParseQuery<ProductItem> getQuery() {
        return new ParseQuery<>("OPProduct");
    }

    /**
     * Returns the first entry of "images", or an empty string rather than null when the list is
     * missing or empty.
     */
    public String getImage() {
        List<String> images = getList("images");
        if(images != null && images.size() > 0) {
            return images.get(0);
        }
        return "";
    }
}
