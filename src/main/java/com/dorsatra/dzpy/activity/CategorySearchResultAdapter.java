/*
 * Builds each row of the category search result list from a DrugItem. It reads the activity's
 * sortKey to choose which score to show, compareMode to show or hide the compare checkbox, and
 * selectedItems to restore check state. Rows are recycled, so each badge's visibility, the
 * checkbox state and the image are set on every bind rather than left from an earlier drug.
 * Listeners are attached per bind: the row opens or returns the drug, and the checkbox writes its
 * state back into selectedItems.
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

class CategorySearchResultAdapter extends BaseListAdapter<DrugItem>
		implements Filterable {

	final CategorySearchActivity activity;

	public CategorySearchResultAdapter(CategorySearchActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DrugItem drug = data.get(position);
		View v = convertView;
		if (v == null) {
			v = View.inflate(context, R.layout.list_item_result, null);
		}
		
		// A new listener is bound each time, so a recycled view acts on the drug now at this
		// position, not the one it showed before.
		v.findViewById(R.id.view_result_clickable).setOnClickListener(new SearchResultClickListener(this, drug));

		// set score
		FlexibleRatingBar scoreBar = ViewCache.findCachedView(v, R.id.drug_score_rting_bar);
		// A max of 100 with progress = rint(score × 20) maps a 0–5 score onto the bar: a score of
		// 4.3 gives progress 86 and the text "4.3分".
		scoreBar.setMax(100);
        TextView scoreText = ViewCache.findCachedView(v, R.id.result_drug_score);
		
		// sortKey picks the sub-score shown. Keys with no branch here, such as "smart", "score" or
		// "comment", fall through to the total score.
		if (activity.sortKey.equals("package")) {
			float s = drug.getPackageScore();
			scoreBar.setProgress((int)Math.rint(s * 20));
            scoreText.setText(String.format("%.1f分", s));
		} else if (activity.sortKey.equals("price")) {
			float s = drug.getPriceScore();
			scoreBar.setProgress((int)Math.rint(s * 20));
            scoreText.setText(String.format("%.1f分", s));
		} else if (activity.sortKey.equals("cure")) {
			float s = drug.getCureScore();
			scoreBar.setProgress((int)Math.rint(s * 20));
            scoreText.setText(String.format("%.1f分", s));
		} else if (activity.sortKey.equals("use")) {
			float s = drug.getUseScore();
			scoreBar.setProgress((int)Math.rint(s * 20));
            scoreText.setText(String.format("%.1f分", s));
		} else if (activity.sortKey.equals("side_effect")) {
			float s = drug.getEffectScore();
			scoreBar.setProgress((int)Math.rint(s * 20));
            scoreText.setText(String.format("%.1f分", s));
		} else if (activity.sortKey.equals("buy")) {
			float s = drug.getBuyScore();
			scoreBar.setProgress((int)Math.rint(s * 20));
            scoreText.setText(String.format("%.1f分", s));
		} else {
			float s = drug.getTotalScore();
			scoreBar.setProgress((int)Math.rint(s * 20));
            scoreText.setText(String.format("%.1f分", s));
		}

		StrokeColorText rxView = ViewCache.findCachedView(v, R.id.result_rx_marking);
		StrokeColorText chinaView = ViewCache.findCachedView(v, R.id.result_china_marking);
		StrokeColorText yibaoView = ViewCache.findCachedView(v, R.id.result_yibao_marking);
        StrokeColorText categoryView = ViewCache.findCachedView(v, R.id.more_info_category);
        
        // Only the three raw category values below produce a badge: "中药" and "中成药" share one
        // label. An empty value or any other value hides the badge.
        if (TextUtils.isEmpty(drug.getProductCate())) {
            categoryView.setVisibility(View.GONE);
        } else {
            categoryView.setVisibility(View.VISIBLE);
            String c = drug.getProductCate();
            if (c.equals("中药") || c.equals("中成药"))
                categoryView.setText("中药");
            else if (c.equals("化学药品"))
                categoryView.setText("西药");
            else
                categoryView.setVisibility(View.GONE);
        }
        
        // Prescription status takes priority over OTC: an RX drug shows the prescription badge
        // even if an OTC value is set. Otherwise, a non-empty OTC value v is shown as "OTC" + v in
        // a different colour.
        if (drug.isRX()) {
            rxView.setVisibility(View.VISIBLE);
            rxView.setColor(activity.getResources().getColor(R.color.orangered));
            rxView.setText("处方");
        } else if (TextUtils.isEmpty(drug.getOTC())) {
            rxView.setVisibility(View.GONE);
        } else {
            rxView.setVisibility(View.VISIBLE);
            rxView.setColor(Color.parseColor("#cc5d63"));
            rxView.setText("OTC" + drug.getOTC());
            v.requestLayout();
        }
		
		if (drug.isBaseDrug()) {
			chinaView.setVisibility(View.VISIBLE);
		} else {
			chinaView.setVisibility(View.GONE);
		}
		
		if (drug.isYibaoDrug()) {
            yibaoView.setVisibility(View.VISIBLE);
        } else {
            yibaoView.setVisibility(View.GONE);
        }
		
		final CheckBox checkBox = ViewCache.findCachedView(v, R.id.drug_check);
		
		if (activity.compareMode) {
			checkBox.setVisibility(View.VISIBLE);
		} else {
			checkBox.setVisibility(View.GONE);
		}
		
		TextView goodCommentsText = ViewCache.findCachedView(v, R.id.card_good_comments);
		goodCommentsText.setVisibility(View.GONE);
		
		TextView nameText = ViewCache.findCachedView(v, R.id.result_drug_name);
		TextView factoryText = ViewCache.findCachedView(v, R.id.result_factory_name);
		ImageView imageView = ViewCache.findCachedView(v, R.id.iconIV);
		// The default image is set first, so a recycled row never keeps the previous drug's
		// picture while the new one loads or when this drug has no images.
		imageView.setImageResource(R.drawable.container_default);
		
		if (drug.getImages() != null && drug.getImages().size() > 0) {
			ImageUtils.displayImageWithPlaceholder(drug.getImages().get(0),
					imageView, R.drawable.container_default);

		}
		// A drug missing from selectedItems and one mapped to false both render unchecked. The
		// explicit else matters because a recycled checkbox keeps whatever state it had.
		if (activity.selectedItems.containsKey(drug.getObjectId())
				&& activity.selectedItems.get(drug.getObjectId()))
			checkBox.setChecked(true);
		else 
		    checkBox.setChecked(false);
		// The listener reads isChecked after the click has toggled the box, so selectedItems
		// follows what the user sees.
		checkBox.setOnClickListener(new SearchResultCheckListener(this, checkBox, drug));

		factoryText.setText(drug.getFactory());
		nameText.setText(drug.getProductName());

		return v;
	}

}
