/*
 * Builds each row of the drug result list from a DrugItem: name, factory, image, category and
 * prescription tags, a star bar with a score, and a compare checkbox. The score shown follows the
 * fragment's sortType, and the checkbox's visibility and state come from compareMode and
 * checkedItems. Redrawing the list after those change therefore updates every row. Row views are
 * reused, so each binding sets every visible property in both branches rather than relying on the
 * inflated defaults.
 */
package com.dorsatra.dzpy.fragment;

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

class DrugSearchAdapter extends BaseListAdapter<DrugItem> implements Filterable {
    final DrugFragment fragment;

    public DrugSearchAdapter(DrugFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        DrugItem item = data.get(pos);
        View rowView;

        if (convertView == null)
            rowView = View.inflate(context, R.layout.drug_item, null);
        else
            rowView = convertView;
        // Click listeners are created for each binding and replace those from the row's previous
        // item, so a reused row never acts on the old item.
        rowView.findViewById(R.id.drug_quality_layout).setOnClickListener(new DrugDetailClickListener(this, item));
        FlexibleRatingBar ratingBar = (FlexibleRatingBar) ViewCache.findCachedView(rowView, R.id.star_2);
        // Scores are multiplied by 20 against a max of 100. A score of 4.26 gives Math.rint(85.2)
        // = 85 and the text 4.3分, and a score of 5 fills the bar.
        ratingBar.setMax(100);
        TextView scoreText = (TextView) ViewCache.findCachedView(rowView, R.id.drug_score);
        if (fragment.sortType.equals("package")) {
            ratingBar.setProgress((int) Math.rint(item.getPackageScore() * 20F));
            scoreText.setText(String.format("%.1f分", item.getPackageScore()));
        } else if (fragment.sortType.equals("price")) {
            ratingBar.setProgress((int) Math.rint(item.getPriceScore() * 20F));
            scoreText.setText(String.format("%.1f分", item.getPriceScore()));
        } else if (fragment.sortType.equals("cure")) {
            ratingBar.setProgress((int) Math.rint(item.getCureScore() * 20F));
            scoreText.setText(String.format("%.1f分", item.getCureScore()));
        } else if (fragment.sortType.equals("use")) {
            ratingBar.setProgress((int) Math.rint(item.getUseScore() * 20F));
            scoreText.setText(String.format("%.1f分", item.getUseScore()));
        } else if (fragment.sortType.equals("side_effect")) {
            ratingBar.setProgress((int) Math.rint(item.getEffectScore() * 20F));
            scoreText.setText(String.format("%.1f分", item.getEffectScore()));
        } else if (fragment.sortType.equals("buy")) {
            ratingBar.setProgress((int) Math.rint(item.getBuyScore() * 20F));
            scoreText.setText(String.format("%.1f分", item.getBuyScore()));
        } else {
            ratingBar.setProgress((int) Math.rint(item.getTotalScore() * 20F));
            scoreText.setText(String.format("%.1f分", item.getTotalScore()));
        }
        StrokeColorText rxTag = (StrokeColorText) ViewCache.findCachedView(rowView, R.id.item_drugs_right_or_wrong);
        StrokeColorText baseDrugTag = (StrokeColorText) ViewCache.findCachedView(rowView, R.id.item_drugs_cure_good);
        StrokeColorText yibaoTag = (StrokeColorText) ViewCache.findCachedView(rowView, R.id.item_drugs_yibao);
        StrokeColorText cateTag = (StrokeColorText) ViewCache.findCachedView(rowView, R.id.item_drugs_fine);
        // A missing category hides the tag. A present one shows only when it matches one of the
        // three recognised values, with the first two sharing one label, and is hidden otherwise.
        if (TextUtils.isEmpty(item.getProductCate())) {
            cateTag.setVisibility(View.GONE);
        } else {
            cateTag.setVisibility(View.VISIBLE);
            String s = item.getProductCate();
            if (s.equals("\u4E2D\u836F") || s.equals("\u4E2D\u6210\u836F"))
                cateTag.setText("\u4E2D\u836F");
            else if (s.equals("\u5316\u5B66\u836F\u54C1"))
                cateTag.setText("\u897F\u836F");
            else
                cateTag.setVisibility(View.GONE);
        }
        // A prescription flag wins over the OTC grade. Otherwise a non-empty OTC value is shown
        // with the OTC prefix, so the 甲 used in the fragment's filter reads OTC甲.
        if (item.isRX()) {
            rxTag.setVisibility(View.VISIBLE);
            rxTag.setColor(fragment.getResources().getColor(R.color.colorPrimary));
            rxTag.setText("\u5904\u65B9");
        } else if (TextUtils.isEmpty(item.getOTC())) {
            rxTag.setVisibility(View.GONE);
        } else {
            rxTag.setVisibility(View.VISIBLE);
            rxTag.setColor(Color.parseColor("#cc5d63"));
            rxTag.setText("OTC" + item.getOTC());
            rowView.requestLayout();
        }
        if (item.isBaseDrug())
            baseDrugTag.setVisibility(View.VISIBLE);
        else
            baseDrugTag.setVisibility(View.GONE);
        if (item.isYibaoDrug())
            yibaoTag.setVisibility(View.VISIBLE);
        else
            yibaoTag.setVisibility(View.GONE);
        final CheckBox checkBox = (CheckBox) ViewCache.findCachedView(rowView, R.id.checkbox);
        // Checkboxes show only in compare mode, but their state is still restored below, so ticks
        // survive scrolling and mode changes.
        if (fragment.compareMode)
            checkBox.setVisibility(View.VISIBLE);
        else
            checkBox.setVisibility(View.GONE);
        ((TextView) ViewCache.findCachedView(rowView, R.id.price_weight_layout)).setVisibility(View.GONE);
        TextView nameText = (TextView) ViewCache.findCachedView(rowView, R.id.drug_name);
        TextView factoryText = (TextView) ViewCache.findCachedView(rowView, R.id.factory);
        ImageView drugImage = (ImageView) ViewCache.findCachedView(rowView, R.id.drug_picture);
        // The default image is set first so a reused row doesn't keep the previous drug's picture
        // while the first image loads. A null or empty image list keeps the default.
        drugImage.setImageResource(R.drawable.diagnose_drug_default);
        if (item.getImages() != null && item.getImages().size() > 0)
            ImageUtils.displayImageWithPlaceholder(item.getImages().get(0), drugImage, R.drawable.diagnose_drug_default);
        // containsKey is checked before get, so a drug that was never clicked reads as unchecked
        // instead of unboxing null.
        if (fragment.checkedItems.containsKey(item.getObjectId()) && fragment.checkedItems.get(item.getObjectId()))
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
        checkBox.setOnClickListener(new DrugCheckClickListener(this, checkBox, item));
        factoryText.setText(item.getFactory());
        nameText.setText(item.getProductName());
        return rowView;
    }
}
