package com.dorsatra.dzpy.activity;

import com.parse.ParseException;
import com.parse.SaveCallback;

class ShopInfoSaveCallback implements SaveCallback {
    final DrugShopInfoActivity activity;

    ShopInfoSaveCallback(DrugShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void done(ParseException exception) {
        handleSaveResult(exception);
    }

    /**
     * A failed save shows an error toast. On success the static pharmacy is set back to "auditing" and
     * saved again without waiting.
     */
    public void handleSaveResult(ParseException e) {
        if (e == null) {
            activity.showToast("修改成功");
            DrugShopInfoActivity.pharmacy.setStatus("auditing");
            DrugShopInfoActivity.pharmacy.saveInBackground();
        } else {
            activity.showToast("修改失败：" + e.getMessage());
        }
    }
}
