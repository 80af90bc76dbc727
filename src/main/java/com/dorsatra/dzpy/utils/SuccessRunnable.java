/*
 * Holds a result so it can be delivered as a Runnable; running it calls the callback's onSuccess,
 * or does nothing when the callback is null.
 */
package com.dorsatra.dzpy.utils;

class SuccessRunnable implements Runnable {

    final ApiClient client;
    final JsonResultCallback callback;
    final Object result;

    SuccessRunnable(ApiClient client, JsonResultCallback callback, Object result) {
        this.client = client;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if(callback != null)
            callback.onSuccess(result);
    }

}
