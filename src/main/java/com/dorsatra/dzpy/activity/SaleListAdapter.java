/*
 * Renders PharmacyDrug entries into sale_item rows. Each row shows the wrapped DrugItem's rating,
 * category and prescription badges, sale price and struck-through original price, name, maker and
 * first image, and sends taps to a SaleDrugClickListener. Entries whose drug is null skip all
 * binding and return the row as inflated or reused.
 */
package com.dorsatra.dzpy.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.adapter.BaseListAdapter;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.model.PharmacyDrug;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.dorsatra.dzpy.widget.StrokeColorText;

class SaleListAdapter extends BaseListAdapter<PharmacyDrug> {

    final SaleListActivity activity;

    public SaleListAdapter(SaleListActivity a, Context context) {
        super(context);
        activity = a;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sale_item, null);
        }
        final DrugItem item = data.get(position).getDrug();
        if (item != null) {
            // A new listener is built on every bind, so a tap always refers to the drug at the
            // current position and not to one bound earlier to this reused row.
            convertView.findViewById(R.id.rltList).setOnClickListener(new SaleDrugClickListener(this, item));

            FlexibleRatingBar rating = (FlexibleRatingBar) ViewCache.findCachedView(convertView, R.id.drugscore);
            // With max 100, the progress is rint(20 × score). For example, a score of 4.3 gives 86
            // and the label reads "4.3分".
            rating.setMax(100);
            TextView score = (TextView) ViewCache.findCachedView(convertView, R.id.drug_level_text);
            rating.setProgress((int) Math.rint(20.0F * item.getTotalScore()));
            score.setText(String.format("%.1f分", item.getTotalScore()));

            StrokeColorText otc = (StrokeColorText) ViewCache.findCachedView(convertView, R.id.drug_otc);
            StrokeColorText jiben = (StrokeColorText) ViewCache.findCachedView(convertView, R.id.drug_jiben_card_text);
            StrokeColorText yibao = (StrokeColorText) ViewCache.findCachedView(convertView, R.id.drug_yibao_card_text);
            StrokeColorText zhongxi = (StrokeColorText) ViewCache.findCachedView(convertView, R.id.drug_zhongxi_text);
            // Category badge: 中药 and 中成药 both show as 中药, 化学药品 shows as 西药, and any other
            // non-empty category hides the badge just as an empty one does.
            if (TextUtils.isEmpty(item.getProductCate())) {
                zhongxi.setVisibility(View.GONE);
            } else {
                zhongxi.setVisibility(View.VISIBLE);
                String category = item.getProductCate();
                if (category.equals("中药") || category.equals("中成药")) zhongxi.setText("中药");
                else if (category.equals("化学药品")) zhongxi.setText("西药");
                else zhongxi.setVisibility(View.GONE);
            }
            // The prescription flag wins: an RX drug shows the red 处方 badge even if it also has an
            // OTC value. Otherwise a non-empty OTC value is shown with an "OTC" prefix, so "A"
            // becomes "OTCA", and an empty value hides the badge.
            if (item.isRX()) {
                otc.setVisibility(View.VISIBLE);
                otc.setColor(activity.getResources().getColor(R.color.custom_red));
                otc.setText("处方");
            } else if (TextUtils.isEmpty(item.getOTC())) {
                otc.setVisibility(View.GONE);
            } else {
                otc.setVisibility(View.VISIBLE);
                otc.setColor(Color.parseColor("#cc5d63"));
                otc.setText("OTC" + item.getOTC());
                convertView.requestLayout();
            }
            // Each badge's visibility is set on both branches because rows are reused and would
            // otherwise keep the previous drug's state.
            if (item.isBaseDrug()) {
                jiben.setVisibility(View.VISIBLE);
            } else {
                jiben.setVisibility(View.GONE);
            }
            if (item.isYibaoDrug())
                yibao.setVisibility(View.VISIBLE);
            else
                yibao.setVisibility(View.GONE);

            TextView salePrice = (TextView) ViewCache.findCachedView(convertView, R.id.textViewSalePrice);
            TextView originPrice = (TextView) ViewCache.findCachedView(convertView, R.id.textViewOriginPrice);
            // The strike-through flag is added to the existing paint flags.
            originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Prices are read from the PharmacyDrug entry, not from its DrugItem.
            salePrice.setText("￥ " + data.get(position).getSalePrice());
            originPrice.setText("￥ " + data.get(position).getPrice());
            // item name
            TextView tvName = (TextView) ViewCache.findCachedView(convertView, R.id.tvName);
            TextView tvFactory = (TextView) ViewCache.findCachedView(convertView, R.id.tvFactory);
            ImageView icon = (ImageView) ViewCache.findCachedView(convertView, R.id.ivIcon);
            // The stub is set first and also passed as the placeholder, so a drug with a null or
            // empty image list still replaces an image left by a reused row.
            icon.setImageResource(R.drawable.stub_product);
            if (item.getImages() != null && item.getImages().size() > 0)
                ImageUtils.displayImageWithPlaceholder(item.getImages().get(0), icon, R.drawable.stub_product);
            tvFactory.setText(item.getFactory());
            tvName.setText(item.getProductName());
        }

        return convertView;
    }
}
