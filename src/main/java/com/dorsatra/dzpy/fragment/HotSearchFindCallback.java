/*
 * Turns the hot-search query result into chart slices, one per record, labelled by its keywords.
 * After the data is set, the chart animation is posted to run 600 ms later and a click listener is
 * attached. Errors or empty results leave the chart unchanged.
 */
package com.dorsatra.dzpy.fragment;

import android.os.Handler;

import com.dorsatra.dzpy.widget.chart.ChartSlice;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

class HotSearchFindCallback implements FindCallback<ParseObject> {
    final HomePageFragment fragment;


     HotSearchFindCallback(HomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void done(List<ParseObject> objects, ParseException throwable) {
        onHotSearchLoaded(objects, throwable);
    }

    public void onHotSearchLoaded(List<ParseObject> list, ParseException e) {
        if (e == null && !list.isEmpty()){
            // Each successful load replaces the fragment's slice list rather than adding to it.
            fragment.chartItems = new ArrayList<ChartSlice>();
            for(ParseObject object:list){
                fragment.chartItems.add(new ChartSlice(object.getString("keywords"),
                        (float)(object.getDouble("ratio")*3.6f)));
            }
            fragment.chartView.setData(fragment.chartItems);
            // The Handler is created on the thread running this callback, and
            // ChartAnimationRunnable is posted to it.
            new Handler().postDelayed(new ChartAnimationRunnable(this),600);
            fragment.chartView.setOnClickListener(new HotSearchSliceClickListener(this));
        }
    }
}
