/*
 * Toggles one pharmacy row in the activity's multi-select list: it adjusts selectedCount and
 * selectedIds, relabels the confirm button, syncs the select-all checkbox, flips the row's choice
 * flag and redraws the adapter. The adapter and listener share the activity's lists and counters,
 * so each step reads and writes those same fields.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.R;

class PharmacyChoiceClickListener implements View.OnClickListener {
    final PharmacyAdapter adapter;
    /**
     * Index into activity.pharmacies, fixed when the row is bound.
     */
    final int position;

    PharmacyChoiceClickListener(PharmacyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Count and ids follow the state before the toggle. The flag itself flips last.
        if (this.adapter.activity.isChoise(this.adapter.activity.pharmacies.get(this.position))) {
            this.adapter.activity.selectedCount = this.adapter.activity.selectedCount - 1;
            this.adapter.activity.selectedIds.remove(this.adapter.activity.pharmacies.get(this.position).getObjectId());
        } else {
            this.adapter.activity.selectedCount = this.adapter.activity.selectedCount + 1;
            this.adapter.activity.selectedIds.add(this.adapter.activity.pharmacies.get(this.position).getObjectId());
        }

        // With zero selected the label is plain 确定; with 3 selected it reads 确定(3).
        this.adapter.activity.confirmView.setText("确定" + (this.adapter.activity.selectedCount == 0 ? "" : "(" + this.adapter.activity.selectedCount + ")"));
        // allSelected holds only when the count equals totalCount, so ticking every row by hand
        // also lights select-all.
        this.adapter.activity.allSelected = this.adapter.activity.selectedCount ==

                this.adapter.activity.totalCount;
        this.adapter.activity.logoView.setImageResource(this.adapter.activity.allSelected ? R.drawable.check_on : R.drawable.check_off);
        this.adapter.activity.setChoise(this.adapter.activity.pharmacies.get(this.position), !this.adapter.activity.isChoise(this.adapter.activity.pharmacies.get(this.position)));
        // Redraws every row so the toggled row's check mark matches its new flag.
        this.adapter.notifyDataSetChanged();
    }
}
