/*
 * Completes an add-to-favorites save for OverseaProductDetailActivity: it stores the saved object
 * on the activity, re-enables the favorite button and, on success, switches the subtitle and icon
 * to the favorited state.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

class FavoriteAddCallback implements SaveCallback {
    final OverseaProductDetailActivity activity;
    final ParseObject favorite;

    FavoriteAddCallback(OverseaProductDetailActivity overseaproductdetailactivity, ParseObject parseobject) {
        activity = overseaproductdetailactivity;
        favorite = parseobject;
    }

    public void done(ParseException e) {
        handleAddResult(e);
    }

    public void handleAddResult(ParseException parseexception)
    {
        // Assigned before the error check, so it is set on failure too.
        activity.favorite = favorite;
        // Re-enabled on both paths so the button can be pressed again.
        activity.favoriteButton.setEnabled(true);
        if(parseexception == null)
        {
            activity.subtitleText.setText("\u53D6\u6D88\u6536\u85CF");
            activity.favoriteIcon.setImageResource(R.drawable.group_favorite_on);
        } else
        {
            CommonUtils.ignoreError(parseexception);
        }
    }
}
