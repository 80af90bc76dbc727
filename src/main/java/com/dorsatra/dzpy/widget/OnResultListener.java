/*
 * A callback that receives a single String result through onResult.
 */
package com.dorsatra.dzpy.widget;

public interface OnResultListener {
    public void onResult(String content);
}
