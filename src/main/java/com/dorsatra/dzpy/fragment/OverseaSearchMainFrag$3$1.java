package com.dorsatra.dzpy.fragment;

import android.view.View;

import com.dorsatra.dzpy.activity.business.OverseaSearchActivity;
import com.parse.ParseObject;

class OverseaSearchMainFrag$3$1 implements View.OnClickListener {

    final OverseaSearchMainFrag$3 callback;
    final ParseObject hotSearchObject;

    OverseaSearchMainFrag$3$1(OverseaSearchMainFrag$3 findCallback, ParseObject object) {
        callback = findCallback;
        hotSearchObject = object;
    }

    /**
     * Reads "keywords" from the captured object at tap time. The host context must be an
     * OverseaSearchActivity. searchFromHistory runs before search.
     */
    @Override
    public void onClick(View v) {
        ((OverseaSearchActivity) callback.fragment.context).searchFromHistory(hotSearchObject.getString("keywords"));
        ((OverseaSearchActivity) callback.fragment.context).search(hotSearchObject.getString("keywords"));
    }
}
