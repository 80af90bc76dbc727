/*
 * Fills each list row from one AddProductResult.ResultsEntity in data, inflating
 * item_hospital_list only when the list passes no convertView to reuse. Each optional view gets
 * its visibility, text or paint flags set in both branches of its check, so a reused row carries
 * nothing over from the item it showed before. The question icon gets a DrugListItemClickListener
 * built with this adapter and the row's position, and that listener reads data and activity back
 * from here when tapped.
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
import com.dorsatra.dzpy.model.AddProductResult;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.ViewCache;
import com.dorsatra.dzpy.widget.FlexibleRatingBar;
import com.dorsatra.dzpy.widget.StrokeColorText;

class DrugListAdapter extends BaseListAdapter<AddProductResult.ResultsEntity> {
    final DrugListActivity activity;

    public DrugListAdapter(DrugListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddProductResult.ResultsEntity.DrugBaseInfoEntity drug_base_info = data.get(position).getDrug_base_info();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hospital_list, null);
        }
        // A new listener is set on every bind, so a reused row's icon opens the drug now at this
        // position, not the one the row was first built for.
        convertView.findViewById(R.id.questionIcon).setOnClickListener(new DrugListItemClickListener(this,position));

        FlexibleRatingBar flexibleRating = ViewCache.findCachedView(convertView, R.id.flexibleRating);
        flexibleRating.setMax(100);
        // The score string is scaled by 20 and rounded to the nearest int against a max of 100, so
        // "4.3" gives 86 and "5" fills the bar. A score that does not parse as a number makes
        // parseDouble throw.
        int progress = (int)Math.rint(Double.parseDouble(drug_base_info.getScore())*20);
        flexibleRating.setProgress(progress);
        TextView score = ViewCache.findCachedView(convertView, R.id.score);
        // Shown with one decimal and the 分 suffix, so "4.3" reads "4.3分".
        score.setText(String.format("%.1f分", Float.parseFloat(drug_base_info.getScore())));

        StrokeColorText item_drugeffect = ViewCache.findCachedView(convertView, R.id.ischosen);
        StrokeColorText item_skeletle = ViewCache.findCachedView(convertView, R.id.item_hospitallevel);
        StrokeColorText item_area = ViewCache.findCachedView(convertView, R.id.item_hospitalrank);
        StrokeColorText type_color = ViewCache.findCachedView(convertView, R.id.type);

        if(TextUtils.isEmpty(drug_base_info.getProduct_cate())){
            type_color.setVisibility(View.GONE);
        }else {
            type_color.setVisibility(View.VISIBLE);
            String cate = drug_base_info.getProduct_cate();
            // These categories map to a short label. Any other non-empty category shows the
            // category text itself.
            if (cate.equals("中药") || cate.equals("中成药")) {
                type_color.setText("中药");
            } else if (cate.equals("化学药品")) {
                type_color.setText("西药");
            } else {
                type_color.setText(cate);
            }
        }

        // A prescription drug always gets this red label, and its OTC value is then not shown.
        if (drug_base_info.isRX()) {
            item_drugeffect.setVisibility(View.VISIBLE);
            item_drugeffect.setColor(activity.getResources().getColor(R.color.bg_primary_red));
            item_drugeffect.setText("处方药");
        } else {
            if(TextUtils.isEmpty(drug_base_info.getOTC())){
                item_drugeffect.setVisibility(View.GONE);
            }else {
                item_drugeffect.setVisibility(View.VISIBLE);
                item_drugeffect.setColor(Color.parseColor("#cc5d63"));
                // The label is "OTC" followed by the raw OTC value, in a fixed color rather than
                // the color resource used for prescriptions.
                item_drugeffect.setText("OTC"+drug_base_info.getOTC());
                convertView.requestLayout();
            }
        }
        if (drug_base_info.isBase_drug()) {
            item_skeletle.setVisibility(View.VISIBLE);
        } else {
            item_skeletle.setVisibility(View.GONE);
        }
        if (drug_base_info.isYibao_drug()) {
            item_area.setVisibility(View.VISIBLE);
        } else {
            item_area.setVisibility(View.GONE);
        }

        TextView item_discounts_account = ViewCache.findCachedView(convertView, R.id.item_discounts_account);
        // A price of exactly 0 stands for no price and shows "暂无". Otherwise it shows with one
        // decimal and struck through, so 25 gives "￥25.0".
        if (data.get(position).getPrice() != 0) {
            item_discounts_account.setText(String.format("￥%.1f", data.get(position).getPrice()));
            // setFlags replaces the whole flag set with strike-through plus anti-alias, while the
            // else branch clears only the strike bit, so a reused row that was struck is unstruck
            // there.
            item_discounts_account.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            item_discounts_account.getPaint().setFlags(item_discounts_account.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            item_discounts_account.setText("暂无");
        }

        TextView item_discounts_words = ViewCache.findCachedView(convertView, R.id.item_discounts_words);
        if (data.get(position).getSale_price() != 0) {
            item_discounts_words.setText(String.format("￥%.1f", data.get(position).getSale_price()));
        } else {
            item_discounts_words.setText("暂无");
        }

        TextView txt_product_name = ViewCache.findCachedView(convertView, R.id.txt_product_name);
        TextView drug_company = ViewCache.findCachedView(convertView, R.id.drug_company);

        ImageView photo = ViewCache.findCachedView(convertView, R.id.item_icon);
        // The placeholder goes in first so a reused row without a thumbnail does not keep the
        // previous drug's photo. Only the first thumbnail is loaded.
        photo.setImageResource(R.drawable.image_large_placeholder_default);

        if(drug_base_info.getImages()!=null&&drug_base_info.getImages().getThumb()!=null&&drug_base_info.getImages().getThumb().size()>0){
            ImageUtils.displayImageWithPlaceholder(drug_base_info.getImages().getThumb().get(0), photo, R.drawable.image_large_placeholder_default);
        }

        drug_company.setText(drug_base_info.getInstructions().get生产企业());
        txt_product_name.setText(drug_base_info.getProduct_name());

        return convertView;
    }


}
