/*
 * Builds table rows in a vertical layout whose first child is a single horizontal row. setTitles,
 * setChecks and setRatingBar each append a leading text cell, then one cell per list item, to that
 * same row. They put 1px column dividers between cells and add a 1px row divider beneath the row.
 * Every cell has weight 1, so the cells share the width equally.
 */
package com.dorsatra.dzpy.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorsatra.dzpy.R;

import java.util.List;

public class TableHeader extends LinearLayout {
	private LinearLayout columnLayout;

	public TableHeader(Context context) {
		this(context, null);
	}

	public TableHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TableHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOrientation(LinearLayout.VERTICAL);
		columnLayout = new LinearLayout(getContext());
		columnLayout.setOrientation(LinearLayout.HORIZONTAL);
		// A height of 0 with weight 1 gives the row all the height left over after the row
		// dividers.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		this.addView(columnLayout, params);
	}

	public void setTitles(String maintain, List<String> titles) {
		setTitleView(maintain);
		addColumnDivider();
		// For maintain "X" and titles [A, B], the row gets X | A | B, with no divider after the
		// last title.
		for (int i = 0; i < titles.size(); i++) {
			setTitleView(titles.get(i));
			if (i != titles.size() - 1) {
				addColumnDivider();
			}
		}
		columnLayout.requestLayout();
		addRowDivider();
	}

	public void setChecks(String maintian, List<Boolean> checks) {
		setContentView(maintian);
		addColumnDivider();
		for (int i = 0; i < checks.size(); i++) {
			Boolean item = checks.get(i);
			// setChecked unboxes each entry, so a null entry is not allowed.
			View columnView = createCheckView(item);
			columnLayout.addView(columnView);
			if (i != checks.size() - 1) {
				addColumnDivider();
			}
		}
		addRowDivider();
	}

	public void setRatingBar(String title, List<Float> rates) {
		setContentView(title);
		addColumnDivider();
		// Unlike the other two methods, a divider follows every rating, the last one included:
		// [3.0, 4.0] gives title | r | r |.
		for (Float item : rates) {
			View child = createRatingView(item);
			columnLayout.addView(child);
			addColumnDivider();
		}
		addRowDivider();
	}

	private void setTitleView(String title) {
		TextView child = new TextView(getContext());
		child.setGravity(Gravity.CENTER);
		child.setTextSize(16);
		child.setText(title);
		child.setTextColor(getResources().getColor(R.color.txt_dark));
		// Title cells fill the row's height, while the cells from setContentView wrap theirs.
		LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		columnLayout.addView(child, params);
	}

	private void setContentView(String title) {
		TextView child = new TextView(getContext());
		child.setGravity(Gravity.CENTER);
		child.setTextSize(16);
		child.setText(title);
		child.setTextColor(getResources().getColor(R.color.txt_dark));
		LinearLayout.LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		columnLayout.addView(child, params);
	}

	private View createCheckView(Boolean item) {
		// The view is inflated without a parent, so its layout params are set on it below.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.block_table_info_check, null);
		RadioButton checkbox = (RadioButton) view.findViewById(R.id.check_view);
		checkbox.setChecked(item);
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		view.setLayoutParams(params);
		return view;
	}

	private View createRatingView(float rate) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.block_table_info_rating, null);
		FlexibleRatingBar rateBar = (FlexibleRatingBar) view.findViewById(R.id.rating_bar);
		rateBar.setMax(100);
		// The bar runs from 0 to 100, so a rate of 4.26 becomes rint(85.2) = 85, and the label
		// reads 4.3 followed by the unit character.
		int realRate = (int) Math.rint(rate * 20);
		rateBar.setProgress(realRate);
		TextView txtScore = (TextView) view.findViewById(R.id.score);
		txtScore.setText(String.format("%.1f分", rate));
		LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		view.setLayoutParams(params);
		return view;
	}

	private void addColumnDivider() {
		View divider = new View(getContext());
		divider.setBackgroundColor(Color.parseColor("#d6dbde"));
		// One pixel wide and as tall as the row.
		LinearLayout.LayoutParams params = new LayoutParams(1, LayoutParams.MATCH_PARENT);
		columnLayout.addView(divider, params);
	}

	private void addRowDivider() {
		View divider = new View(getContext());
		divider.setBackgroundColor(Color.parseColor("#d6dbde"));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		// Added to the outer vertical layout, below the row and any earlier row dividers.
		this.addView(divider, params);
	}
}
