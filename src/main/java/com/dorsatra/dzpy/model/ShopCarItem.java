/*
 * Maps the Parse class "OPShoppingItem", a cart row linking a user to a product pointer and an
 * integer count; ProductItem.addShopCar creates these rows and increments their count.
 */
package com.dorsatra.dzpy.model;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

@ParseClassName("OPShoppingItem")
public class ShopCarItem extends ParseObject{

	public static ShopCarItem createItem() {
		return (ShopCarItem) ParseObject.create("OPShoppingItem");
	}

	public void setCount(int count) {
		put("count", count);
	}

	public void setUser(ParseUser user) {
		put("user", user);
	}

    public void setProduct(ProductItem item) {
		put("product", item);
	}

    public static ParseQuery<ShopCarItem> getQuery() {
        return new ParseQuery<>("OPShoppingItem");
    }

    public ProductItem getProduct() {
        // Returns null when unset; a non-null value must be a ProductItem or the cast throws.
        return  (ProductItem) get("product");
    }

    public int getCount() {
        return getInt("count");
    }
}
