/*
 * Receives the count of existing records for a chosen map place. It opens the store creation
 * screen with that place only when the count is zero, and shows a toast when the query fails or a
 * store already exists.
 */
package com.dorsatra.dzpy.activity;

import android.content.Intent;

import com.amap.api.services.core.PoiItem;
import com.parse.CountCallback;
import com.parse.ParseException;

class StoreAuthCheckCallback implements CountCallback {
    final StoreSearchActivity activity;
    final PoiItem item;

    StoreAuthCheckCallback(StoreSearchActivity activity, PoiItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void done(int count, ParseException exception) {
        if (exception != null) {
            this.activity.showToast("查询失败，请重试");
            return;
        }
        if (count > 0) {
            this.activity.showToast("该店铺已经认证!");
            return;
        }
        Intent intent = new Intent(this.activity.getApplication(), DrugShopCreateActivity.class);
        intent.putExtra("data", this.item);
        // Request code 200 identifies this creation screen's result when it returns to the search
        // activity.
        this.activity.startActivityForResult(intent, 200);
    }
}
