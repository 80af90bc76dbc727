/*
 * Shows a side-by-side table of the drugs passed to start(), one column per drug. onCreate walks
 * the drugs once, filling parallel lists of names, factories and six scores and collecting the
 * union of their diseases. It then sets the name and factory headers, adds one check row per
 * disease and finally six rating rows. Index i in every list belongs to the i-th drug, so all the
 * lists must be filled in the same loop.
 */
package com.dorsatra.dzpy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.DrugItem;
import com.dorsatra.dzpy.widget.TableHeader;
import com.dorsatra.dzpy.widget.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class CompareActivity extends BaseActivity {

	/**
	 * Set only by start(). A screen restored without it (after the process was killed) closes.
	 */
	private static List<DrugItem> drugs;

	private TitleBarView titleBar;
	List<String> allDiseases = new ArrayList<String>();

	List<String> factories = new ArrayList<String>();

	List<Float> packageScores = new ArrayList<Float>();
	List<Float> useScores = new ArrayList<Float>();
	List<Float> buyScores = new ArrayList<Float>();
	List<Float> cureScores = new ArrayList<Float>();
	List<Float> priceScores = new ArrayList<Float>();
	List<Float> effectScores = new ArrayList<Float>();
	List<String> names = new ArrayList<String>();

	public static void start(Activity activity, List<DrugItem> aDrugs) {
		drugs = aDrugs;
		activity.startActivity(new Intent(activity, CompareActivity.class));
	}

	private LinearLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (drugs == null) {
			finish();
			return;
		}
		setContentView(R.layout.activity_drugs_compare);
		container = (LinearLayout) findViewById(R.id.container_list);
		titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("药品对比");
		titleBar.setOnLeftClickListener(new CompareFinishCallback(this));

		for (DrugItem drug : drugs) {
			names.add(drug.getName());
			factories.add(drug.getFactory());
			addDiseases(drug.getDisease());
			addScores(drug);
		}
		((TableHeader) findViewById(R.id.table_header)).setTitles("", names);
		((TableHeader) findViewById(R.id.table_factories)).setTitles("生产厂家", factories);

		// The disease rows go into the container before the rating rows, so they appear above
		// them. Both need the loop above to have run first.
		addCheckHeaders();
		addRatingHeaders();
	}

	private void addRatingHeaders() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Each rating row is a new TableHeader given that metric's scores in drug order.
		TableHeader effect = new TableHeader(getApplication());
		effect.setRatingBar("治疗效果", cureScores);
		container.addView(effect, params);

		TableHeader price = new TableHeader(getApplication());
		price.setRatingBar("性价比", priceScores);
		container.addView(price, params);

		TableHeader buy = new TableHeader(getApplication());
		buy.setRatingBar("购买便利度", buyScores);
		container.addView(buy, params);

		TableHeader use = new TableHeader(getApplication());
		use.setRatingBar("服药便利度", useScores);
		container.addView(use, params);

		TableHeader pkg = new TableHeader(getApplication());
		pkg.setRatingBar("外包装", packageScores);
		container.addView(pkg, params);

		TableHeader tse = new TableHeader(getApplication());
		tse.setRatingBar(getResources().getString(R.string.label_sideEffect), effectScores); // 副作用评论
		container.addView(tse, params);
	}

	private void addCheckHeaders() {
		// One row per disease, with one flag per drug in drugs order. Example: drug A lists x and
		// y, and drug B lists y and z, giving rows x [true, false], y [true, true] and z [false,
		// true].
		for (String disease : allDiseases) {
			List<Boolean> dFlags = new ArrayList<Boolean>();
			for (DrugItem drug : drugs) {
				// A drug with no disease list gets false in every row.
				dFlags.add(drug.getDisease() != null && drug.getDisease().contains(disease));
			}

			TableHeader diabetes = new TableHeader(getApplication());
			diabetes.setChecks(disease, dFlags);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			container.addView(diabetes, params);
		}
	}

	private void addScores(DrugItem drug) {
		buyScores.add(drug.getBuyScore());
		useScores.add(drug.getUseScore());
		cureScores.add(drug.getCureScore());
		packageScores.add(drug.getPackageScore());
		priceScores.add(drug.getPriceScore());
		effectScores.add(drug.getEffectScore());
	}

	private void addDiseases(List<String> dis) {
		// A drug a user added (InputNewDrugFrag) has no disease list.
		if (dis == null)
			return;
		for (String s : dis) {
			// Duplicates are skipped, so allDiseases holds each disease once, in the order first
			// seen.
			if (!allDiseases.contains(s))
				allDiseases.add(s);
		}
	}

}
