/*
 * Opens ShopCarActivity from GoodsTypeActivity, but only when CommonUtils.checkLoginOrRedirect
 * returns false for the activity returned by getActivity().
 */
package com.dorsatra.dzpy.activity.business;

import android.content.Intent;
import android.view.View;

import com.dorsatra.dzpy.utils.CommonUtils;

class ShopCarClickListener implements View.OnClickListener {

    final GoodsTypeActivity activity;

    ShopCarClickListener(GoodsTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!CommonUtils.checkLoginOrRedirect(activity.getActivity())) {
            activity.startActivity(new Intent(activity.getActivity(), ShopCarActivity.class));
        }
    }
}
