/*
 * Handles a tap on a hot-search chip by reading the object's "keywords" field and passing it to
 * the host OverseaSearchActivity, first to searchFromHistory and then to search.
 */
package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.activity.business.OverseaSearchActivity;
import com.parse.ParseObject;

class HotSearchChipClickListener implements View.OnClickListener {

    final HotSearchCallback callback;
    final ParseObject hotSearchObject;

    HotSearchChipClickListener(HotSearchCallback findCallback, ParseObject object) {
        callback = findCallback;
        hotSearchObject = object;
    }

    /**
     * The keyword is read from the ParseObject at tap time, and the context is reached through the
     * callback's fragment.
     */
    @Override
    public void onClick(View v) {
        ((OverseaSearchActivity) callback.fragment.context).searchFromHistory(hotSearchObject.getString("keywords"));
        ((OverseaSearchActivity) callback.fragment.context).search(hotSearchObject.getString("keywords"));
    }
}
