/*
 * Handles a tap on a hot-search chart slice: it reports the tap as a "home_pie" event, then opens
 * SearchActivity for that slice's label, all through the fragment that hotSearchCallback holds.
 */
package com.dorsatra.dzpy.fragment;

import android.content.Intent;

import com.dorsatra.dzpy.activity.SearchActivity;
import com.dorsatra.dzpy.utils.CommonUtils;
import com.dorsatra.dzpy.widget.chart.ChartSlice;
import com.dorsatra.dzpy.widget.chart.OnSliceClickListener;

import java.util.HashMap;

class HotSearchSliceClickListener implements OnSliceClickListener {
    /**
     * Used only for its fragment, which supplies the activity for reporting, the context for the
     * Intent and the startActivity call.
     */
    final HotSearchFindCallback hotSearchCallback;


    HotSearchSliceClickListener(HotSearchFindCallback hotSearchCallback) {
        this.hotSearchCallback = hotSearchCallback;
    }

    /**
     * The slice label is both the analytics "name" and the "value" search term handed to
     * SearchActivity.
     */
    @Override
    public void onSliceClick(ChartSlice slice) {
        HashMap<String,String> map=new HashMap<String, String>();
        map.put("name",slice.getLabel());
        // The event is reported before the search screen is started, so the tap is recorded even
        // if the launch does not go through.
        CommonUtils.reportEvent(hotSearchCallback.fragment.activity,"home_pie",map,0);
        Intent intent = new Intent(hotSearchCallback.fragment.getActivity(), SearchActivity.class);
        intent.putExtra("value", slice.getLabel());
        hotSearchCallback.fragment.startActivity(intent);
    }
}
