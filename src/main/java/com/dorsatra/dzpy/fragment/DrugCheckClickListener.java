/*
 * Records a row checkbox's state in the fragment's checkedItems map, keyed by the drug's objectId,
 * each time the box is clicked.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;
import android.widget.CheckBox;

import com.dorsatra.dzpy.model.DrugItem;

class DrugCheckClickListener implements View.OnClickListener {

    final DrugSearchAdapter adapter;
    final CheckBox checkBox;
    final DrugItem item;

    DrugCheckClickListener(DrugSearchAdapter adapter, CheckBox checkBox, DrugItem item) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Unchecking stores false rather than removing the key, and DrugCompareClickListener skips
        // false entries.
        if (checkBox.isChecked())
            adapter.fragment.checkedItems.put(item.getObjectId(), true);
        else
            adapter.fragment.checkedItems.put(item.getObjectId(), false);
    }
}
