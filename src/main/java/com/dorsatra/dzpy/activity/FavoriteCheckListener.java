/*
 * Stores a row checkbox's state in the recommend activity's filterStates map under the drug's
 * object id, where RecommendAdapter reads it back when the row is rebound.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;
import android.widget.CheckBox;

import com.dorsatra.dzpy.model.DrugItem;

class FavoriteCheckListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final CheckBox checkBox;
    final DrugItem item;

    FavoriteCheckListener(RecommendAdapter adapter, CheckBox checkBox, DrugItem item) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The click arrives after the checkbox has toggled, so isChecked is the new state;
        // unchecking stores false rather than removing the key.
        if (this.checkBox.isChecked()) {
            this.adapter.activity.filterStates.put(this.item.getObjectId(), true);
        } else {
            this.adapter.activity.filterStates.put(this.item.getObjectId(), false);
        }

    }
}
