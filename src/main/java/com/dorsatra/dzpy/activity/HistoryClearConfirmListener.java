/*
 * Acts on the clear-history action sheet. Choosing the confirm item deletes every stored history
 * row and reloads the list.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.model.HistoryModel;

import org.litepal.crud.DataSupport;

class HistoryClearConfirmListener implements com.bigkoo.alertview.OnItemClickListener {

    final HistoryClearClickListener parent;

    HistoryClearConfirmListener(HistoryClearClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(Object o, int position) {
        switch (position) {
            case 0:
                DataSupport.deleteAll(HistoryModel.class);
                // Reloading afterwards makes the list show the now-empty table.
                parent.activity.loadHistory();
                break;
            default:
                break;
        }
    }
}
