/*
 * Toggles select-all on the pharmacy screen, or only shows a toast while loading is set. It clears
 * selectedIds, then selects every loaded pharmacy, or deselects all when selectedCount already
 * equals totalCount. The new allSelected state is then applied to every loaded pharmacy, and the
 * check icon, confirm label and adapter are refreshed.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.R;
import com.parse.ParseObject;

import java.util.Iterator;

class SelectAllClickListener implements View.OnClickListener {
    final ChoisePhamacyActivity activity;

    SelectAllClickListener(ChoisePhamacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.loading) {
            this.activity.showToast("加载中,请稍后再试。");
        } else {
            this.activity.selectedIds.clear();
            if (this.activity.selectedCount != this.activity.totalCount) {
                // selectedCount takes the server's totalCount, not the number of rows loaded so
                // far.
                this.activity.selectedCount = this.activity.totalCount;
                this.activity.allSelected = true;
                Iterator iterator = this.activity.pharmacies.iterator();

                while (iterator.hasNext()) {
                    ParseObject pharmacy = (ParseObject) iterator.next();
                    this.activity.selectedIds.add(pharmacy.getObjectId());
                }
            } else {
                this.activity.selectedCount = 0;
                this.activity.allSelected = false;
            }

            Iterator choiceIterator = this.activity.pharmacies.iterator();

            while (choiceIterator.hasNext()) {
                ParseObject pharmacy = (ParseObject) choiceIterator.next();
                this.activity.setChoise(pharmacy, this.activity.allSelected);
            }

            this.activity.logoView.setImageResource(this.activity.allSelected ? R.drawable.check_on : R.drawable.check_off);
            // For example, 5 selected shows 确定(5), while 0 shows only 确定.
            this.activity.confirmView.setText("确定" + (this.activity.selectedCount == 0 ? "" : "(" + this.activity.selectedCount + ")"));
            this.activity.adapter.notifyDataSetChanged();
        }

    }
}
