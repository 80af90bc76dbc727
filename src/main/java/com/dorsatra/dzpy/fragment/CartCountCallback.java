/*
 * Receives the background query result for the current user's cart rows and sums their integer
 * "count" fields into the shared static OverseaShopHomeActivity.cartCount. It then asks the
 * fragment to redraw its badge. A query error goes to CommonUtils.ignoreError and leaves the
 * stored total unchanged.
 */
package com.dorsatra.dzpy.fragment;

import com.dorsatra.dzpy.activity.business.OverseaShopHomeActivity;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.Iterator;
import java.util.List;

class CartCountCallback implements FindCallback<ParseObject>
{
	CartCountCallback(MyFragment fragment)
	{
		this.fragment = fragment;
	}

	public void done(List<ParseObject> items, ParseException e)
	{
		onCartItemsFound(items, e);
	}

	public void onCartItemsFound(List list, ParseException e)
	{
		if (e == null)
		{
			// The total starts at 0 for each result. For example, rows with counts 2 and 3 give 5,
			// and an empty list gives 0, which updateCartCount shows by hiding the badge.
			int cartCount = 0;
			for (Iterator iterator = list.iterator(); iterator.hasNext();)
			{
				ParseObject po = (ParseObject)iterator.next();
				cartCount += po.getInt("count");
			}

			OverseaShopHomeActivity.cartCount = cartCount;
			fragment.updateCartCount();
		} else
		{
			CommonUtils.ignoreError(e);
		}
	}

	final MyFragment fragment;
}
