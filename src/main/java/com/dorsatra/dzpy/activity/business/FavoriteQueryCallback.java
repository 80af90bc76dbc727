/*
 * Applies the result of a favorites lookup to OverseaProductDetailActivity. An empty result shows
 * the unfavorited state, and a non-empty one stores the first match as the activity's favorite and
 * shows the favorited state. The isFavorite flag picks which view changes: the favorite icon when
 * true, or the cover image plus the product fragment's favorite when false. Query errors go to
 * CommonUtils.ignoreError and leave the views unchanged.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

class FavoriteQueryCallback implements FindCallback<ParseObject> {
    final OverseaProductDetailActivity activity;
    /**
     * Chooses between the icon-only update and the cover-image-and-fragment update.
     */
    final boolean isFavorite;

    FavoriteQueryCallback(OverseaProductDetailActivity overseaproductdetailactivity, boolean isFavorite) {
        activity = overseaproductdetailactivity;
        this.isFavorite = isFavorite;
    }

    public void done(List<ParseObject> favorites, ParseException e) {
        handleFavoriteQuery(favorites, e);
    }

    public void handleFavoriteQuery(List list, ParseException parseexception)
    {
        activity.favorited = false;
        if(parseexception == null)
        {
            if(list.isEmpty())
            {
                activity.subtitleText.setText("\u6536\u85CF");
                if(isFavorite)
                    activity.favoriteIcon.setImageResource(R.drawable.group_favorite_off);
                else
                {
                    activity.coverImage.setImageResource(R.drawable.product_favorite_off);
                    activity.productFragment.setFavorite(null);
                }
            } else
            {
                // Only the first result is kept; further matches are ignored.
                activity.favorite = (ParseObject)list.get(0);
                activity.subtitleText.setText("\u53D6\u6D88\u6536\u85CF");
                if(isFavorite)
                    activity.favoriteIcon.setImageResource(R.drawable.group_favorite_on);
                else
                {
                    activity.coverImage.setImageResource(R.drawable.product_favorite_on);
                    activity.productFragment.setFavorite(activity.favorite);
                }
            }
        } else
        {
            CommonUtils.ignoreError(parseexception);
        }
    }
}
