package com.dorsatra.dzpy.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorsatra.dzpy.utils.UiHelper;

class StoreSearchEditorActionListener implements TextView.OnEditorActionListener {
    final StoreSearchActivity activity;

    StoreSearchEditorActionListener(StoreSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean flag = false;
        if (actionId == 3 || keyEvent != null && keyEvent.getKeyCode() == 66) {
            if (!TextUtils.isEmpty(activity.searchInput.getText().toString())) {
                activity.pageNum = 0;
                activity.hasMore = false;
                activity.searchPharmacies(activity.searchInput.getText().toString());
                UiHelper.getInstance().showKeyboardSoon(activity.searchInput);
            } else {
                activity.pageNum = 0;
                activity.hasMore = true;
                activity.resultList.setAdapter(activity.adapter);
                activity.searchNearbyPharmacies();
                UiHelper.getInstance().showKeyboardSoon(activity.searchInput);
            }
            flag = true;
        }

        return flag;
    }
}
