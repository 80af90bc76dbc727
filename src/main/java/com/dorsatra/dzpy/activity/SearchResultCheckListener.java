/*
 * Records a compare checkbox tap in the activity's selectedItems, keyed by the drug's objectId:
 * true when the box ends up checked and false otherwise, so unchecking keeps the key mapped to
 * false.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.CheckBox;

import com.dorsatra.dzpy.model.DrugItem;

class SearchResultCheckListener implements View.OnClickListener {
	
	final CategorySearchResultAdapter adapter;
	final CheckBox checkBox;
	final DrugItem drug;
	
	
	SearchResultCheckListener(CategorySearchResultAdapter adapter, CheckBox checkBox, DrugItem drug) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.drug = drug;
	}

	@Override
	public void onClick(View v) {
		if (checkBox.isChecked())
            adapter.activity.selectedItems.put(drug.getObjectId(), true);
        else
            adapter.activity.selectedItems.put(drug.getObjectId(), false);
	}

}
