/*
 * Routes WeChat authorization results to UI-thread tasks: success passes the platform and the raw
 * result map on for login, while error and cancel handle the loading dialog.
 */
package com.dorsatra.dzpy.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class LoginWeixinListener implements PlatformActionListener {
    final LoginActivity activity;
    LoginWeixinListener(LoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void onComplete(Platform platform, int i,
            HashMap<String, Object> result) {

        // The result map is passed on since the union id comes from it.
        activity.getActivity().runOnUiThread(new LoginWeixinSuccessTask(this,platform,result));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        activity.getActivity().runOnUiThread(new LoginWeixinErrorTask(this));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        activity.getActivity().runOnUiThread(new LoginWeixinCancelTask(this));
    }
}
