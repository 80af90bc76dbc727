/*
 * Completes removal of a favorite for OverseaProductDetailActivity: the button is re-enabled
 * either way, and only a successful delete clears the stored favorite and restores the unfavorited
 * subtitle and icon.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.DeleteCallback;
import com.parse.ParseException;

class FavoriteDeleteCallback implements DeleteCallback {
    final OverseaProductDetailActivity activity;

    FavoriteDeleteCallback(OverseaProductDetailActivity overseaproductdetailactivity) {
        activity = overseaproductdetailactivity;
    }

    public void done(ParseException e) {
        handleDeleteResult(e);
    }

    public void handleDeleteResult(ParseException parseexception)
    {
        activity.favoriteButton.setEnabled(true);
        if(parseexception == null)
        {
            // Cleared only on success; after a failed delete the activity keeps its old object,
            // and the views keep the favorited state.
            activity.favorite = null;
            activity.subtitleText.setText("\u6536\u85CF");
            activity.favoriteIcon.setImageResource(R.drawable.group_favorite_off);
        } else
        {
            CommonUtils.ignoreError(parseexception);
        }
    }
}
