/*
 * Deletes one history entry, the one bound when the row was filled, from the local database by its
 * id. It then reloads the list.
 */
package com.dorsatra.dzpy.activity;

import android.view.View;

import com.dorsatra.dzpy.model.HistoryModel;

import org.litepal.crud.DataSupport;

class HistoryDeleteClickListener implements View.OnClickListener {

    final HistoryAdapter parent;

    final HistoryModel model;

    HistoryDeleteClickListener(HistoryAdapter parent, HistoryModel model) {
        this.parent = parent;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        DataSupport.delete(HistoryModel.class, model.getId());
        parent.activity.loadHistory();
    }
}
