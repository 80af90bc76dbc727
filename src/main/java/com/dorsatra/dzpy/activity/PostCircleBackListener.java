/*
 * Title-bar back handler that finishes PostCircleList without setting a result, so the caller
 * receives no selected name.
 */
package com.dorsatra.dzpy.activity;

import com.dorsatra.dzpy.widget.OnTitleBarBackListener;

class PostCircleBackListener implements OnTitleBarBackListener {
    final PostCircleList list;

    PostCircleBackListener(PostCircleList list) {
        this.list = list;
    }

    @Override
    public void onBackClick() {
        list.finish();
    }
}
