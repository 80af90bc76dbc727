/*
 * Finishes an unfavorite. It re-enables the favorite button and, on success, shows the off icon
 * and clears the fragment's favorite record so the next tap creates a new one. A failure goes to
 * CommonUtils.ignoreError and the record is kept.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.DeleteCallback;
import com.parse.ParseException;

class ProductFavoriteDeleteCallback implements DeleteCallback {
	final ProductDetailFragment fragment;

	ProductFavoriteDeleteCallback(ProductDetailFragment productDetailFragment) {

		fragment = productDetailFragment;
	}

	@Override
	public void done(ParseException parseexception) {
		fragment.favoriteButton.setEnabled(true);
		if (parseexception == null) {
			fragment.favoriteButton.setImageResource(R.drawable.product_favorite_off);
			fragment.favorite = null;
		} else {
			CommonUtils.ignoreError(parseexception);
		}
	}
}
