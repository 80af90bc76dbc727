/*
 * Parse count callback for the product's comments: on success it writes the count into the
 * fragment's comment heading, e.g. 12 appears as "(12)" after the label; a failure goes to
 * CommonUtils.ignoreError and the label stays as it was.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.CountCallback;
import com.parse.ParseException;

class ProductCommentCountCallback implements CountCallback {
	final ProductDetailFragment fragment;

	ProductCommentCountCallback(ProductDetailFragment productDetailFragment) {

		fragment = productDetailFragment;
	}

	@Override
	public void done(int commentCount, ParseException parseexception) {
		if (parseexception == null) {
			fragment.commentCountView.setText("用户评价(" + commentCount + ")");
		} else {
			CommonUtils.ignoreError(parseexception);
		}
	}
}
