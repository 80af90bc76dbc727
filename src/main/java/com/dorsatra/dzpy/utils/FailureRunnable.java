/*
 * Holds a failed request and its exception so the failure can be delivered as a Runnable; running
 * it calls the callback's onFailure, or does nothing when the callback is null.
 */
package com.dorsatra.dzpy.utils;

import com.squareup.okhttp.Request;

class FailureRunnable implements Runnable {

    final ApiClient client;
    final JsonResultCallback callback;
    final Request request;
    final Exception exception;

    FailureRunnable(ApiClient client, JsonResultCallback callback, Request request, Exception exception) {
        this.client = client;
        this.callback = callback;
        this.request = request;
        this.exception = exception;
    }

    @Override
    public void run() {
        if(callback != null)
            callback.onFailure(request, exception);
    }

}
