/*
 * Finishes a favorite save: stores the saved object as the fragment's favorite so the next tap
 * deletes it, re-enables the button, and shows the on icon when there was no error.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

class ProductFavoriteSaveCallback implements SaveCallback {
	final ProductDetailFragment fragment;
	final ParseObject favorite;

	ProductFavoriteSaveCallback(ProductDetailFragment productDetailFragment, ParseObject favorite) {

		fragment = productDetailFragment;
		this.favorite = favorite;
	}

	@Override
	public void done(ParseException parseexception) {
		fragment.favorite = favorite;
		fragment.favoriteButton.setEnabled(true);
		if (parseexception == null)
			fragment.favoriteButton.setImageResource(R.drawable.product_favorite_on);
		else
			CommonUtils.ignoreError(parseexception);
	}
}
