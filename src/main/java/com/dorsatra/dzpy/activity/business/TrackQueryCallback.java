/*
 * Receives the parsed tracking response. On success it stops the refresh spinner, replaces all
 * rows with the traces in reversed order and redraws the list. On failure it runs the base class
 * handling, stops the spinner and keeps the old rows.
 */
package com.dorsatra.dzpy.activity.business;

import com.dorsatra.dzpy.model.ExpressResult;
import com.dorsatra.dzpy.utils.JsonResultCallback;
import com.squareup.okhttp.Request;

import java.util.Collections;
import java.util.List;

class TrackQueryCallback extends JsonResultCallback<ExpressResult> {
    final LogisticsTrackActivity activity;

    TrackQueryCallback(LogisticsTrackActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onSuccess(ExpressResult expressResult) {
        this.activity.trackList.setRefreshing(false);
        this.activity.trackAdapter.clear();

        // Show the newest trace first
        List<ExpressResult.TracesEntity> reverse = expressResult.getTraces();
        Collections.reverse(reverse);
        this.activity.trackAdapter.addAll(reverse);
        this.activity.trackList.notifyDataChanged(this.activity.trackAdapter);
    }

    @Override
    public void onFailure(Request request, Exception exception) {
        super.onFailure(request, exception);
        this.activity.trackList.setRefreshing(false);
    }
}
