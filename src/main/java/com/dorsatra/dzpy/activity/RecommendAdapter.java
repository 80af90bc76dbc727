/*
 * Binds drug items to recommend-list rows using state shared with RecommendActivity. sortKey
 * chooses which score is drawn, hasMore shows or hides the row checkboxes, and filterStates holds
 * each drug's checkbox state by object id. Because rows are recycled, every view one item can
 * change is set again for every item. Each bind attaches fresh listeners: DrugItemClickListener on
 * the detail area, and FavoriteCheckListener on the checkbox, which writes back to filterStates.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.dorsatra.dzpy.widget.StrokeColorText;

class RecommendAdapter extends BaseListAdapter<DrugItem> implements Filterable {
    final RecommendActivity activity;

    public RecommendAdapter(RecommendActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrugItem item = this.data.get(position);
        if (convertView == null) {
            // Only a fresh row is inflated; a recycled convertView is rebound as it is, so nothing
            // below may assume a view's default state.
            convertView = View.inflate(this.context, R.layout.listview_recommend_item, null);
        }

        // A new listener is set on every bind so a recycled row opens the item it now shows, not
        // the one it showed before.
        convertView.findViewById(R.id.detail_container).setOnClickListener(new DrugItemClickListener(this, item));
        FlexibleRatingBar ratingBar = (FlexibleRatingBar)ViewCache.findCachedView(convertView, R.id.ratingBar);
        // With max 100 and progress rint(20 × score), a 0 to 5 score fills 0 to 100; for example
        // 2.33 gives rint(46.6) = 47 and the text "2.3分".
        ratingBar.setMax(100);
        TextView scoreText = (TextView)ViewCache.findCachedView(convertView, R.id.score_count);
        // The shown score follows the current sort key; scores are out of 5.
        if (this.activity.sortKey.equals("package")) {
            ratingBar.setProgress((int)Math.rint(20.0F * item.getPackageScore()));
            scoreText.setText(String.format("%.1f分", new Object[]{item.getPackageScore()}));
        } else if (this.activity.sortKey.equals("price")) {
            ratingBar.setProgress((int)Math.rint(20.0F * item.getPriceScore()));
            scoreText.setText(String.format("%.1f分", new Object[]{item.getPriceScore()}));
        } else if (this.activity.sortKey.equals("cure")) {
            ratingBar.setProgress((int)Math.rint(20.0F * item.getCureScore()));
            scoreText.setText(String.format("%.1f分", new Object[]{item.getCureScore()}));
        } else if (this.activity.sortKey.equals("use")) {
            ratingBar.setProgress((int)Math.rint(20.0F * item.getUseScore()));
            scoreText.setText(String.format("%.1f分", new Object[]{item.getUseScore()}));
        } else if (this.activity.sortKey.equals("side_effect")) {
            ratingBar.setProgress((int)Math.rint(20.0F * item.getEffectScore()));
            scoreText.setText(String.format("%.1f分", new Object[]{item.getEffectScore()}));
        } else if (this.activity.sortKey.equals("buy")) {
            ratingBar.setProgress((int)Math.rint(20.0F * item.getBuyScore()));
            scoreText.setText(String.format("%.1f分", new Object[]{item.getBuyScore()}));
        } else {
            // Any other key, including the menu's "smart", "score" and "comment", shows the total
            // score.
            ratingBar.setProgress((int)Math.rint(20.0F * item.getTotalScore()));
            scoreText.setText(String.format("%.1f分", new Object[]{item.getTotalScore()}));
        }

        StrokeColorText rxBadge = (StrokeColorText)ViewCache.findCachedView(convertView, R.id.rx_badge);
        StrokeColorText baseBadge = (StrokeColorText)ViewCache.findCachedView(convertView, R.id.base_badge);
        StrokeColorText yibaoBadge = (StrokeColorText)ViewCache.findCachedView(convertView, R.id.yibao_badge);
        StrokeColorText categoryBadge = (StrokeColorText)ViewCache.findCachedView(convertView, R.id.category_badge);
        // TextUtils.isEmpty treats null like an empty string, so a missing category hides the
        // badge too.
        if (TextUtils.isEmpty(item.getProductCate())) {
            categoryBadge.setVisibility(View.GONE);
        } else {
            categoryBadge.setVisibility(View.VISIBLE);
            String productCate = item.getProductCate();
            // "中药" and "中成药" both show as "中药" and "化学药品" as "西药"; any other value hides the badge.
            if (!productCate.equals("中药") && !productCate.equals("中成药")) {
                if (productCate.equals("化学药品")) {
                    categoryBadge.setText("西药");
                } else {
                    categoryBadge.setVisibility(View.GONE);
                }
            } else {
                categoryBadge.setText("中药");
            }
        }

        // The prescription flag wins: such a drug shows 处方 in the app's primary color even when it
        // also has an OTC value. Otherwise a non-empty OTC value is appended to "OTC", so "A"
        // would read "OTCA".
        if (item.isRX()) {
            rxBadge.setVisibility(View.VISIBLE);
            rxBadge.setColor(this.activity.getResources().getColor(R.color.app_primary));
            rxBadge.setText("处方");
        } else if (TextUtils.isEmpty(item.getOTC())) {
            rxBadge.setVisibility(View.GONE);
        } else {
            rxBadge.setVisibility(View.VISIBLE);
            rxBadge.setColor(Color.parseColor("#cc5d63"));
            rxBadge.setText("OTC" + item.getOTC());
            // Only this branch asks the row to lay out again after the badge text changes.
            convertView.requestLayout();
        }

        // Both flags set visibility in both directions so a recycled row cannot keep the previous
        // item's badges.
        if (item.isBaseDrug()) {
            baseBadge.setVisibility(View.VISIBLE);
        } else {
            baseBadge.setVisibility(View.GONE);
        }

        if (item.isYibaoDrug()) {
            yibaoBadge.setVisibility(View.VISIBLE);
        } else {
            yibaoBadge.setVisibility(View.GONE);
        }

        CheckBox checkBox = (CheckBox)ViewCache.findCachedView(convertView, R.id.favorite_check);
        // Checkboxes are shown only while the activity's hasMore flag is set, but their checked
        // state is restored below either way.
        if (this.activity.hasMore) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        ((TextView)ViewCache.findCachedView(convertView, R.id.exclusive_text)).setVisibility(View.GONE);
        TextView productName = (TextView)ViewCache.findCachedView(convertView, R.id.product_name);
        TextView factoryName = (TextView)ViewCache.findCachedView(convertView, R.id.factory_name);
        ImageView image = (ImageView)ViewCache.findCachedView(convertView, R.id.item_image);
        // The placeholder is set first so a recycled row never shows the previous item's picture
        // while loading or when this item has no images.
        image.setImageResource(R.drawable.default_user_icon);
        if (item.getImages() != null && item.getImages().size() > 0) {
            // Only the first image URL is shown.
            String imageUrl = item.getImages().get(0);
            ImageUtils.displayImageWithPlaceholder(imageUrl, image, R.drawable.default_user_icon);
        }

        // A drug with no entry counts as unchecked; testing containsKey first keeps get from
        // returning null into a boolean test.
        if (this.activity.filterStates.containsKey(item.getObjectId()) && this.activity.filterStates.get(item.getObjectId())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        // Replaced on every bind so a toggle is stored under this item's id.
        checkBox.setOnClickListener(new FavoriteCheckListener(this, checkBox, item));
        factoryName.setText(item.getFactory());
        productName.setText(item.getProductName());
        return convertView;
    }
}
